/*
 * Shows a non-cancellable coupon prompt with a countdown, a buy button and a close button, and
 * reports the user's choice through VipTipListener. showDialog builds and shows it. The
 * constructor only stores the listener, the countdown and the coupon list. onCreate then does the
 * setup in a fixed order: layout, width, views, adapter, click handlers, then the timer. When the
 * timer ends, the countdown area and the coupon list are hidden, and either button calls back and
 * then dismisses.
 */
package com.galtarix.siue.dialog;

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

import app.bazi.adapter.CouponAdapter;

import com.galtarix.siue.R;
import com.galtarix.siue.loginAndVip.model.CouponModel;
import com.galtarix.siue.loginAndVip.model.VipActivityModel;
import com.galtarix.siue.view.MaxLimitRecyclerView;
import com.galtarix.siue.view.countdowntime.CountDownTimerView;

import java.util.List;

public class BuyExitCouponTipsDialog extends Dialog {

    private ImageView btnBuy;
    private TextView btnClose;
    private CountDownTimerView downTimeView;
    private TextView tvTimeTitle;
    private View viewTime;
    private CouponAdapter mAdapter;
    public MaxLimitRecyclerView rvCoupon;
    public VipTipListener mListener;
    private long countDownTime;
    private VipActivityModel activityConfigModel;
    private List<CouponModel> listCoupon;


    /**
     * Coupons are read here so that initView can decide what to show; with a null model,
     * listCoupon stays null and the timer area is hidden.
     */
    public BuyExitCouponTipsDialog(Context context, VipActivityModel activityConfigModel, long countDownTime, VipTipListener listener) {
        super(context, R.style.GlobalDialog);
        this.mListener = listener;
        this.countDownTime = countDownTime;
        this.activityConfigModel = activityConfigModel;
        if (activityConfigModel != null ) listCoupon = activityConfigModel.getCouponList();

    }

    /**
     * Stops the countdown first, then reports the close and dismisses. Because onCreate makes the
     * dialog non-cancellable, this handler and onBuyClick are how the user closes it.
     */
    private void onCloseClick(View view) {
        //关闭
        if(downTimeView != null) downTimeView.cancelDownTimer();
        if(mListener != null) mListener.doClose();
        dismiss();
    }

    private void onCountDownFinished() {
        doFinishTime();
    }

    /**
     * Runs when the countdown ends: the timer, its title and the coupon list are hidden, leaving
     * only the buy and close buttons usable.
     */
    private void doFinishTime() {
        viewTime.setVisibility(View.GONE);
        tvTimeTitle.setVisibility(View.GONE);
        rvCoupon.setVisibility(View.GONE);
    }

    /**
     * Depends on initView having assigned rvCoupon; listCoupon is passed unchanged, including null
     * when no model was given.
     */
    private void initAdapter() {
        mAdapter = new CouponAdapter();
        rvCoupon.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCoupon.setAdapter(mAdapter);
        mAdapter.setList(listCoupon);
    }

    private void initEvent() {
        btnBuy.setOnClickListener(this::onBuyClick);
        btnClose.setOnClickListener(this::onCloseClick);
    }

    /**
     * Must run right after setContentView, because every later init step dereferences these
     * fields. With no coupons, the timer title and timer view are hidden, but the list view stays
     * visible and the countdown still starts.
     */
    private void initView() {

        btnBuy = findViewById(R.id.btnBuy);
        btnClose = findViewById(R.id.btnClose);
        tvTimeTitle = findViewById(R.id.tvTimeTitle);
        downTimeView = findViewById(R.id.downTimeView);
        viewTime = findViewById(R.id.viewTime);
        rvCoupon = findViewById(R.id.rvCoupon);
        if (listCoupon == null || listCoupon.isEmpty()) {
            tvTimeTitle.setVisibility(View.GONE);
            viewTime.setVisibility(View.GONE);
        }
    }

    private void onBuyClick(View view) {
        //购买
        if(mListener != null) mListener.doBuy();
        dismiss();
    }

    /**
     * Sets the window to 80% of the display width, truncated to an int: a 1080-pixel-wide display
     * gives 864.
     */
    private void setWidth(){
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        lp.width = (int) ((double) width * 0.8);
        getWindow().setAttributes(lp);
    }

    public static void showDialog(Context context, VipActivityModel activityConfigModel, long countDownTime, VipTipListener listener) {
        new BuyExitCouponTipsDialog(context, activityConfigModel, countDownTime, listener).show();
    }

    /**
     * The finish listener is registered before startDownTimer, so it is in place when the
     * countdown reaches zero and hands off to doFinishTime.
     */
    private void startCountDownTime() {
        downTimeView.setDownTime(countDownTime);
        downTimeView.setDownTimerListener(()->{
            onCountDownFinished();
        });
        downTimeView.startDownTimer();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_buy_exit_coupon);
        setWidth();
        // Back presses and outside taps are ignored, so the user has to pick buy or close.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
        initAdapter();
        initEvent();
        startCountDownTime();

    }

    /**
     * Callbacks for the two buttons; each fires just before the dialog dismisses itself.
     */
    public interface VipTipListener{
        void doBuy();
        void doClose();
    }

}
