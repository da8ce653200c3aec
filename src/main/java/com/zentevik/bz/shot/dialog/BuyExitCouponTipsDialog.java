/*
 * Dialog that lists the coupons from a VipActivityModel next to a countdown. Its buy and close
 * buttons call a VipTipListener and then dismiss the dialog. onCreate must run initView first,
 * because the adapter, event and countdown steps all use the views it finds. When the countdown
 * finishes, the timer section and the coupon list are hidden but the dialog stays open.
 */
package com.zentevik.bz.shot.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galtarix.siue.R;
import com.zentevik.bz.shot.adapter.CouponAdapter;
import com.zentevik.bz.shot.loginAndVip.model.CouponModel;
import com.zentevik.bz.shot.loginAndVip.model.VipActivityModel;
import com.zentevik.bz.shot.view.MaxLimitRecyclerView;
import com.zentevik.bz.shot.view.countdowntime.CountDownTimerView;

import java.util.List;

public class BuyExitCouponTipsDialog extends Dialog {
    private ImageView btnBuy;
    private TextView btnClose;
    private CountDownTimerView downTimeView;
    private long countDownTime;
    private CouponAdapter mAdapter;
    private VipActivityModel activityConfigModel;
    /**
     * May be null, so each click handler checks it before calling.
     */
    public VipTipListener mListener;
    /**
     * Stays null when activityModel is null. initView then hides the timer title and area, and
     * initAdapter passes null to setData.
     */
    private List<CouponModel> listCoupon;
    public MaxLimitRecyclerView rvCoupon;
    private TextView tvTimeTitle;
    private View viewTime;

    /**
     * doBuy runs on the buy button. doClose runs on the close button, after the countdown has been
     * cancelled.
     */
    public interface VipTipListener {
        void doBuy();
        void doClose();
    }

    /**
     * countTime is passed unchanged to CountDownTimerView.setDownTime, so its unit is whatever
     * that view expects.
     */
    public BuyExitCouponTipsDialog(Context context, VipActivityModel activityModel, long countTime, VipTipListener listener) {
        super(context, R.style.CustomDialog);
        this.mListener = listener;
        this.countDownTime = countTime;
        this.activityConfigModel = activityModel;
        if (activityModel != null) {
            this.listCoupon = activityModel.getCouponList();
        }
    }

    public static void showDialog(Context context, VipActivityModel activityModel, long countTime, VipTipListener listener) {
        new BuyExitCouponTipsDialog(context, activityModel, countTime, listener).show();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_buy_exit_coupon_tips);
        setWidth();
        // Outside touches and the back key are both ignored, so only the two buttons close the
        // dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
        initAdapter();
        initEvent();
        startCountDownTime();
    }

    private void setWidth() {
        Display defaultDisplay = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        Point point = new Point();
        defaultDisplay.getSize(point);
        // Sets the window width to 80% of the display width. For example, a 1080-pixel-wide
        // display gives 864.
        attributes.width = (int) (point.x * 0.8d);
        getWindow().setAttributes(attributes);
    }

    private void initView() {
        this.btnBuy = (ImageView) findViewById(R.id.buy);
        this.btnClose = (TextView) findViewById(R.id.close);
        this.tvTimeTitle = (TextView) findViewById(R.id.tvTimeTitle);
        this.downTimeView = (CountDownTimerView) findViewById(R.id.downTimeView);
        this.viewTime = findViewById(R.id.viewTime);
        this.rvCoupon = (MaxLimitRecyclerView) findViewById(R.id.rvCoupon);
        List<CouponModel> list = this.listCoupon;
        // A missing or empty coupon list hides the countdown title and area. The timer itself is
        // still started in onCreate.
        if (list == null || list.isEmpty()) {
            this.tvTimeTitle.setVisibility(8);
            this.viewTime.setVisibility(8);
        }
    }

    private void initAdapter() {
        this.mAdapter = new CouponAdapter();
        // The layout manager is set before the adapter, and the coupon data is supplied last.
        this.rvCoupon.setLayoutManager(new LinearLayoutManager(getContext()));
        this.rvCoupon.setAdapter(this.mAdapter);
        this.mAdapter.setData(this.listCoupon);
    }

    private void initEvent() {
        this.btnBuy.setOnClickListener(v->onBuyClick(v));
        this.btnClose.setOnClickListener(v->onCloseClick(v));
    }

    /**
     * Calls the listener and then dismisses. Unlike the close path, it does not cancel the
     * countdown.
     */
    private void onBuyClick(View view) {
        VipTipListener vipTipListener = this.mListener;
        if (vipTipListener != null) {
            vipTipListener.doBuy();
        }
        dismiss();
    }

    private void startCountDownTime() {
        this.downTimeView.setDownTime(this.countDownTime);
        // When the countdown ends, onCountDownFinish hides views but leaves both buttons working.
        this.downTimeView.setDownTimerListener(()->onCountDownFinish());
        this.downTimeView.startDownTimer();
    }

    private void onCloseClick(View view) {
        CountDownTimerView countDownTimerView = this.downTimeView;
        if (countDownTimerView != null) {
            countDownTimerView.cancelDownTimer();
        }
        // The countdown is cancelled before the listener is told, and the dialog is dismissed
        // last.
        VipTipListener vipTipListener = this.mListener;
        if (vipTipListener != null) {
            vipTipListener.doClose();
        }
        dismiss();
    }

    /**
     * Hides the timer area, its title and the coupon list together.
     */
    private void doFinishTime() {
        this.viewTime.setVisibility(8);
        this.tvTimeTitle.setVisibility(8);
        this.rvCoupon.setVisibility(8);
    }

    private void onCountDownFinish() {
        doFinishTime();
    }
}
