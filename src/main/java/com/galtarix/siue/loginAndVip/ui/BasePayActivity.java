/*
 * The purchase runs as a fixed chain. loadVipGoods fills the list and the preselected goods;
 * startPay creates an order; payOrder hands it to WeChat or Alipay; queryOrder reads the pay
 * status; refreshVip confirms membership before the user is updated and the page closes with
 * RESULT_OK. Each step starts the next only on code 200, and every failure ends in payFailed,
 * which hides the loading dialog and shows a tip on the top bar. The view hooks and coupon methods
 * here are empty or return null, so subclasses supply them, and goods results reach those hooks
 * through notifySuccess and notifyFailure.
 */
package com.galtarix.siue.loginAndVip.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.galtarix.siue.R;
import com.galtarix.siue.base.BaseActivity;
import com.galtarix.siue.entity.SwitchSetData;
import com.galtarix.siue.loginAndVip.model.ApiModel;
import com.galtarix.siue.loginAndVip.model.CouponModel;
import com.galtarix.siue.loginAndVip.model.VipGoodsModel;
import com.galtarix.siue.loginAndVip.model.VipGoodsResp;
import com.galtarix.siue.loginAndVip.model.VipOrderModel;
import com.galtarix.siue.loginAndVip.model.VipOrderResp;
import com.galtarix.siue.util.FuncSwitchUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.account.user.session.UserManager;
import app.feedback.SharedPrefsStore;
import app.rx.RxLifecycle;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import rxhttp.wrapper.param.RxHttp;

/**
 * The VIP purchase screens: the goods list (api/vip/getVipGoods), the selected goods and its
 * coupon price, the pay channel, and the purchase. A purchase makes an order on the server, hands
 * it to WeChat or Alipay, then asks the server whether the order is paid: only a paid order makes
 * the user VIP (api/userIsVip); anything else leaves the user as before and says so.
 */
public abstract class BasePayActivity extends BaseActivity {
    /**
     * Passed to notifySuccess and notifyFailure so the hooks can tell which request finished.
     */
    public static final int REQUEST_GOODS = 10002;

    public enum PageTypeEnum {
        PAGE_TYPE_VIP(1), PAGE_TYPE_DIALOG_VIP(2);
        public final int type;

        PageTypeEnum(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Starts as an empty list rather than null, so getVipGoodsList can be read before the first
     * answer; each successful answer replaces it as a whole.
     */
    private List<VipGoodsModel> vipGoodsList = new ArrayList<>();
    /**
     * Null before the goods arrive or when the list is empty; startPay checks for this.
     */
    private VipGoodsModel selectedGoods;
    /**
     * Set only through setHasCoupon; containsCoupon is false while it is false.
     */
    private boolean hasCoupon;
    /**
     * Both stay null until bindPayChannels runs, and getPayChannel then falls back on the pay
     * switch.
     */
    private ImageView ivWechat;
    private ImageView ivAlipay;

    public abstract int getPageType();

    public View getTopBar() {
        return topBar;
    }

    /**
     * Goes through getTopBar, so a subclass that overrides getTopBar also moves where payFailed's
     * tip appears.
     */
    public View getTopBarView() {
        return getTopBar();
    }

    @Override
    public void doOnBackPressed() {
        // Back goes through confirmExit so a subclass can hold the user back before leaving.
        confirmExit();
    }

    /** Leaving the page; screens that hold a user back first override it. */
    public void confirmExit() {
        super.doOnBackPressed();
    }

    @Override
    public void init() {
        // Views come first, because the goods answer calls refreshCoupon and the hooks, which may
        // touch them.
        initViews();
        restoreCouponState();
        loadVipGoods();
    }

    public void initViews() {
    }

    public void restoreCouponState() {
    }

    /** Request codes: 10001 activity config (BaseVipActivity), 10002 goods. */
    public void onRequestResult(int requestCode) {
    }

    public void onRequestFailed(int requestCode) {
    }

    public void onVipDataChanged(int type) {
    }

    public void refreshPriceInfo(int type) {
    }

    public void onPageIndexChanged(int index) {
    }

    public void notifySuccess(int requestCode) {
        // Hooks run in this order: the result first, then the data change, then the price refresh.
        onRequestResult(requestCode);
        onVipDataChanged(requestCode);
        refreshPriceInfo(requestCode);
    }

    public void notifyFailure(int requestCode) {
        onRequestFailed(requestCode);
    }

    public void loadVipGoods() {
        RxHttp.postForm("api/vip/getVipGoods")
                .add("appid", "YOUR_APP_ID")
                .add("userId", UserManager.getInstance().getUserId())
                .add("pageType", getPageType())
                .asClass(VipGoodsResp.class)
                .to(RxLifecycle.<VipGoodsResp>bindLifecycle(this))
                .subscribe(resp -> {
                    // A non-200 answer leaves the earlier list and selection as they were.
                    if (resp.getCode() != 200) {
                        notifyFailure(REQUEST_GOODS);
                        return;
                    }
                    vipGoodsList = new ArrayList<>(resp.getObj());
                    // With goods A (isSelect 0), B (1) and C (1), C ends selected because the last
                    // mark wins; with no marks, A is selected.
                    selectedGoods = vipGoodsList.isEmpty() ? null : vipGoodsList.get(0);
                    for (VipGoodsModel g : vipGoodsList) if (g.isSelect() == 1) selectedGoods = g;
                    // Coupon state is refreshed before notifySuccess, so the hooks see it.
                    refreshCoupon();
                    notifySuccess(REQUEST_GOODS);
                }, e -> notifyFailure(REQUEST_GOODS));
    }

    public List<VipGoodsModel> getVipGoodsList() {
        return vipGoodsList;
    }

    public VipGoodsModel getSelectedGoods() {
        return selectedGoods;
    }

    public void setSelectedGoods(VipGoodsModel goods) {
        selectedGoods = goods;
    }

    public String getSelectedPrice() {
        return selectedGoods == null ? null : selectedGoods.getProductPrice();
    }

    public String formatPrice(String price) {
        // Adds no formatting: "9.9" becomes "¥9.9".
        return "¥" + price;
    }

    /** The price less the selected coupon, never below 0. */
    public String calcCouponPrice(String price) {
        CouponModel coupon = getSelectedCoupon();
        try {
            // Price "29.9" with a coupon of "10" gives "19.90", and a coupon of "40" gives "0.00".
            // If the price or the coupon is not a number, the price comes back unchanged.
            // Locale.US keeps "." as the decimal separator.
            double p = Double.parseDouble(price);
            if (coupon != null && !TextUtils.isEmpty(coupon.getPrice())) p -= Double.parseDouble(coupon.getPrice());
            return String.format(Locale.US, "%.2f", Math.max(0, p));
        } catch (NumberFormatException e) {
            return price;
        }
    }

    public void refreshPriceViews() {
        refreshCoupon();
    }

    public void refreshCoupon() {
    }

    public CouponModel findValidCoupon() {
        // Returns null here, as does getSelectedCoupon below, so calcCouponPrice ignores coupons
        // and containsCoupon is false unless a subclass overrides them.
        return null;
    }

    public CouponModel getSelectedCoupon() {
        return null;
    }

    public void resetCouponStartTimes() {
    }

    public void setHasCoupon(boolean hasCoupon) {
        this.hasCoupon = hasCoupon;
    }

    public boolean isCouponEnabled() {
        return hasCoupon;
    }

    /** A claimed coupon that is still running for the selected goods. */
    public boolean containsCoupon() {
        CouponModel coupon = getSelectedCoupon();
        // A start time of 0 means the coupon has not started.
        return hasCoupon && coupon != null && coupon.getCouponStartTime() > 0;
    }

    public SharedPrefsStore getPrefs() {
        // Each call builds a new store over the "vip_pay" name; getActivityStartTime and
        // saveTimestamp both go through it.
        return new SharedPrefsStore(this, "vip_pay");
    }

    public long getActivityStartTime() {
        // 0 when nothing is saved, which calcCountDownMillis treats as no start.
        return getPrefs().getLong("key_activity_start_time", 0L);
    }

    public void saveTimestamp(String key) {
        // Writes the current time under any key; only saveTimestamp("key_activity_start_time")
        // feeds getActivityStartTime.
        getPrefs().putLong(key, System.currentTimeMillis());
    }

    public void setRefreshing(boolean refreshing) {
    }

    /** Mode 1: an activity's countdown, from its saved start time (none saved: the whole time). */
    public long calcCountDownMillis(long downMills, int mode) {
        long start = getActivityStartTime();
        // With downMills 600000 and a start 120000 ms ago, the result is 480000; with any mode
        // other than 1, or no saved start, it is 600000.
        return mode == 1 && start > 0 ? calcCountDownMillis(downMills, mode, start) : downMills;
    }

    /** What is left of downMills since startTime, never below 0. */
    public long calcCountDownMillis(long downMills, int mode, long startTime) {
        // If more time has passed than downMills, the result is 0, not negative.
        return Math.max(0L, downMills - (System.currentTimeMillis() - startTime));
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showErrorToast(String msg) {
        showToast(msg);
    }

    /** The channel rows: the switch may offer only one of them; WeChat is picked unless only Alipay is offered. */
    public void bindPayChannels(View wechatRow, View alipayRow, ImageView wechat, ImageView alipay) {
        ivWechat = wechat;
        ivAlipay = alipay;
        // With PAY_METHOD_ALIPAY the WeChat row hides and Alipay is selected; with
        // PAY_METHOD_WECHAT the Alipay row hides; any other mode shows both rows with WeChat
        // selected.
        int mode = FuncSwitchUtils.INSTANCE.payMethod();
        wechatRow.setVisibility(mode == SwitchSetData.PAY_METHOD_ALIPAY ? View.GONE : View.VISIBLE);
        alipayRow.setVisibility(mode == SwitchSetData.PAY_METHOD_WECHAT ? View.GONE : View.VISIBLE);
        wechat.setSelected(mode != SwitchSetData.PAY_METHOD_ALIPAY);
        alipay.setSelected(mode == SwitchSetData.PAY_METHOD_ALIPAY);
    }

    /** "wxpay" or "alipay": the picked channel row, else what the switch offers. */
    public String getPayChannel() {
        // Once rows are bound, the WeChat icon's selected state alone decides the channel.
        if (ivWechat != null) return ivWechat.isSelected() ? "wxpay" : "alipay";
        return FuncSwitchUtils.INSTANCE.payMethod() == SwitchSetData.PAY_METHOD_ALIPAY ? "alipay" : "wxpay";
    }

    public void startPay(boolean isWechat, VipGoodsModel goods) {
        // No goods means the goods request failed or returned nothing, so no order is made.
        if (goods == null) {
            showErrorToast("会员数据加载失败");
            return;
        }
        showLoading("正在创建订单", false);
        RxHttp.postForm("api/vip/createOrder")
                .add("appid", "YOUR_APP_ID")
                .add("userId", UserManager.getInstance().getUserId())
                .add("goodsId", goods.getId())
                .add("payType", isWechat ? "wxpay" : "alipay")
                .asClass(VipOrderResp.class)
                .to(RxLifecycle.<VipOrderResp>bindLifecycle(this))
                .subscribe(resp -> {
                    if (resp.getCode() == 200) payOrder(isWechat, resp.getObj());
                    else payFailed(resp.getMsg());
                }, e -> payFailed("网络异常，请重试！"));
    }

    /** Hands the order to the pay app; whatever it reports, the server's order status decides. */
    private void payOrder(boolean isWechat, VipOrderModel order) {
        if (isWechat) {
            PayReq req = new PayReq();
            req.appId = getString(R.string.wechat_app_id);
            // The order's payInfo is used as the prepay id.
            req.prepayId = order.getPayInfo();
            WXAPIFactory.createWXAPI(this, req.appId, true).sendReq(req);
            // queryOrder is called straight after sendReq, without waiting for a result from
            // WeChat.
            queryOrder(order.getOrderId());
            return;
        }
        // PayTask needs an Activity, which the lambda captures here.
        Activity activity = this;
        // payV2 runs on an io thread and the chain comes back to the main thread. Its result and
        // any error both lead to queryOrder, so only the server's status counts.
        Observable.fromCallable(() -> new PayTask(activity).payV2(order.getPayInfo(), true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLifecycle.bindLifecycle(this))
                .subscribe(r -> queryOrder(order.getOrderId()), e -> queryOrder(order.getOrderId()));
    }

    private void queryOrder(String orderId) {
        RxHttp.postForm("api/vip/queryOrder")
                .add("appid", "YOUR_APP_ID")
                .add("orderId", orderId)
                .asClass(VipOrderResp.class)
                .to(RxLifecycle.<VipOrderResp>bindLifecycle(this))
                .subscribe(resp -> {
                    // Only code 200 with payStatus 1 goes on; an unpaid order, for example
                    // payStatus 0, ends in payFailed.
                    if (resp.getCode() == 200 && resp.getObj().getPayStatus() == 1) refreshVip();
                    else payFailed("支付未完成，您还不是会员");
                }, e -> payFailed("网络异常，请重试！"));
    }

    /** The server's word on the account after a paid order. */
    private void refreshVip() {
        RxHttp.postForm("api/userIsVip")
                .add("appid", "YOUR_APP_ID")
                .add("userId", UserManager.getInstance().getUserId())
                .asClass(ApiModel.class)
                .to(RxLifecycle.<ApiModel>bindLifecycle(this))
                .subscribe(resp -> {
                    // The order can be paid while the account is not VIP yet; then the user is
                    // told to refresh later and the page stays open.
                    if (resp.getCode() != 200 || resp.getObj().isVip() != 1) {
                        payFailed("支付结果确认中，请稍后刷新");
                        return;
                    }
                    hideLoading();
                    // The user from the server replaces the local one before the page closes with
                    // RESULT_OK.
                    UserManager.getInstance().updateUser(resp.getObj());
                    showToast("开通会员成功");
                    setResult(RESULT_OK);
                    finish();
                }, e -> payFailed("网络异常，请重试！"));
    }

    private void payFailed(String msg) {
        hideLoading();
        // The tip is anchored on getTopBarView, so it follows any top bar a subclass supplies.
        showNoticeTip(getTopBarView(), msg);
    }
}
