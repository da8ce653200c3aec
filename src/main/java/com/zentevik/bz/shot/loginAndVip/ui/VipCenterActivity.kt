/*
 * Renders the VIP purchase screen: a horizontal list of plans, a vertical list of privilege
 * images, the total price with an optional coupon discount, and two countdowns, one for a sale
 * activity and one for a coupon. The base pay activity reports changes through onPayStatusChanged,
 * updateCouponView and onTimeoutResult, and this class redraws the views from the base getters
 * such as getSelectedGoods, getCoupon and getUseCoupon. Purchases go through buyVip, which checks
 * VIP status, payment method, price and agreement before calling startPayment. initViews must run
 * before any of these callbacks because both adapters are lateinit. For non-VIP users, leaving the
 * screen is intercepted by a retention dialog.
 */
package com.zentevik.bz.shot.loginAndVip.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtarix.siue.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.zentevik.bz.shot.App
import com.zentevik.bz.shot.activity.PrivacyActivity
import com.zentevik.bz.shot.adapter.VipConfigAdapter
import com.zentevik.bz.shot.adapter.VipContentAdapter
import com.zentevik.bz.shot.base.AppFlags
import com.zentevik.bz.shot.dialog.BuyExitCouponTipsDialog
import com.zentevik.bz.shot.dialog.BuyExitTipsDialog
import com.zentevik.bz.shot.dialog.BuyProtocolTipDialog
import com.zentevik.bz.shot.user.UserManager
import com.zentevik.bz.shot.loginAndVip.model.CouponModel
import com.zentevik.bz.shot.loginAndVip.model.VipGoodsModel
import com.zentevik.bz.shot.util.SpanUtils
import com.zentevik.bz.shot.util.VipUtils
import com.zentevik.bz.shot.util.click.ClickFilter
import com.zentevik.bz.shot.view.countdowntime.CountDownTimerView
import org.jetbrains.anko.startActivity

/**
 * Every view is looked up again with findViewById on each access, so no view references are cached
 * between calls.
 */
class VipCenterActivity : BaseVipPayActivity() {


    /**
     * Created in initVipConfigList and refilled with goods whenever onPayStatusChanged receives
     * type 10002.
     */
    private lateinit var vipConfigAdapter: VipConfigAdapter
    /**
     * Filled once in initVipContentList with a list of image resource ids.
     */
    private lateinit var vipContentAdapter: VipContentAdapter


    /**
     * Shows the undiscounted selected price, because the coupon tip is being hidden. It also
     * cancels the coupon timer so that its onActivityTimeout listener cannot fire later.
     */
    private fun hideTimeTip() {
        val price = getSelectedPrice()

        findViewById<TextView>(R.id.tvTotalPrice).text = buildPriceSpan(price.toString())
        findViewById<LinearLayout>(R.id.viewTimeTip).visibility = View.GONE
        findViewById<CountDownTimerView>(R.id.downTimeViewTip).cancelDownTimer()
    }

    /**
     * 设置原价、优惠券
     */
    @SuppressLint("SetTextI18n")
    private fun showOriginPrice(price: String?) {
        // The coupon line wins over the original price whenever a coupon exists and getUseCoupon
        // is true. If both are absent and price is null or empty, the whole line is hidden.
        if (getCoupon() != null && getUseCoupon()) {
            //使用优惠券
            findViewById<TextView>(R.id.tvOriginPrice).text = "优惠券：${getCoupon()?.retContent}"
            findViewById<TextView>(R.id.tvOriginPrice)
                .setTextColor(ContextCompat.getColor(mContext, R.color.red_FF4A4B))
            // Clears only the strike-through bit and keeps the other flags. For example, flags
            // STRIKE|ANTI_ALIAS become ANTI_ALIAS, so a strike left over from an earlier
            // original-price display is removed.
            findViewById<TextView>(R.id.tvOriginPrice).paintFlags =
                (findViewById<TextView>(R.id.tvOriginPrice).paintFlags) and (Paint.STRIKE_THRU_TEXT_FLAG.inv())
            findViewById<TextView>(R.id.tvOriginPrice).visibility = View.VISIBLE
        }else if (!TextUtils.isEmpty(price)){
            //原价
            findViewById<TextView>(R.id.tvOriginPrice).text = "原价¥${price}"
            findViewById<TextView>(R.id.tvOriginPrice)
                .setTextColor(ContextCompat.getColor(mContext, R.color.gray_95))
            // Sets the strike-through bit, so the original price, such as "原价¥30", appears crossed
            // out next to the real total.
            findViewById<TextView>(R.id.tvOriginPrice).paintFlags =
                findViewById<TextView>(R.id.tvOriginPrice).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            findViewById<TextView>(R.id.tvOriginPrice).visibility = View.VISIBLE
        }else{
            findViewById<TextView>(R.id.tvOriginPrice).visibility = View.GONE
        }
    }

    /**
     * Builds the agreement line from two spans: the first toggles agreement, the second opens the
     * purchase agreement page with PrivacyActivity type 2.
     */
    private fun initAgreementText() {
        val spanUtils = SpanUtils()
        spanUtils.append("我已阅读并同意").setClickSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // buyNow's selected state is the agreement flag that buyVip checks before paying.
                // Each tap flips it.
                findViewById<TextView>(R.id.buyNow).isSelected = !findViewById<TextView>(R.id.buyNow).isSelected
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(mContext, R.color.gray_95)
            }
        })
        spanUtils.append("《购买协议》").setForegroundColor(ContextCompat.getColor(mContext, R.color.orange_ECAB5E))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    PrivacyActivity.launch(mContext, 2)
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Keeps the link orange and removes the default underline, overriding
                    // ClickableSpan's usual link styling.
                    ds.color = ContextCompat.getColor(mContext, R.color.orange_ECAB5E)
                    ds.isUnderlineText = false
                }
            })
        findViewById<TextView>(R.id.buyNow).text = spanUtils.create()
        // Without LinkMovementMethod the ClickableSpans would not receive taps. The transparent
        // highlight below removes the colored box shown on press.
        findViewById<TextView>(R.id.buyNow).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.buyNow).highlightColor = Color.TRANSPARENT
    }


    /**
     * Always cancels the timer on downTimeView, even though the timer passed in may be a different
     * view, and then restarts timeView with remainingTime.
     */
    private fun startCountDown(remainingTime: Long, timeView: CountDownTimerView) {
        //优惠活动是否结束
        findViewById<CountDownTimerView>(R.id.downTimeView).cancelDownTimer()
        timeView.setDownTime(remainingTime)
        // When the sale timer ends, control goes to refreshVipData and refreshGoods.
        timeView.setDownTimerListener {
            refreshVipData()
            refreshGoods()
        }
        timeView.startDownTimer()
    }

    /**
     * The caller's remainingTime only acts as a gate (>0 and coupon in use). The duration actually
     * shown is recomputed below from the coupon's downTimeMills and couponStartTime.
     */
    private fun startCouponCountDown(remainingTime: Long, timeView: CountDownTimerView) {
        if (remainingTime > 0 && getUseCoupon()) {
            //有优惠券，还有剩余时间
            if ((getCoupon()?.couponStartTime ?: 0L) > 0) {
                findViewById<CountDownTimerView>(R.id.downTimeViewTip).cancelDownTimer()
                timeView.setDownTime(
                    getRemainingTime(
                        getCoupon()?.downTimeMills ?: 0L,
                        2,
                        getCoupon()?.couponStartTime ?: 0L
                    )
                )
                timeView.setDownTimerListener {
                    onActivityTimeout()
                }
                timeView.startDownTimer()
            }
        }
    }

    /**
     * Lets the dialog listeners reach the base exit directly. Calling this class's onExitRequested
     * from them would show the retention dialog again.
     */
    private fun callSuperExit() {
        super.onExitRequested()
    }

    /**
     * goods defaults to the current selection. The banner path passes the first goods item
     * together with that item's price instead.
     */
    private fun buyVip(price: String?, goods: VipGoodsModel? = getSelectedGoods()) {
        // Drops repeated taps that arrive within the click filter's window, so one press cannot
        // start two payments.
        if (ClickFilter.isFastClick()) {
            // 不允许点击，做相应处理
            return
        }
        // Checks run in order: already VIP, no payment method chosen, price missing. Only when all
        // pass does the agreement check decide between paying now and asking first.
        if (UserManager.getInstance().isVip()) {
            showTopBarError(findViewById<QMUITopBarLayout>(R.id.topBar), "您已经是会员了")
        } else if (!findViewById<RadioButton>(R.id.rbAlipay).isChecked && !findViewById<RadioButton>(R.id.rbWechat).isChecked) {
            showTopBarError(findViewById<QMUITopBarLayout>(R.id.topBar), "请选择支付方式")
        } else if (price.isNullOrEmpty()) {
            showToastMessage("会员数据加载失败")
        } else {
            if (findViewById<TextView>(R.id.buyNow).isSelected) {
                // Passes true for WeChat and false otherwise. Because the earlier check requires
                // one of the two buttons, false here means Alipay.
                startPayment(
                    findViewById<RadioButton>(R.id.rbWechat).isChecked,
                    goods
                )
            } else {
                // If the agreement is not yet accepted, the dialog's doBuy marks it accepted and
                // then pays with the same method and goods.
                BuyProtocolTipDialog.showDialog(
                    mContext,
                    object : BuyProtocolTipDialog.TipListener {
                        override fun doBuy() {
                            findViewById<TextView>(R.id.buyNow).isSelected = true
                            startPayment(
                                findViewById<RadioButton>(R.id.rbWechat).isChecked,
                                goods
                            )
                        }

                    })
            }
        }
    }

    private fun initVipConfigList() {
        vipConfigAdapter = VipConfigAdapter()
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL
        findViewById<RecyclerView>(R.id.rvVipConfig).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.rvVipConfig).adapter = vipConfigAdapter
        // The callback receives the tapped position. It marks it in the adapter, stores that item
        // as the selected goods (the cast requires a VipGoodsModel), redraws the total and
        // original price from it, and finally calls onDefaultGoodsSelected.
        vipConfigAdapter.k0 { _, view, position ->
            vipConfigAdapter.selectPosition(position)
            setSelectedGoods(vipConfigAdapter.C(position) as VipGoodsModel)
            findViewById<TextView>(R.id.tvTotalPrice).text =
                buildPriceSpan(getSelectedGoods()?.productPrice ?: "")
            showOriginPrice(getSelectedGoods()?.productOriginalPrice ?: "")
            onDefaultGoodsSelected()
        }
    }

    private fun initVipContentList() {
        vipContentAdapter = VipContentAdapter()
        val linearLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvVipContent).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.rvVipContent).adapter = vipContentAdapter
        // List order is display order. For example, with extra content disabled and both VipUtils
        // checks false, the list is title, content3, content5, content6, content8, last, which is
        // six images.
        val list = arrayListOf(
            R.mipmap.icon_vip_content_title,
            R.mipmap.icon_vip_content3
        )
        if (App.getInstance().isExtraContentEnabled()) {
            list.add(R.mipmap.icon_vip_content4)
        }
        list.addAll(
            arrayListOf(
                R.mipmap.icon_vip_content5,
                R.mipmap.icon_vip_content6,
                R.mipmap.icon_vip_content8
            )
        )
        if (App.getInstance().isExtraContentEnabled()) {
            list.add(R.mipmap.icon_vip_content9)
            list.add(R.mipmap.icon_vip_content10)
        }
        if (VipUtils.showContent11()) {
            list.add(R.mipmap.icon_vip_content11)
        }
        if (VipUtils.showContent12()) {
            list.add(R.mipmap.icon_vip_content12)
        }
        list.add(R.mipmap.icon_vip_content_last)
        vipContentAdapter.e0(list)
        // Only position 0, the title image, reacts to taps, by opening the privilege page.
        vipContentAdapter.k0 { _, _, position ->
            if (position == 0) {
                VipPrivilegeActivity.openPage(mContext)
            }
        }
    }


    /**
     * Called without an argument, it hides the countdown bar, the banner and the coupon time tip
     * together.
     */
    private fun setCountDownVisible(visible: Boolean = false) {
        findViewById<LinearLayout>(R.id.viewCountDown).visibility =
            if (visible) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.ivVipBanner).visibility =
            if (visible) View.VISIBLE else View.GONE
        if (!visible) {
            findViewById<LinearLayout>(R.id.viewTimeTip).visibility =
                if (visible == false) View.GONE else View.VISIBLE
        }
    }


    @SuppressLint("SetTextI18n")
    override fun onPayStatusChanged(type: Int) {
        // Per the existing comments, 10001 means activity info changed and 10002 means the goods
        // changed. A downTimeMills of 0 or below is treated as the end of the activity.
        if (type == 10001) {
            //活动信息变化
            if (getActivityInfo().downTimeMills <= 0) {
                //活动结束
                setCountDownVisible()
            } else {
                setCountDownVisible(true)
                //活动动剩余倒计时
                val remainingTime_1 = getRemainingTime(
                    getActivityInfo().downTimeMills, 1
                )
                //优惠券剩余倒计时
                val remainingTime_2 = getCoupon()?.downTimeMills ?: 0L
                // The sale timer gets a duration computed by getRemainingTime with mode 1. The
                // coupon timer receives the coupon's raw downTimeMills, which startCouponCountDown
                // uses only as its gate.
                findViewById<CountDownTimerView>(R.id.downTimeView).apply {
                    startCountDown(remainingTime_1, this)
                }
                findViewById<CountDownTimerView>(R.id.downTimeViewTip).apply {
                    startCouponCountDown(remainingTime_2, this)
                }
                findViewById<ImageView>(R.id.ivVipBanner).apply {
                    Glide.with(this@VipCenterActivity)
                        .load(getActivityInfo().saleBanner)
                        .placeholder(R.mipmap.bg_banner1) // 设置占位图
                        .error(R.mipmap.bg_banner1) // 设置加载失败时显示的图片
                        .into(this)
                }
                findViewById<ImageView>(R.id.ivTopBackground).apply {
                    Glide.with(this@VipCenterActivity)
                        .load(getActivityInfo().backgroundUrl)
                        .placeholder(R.mipmap.bg_vip) // 设置占位图
                        .error(R.mipmap.bg_vip) // 设置加载失败时显示的图片
                        .into(this)
                }

                // Loaded as a Bitmap and wrapped in a BitmapDrawable because the target is a
                // LinearLayout background, not an ImageView Glide could fill directly.
                Glide.with(mContext).asBitmap() // 确保返回的是Bitmap类型
                    .placeholder(R.mipmap.bg_red_solid)
                    .load(getActivityInfo().imageUrl)
                    .into(object : SimpleTarget<Bitmap?>() {
                        override fun onResourceReady(
                            resource: Bitmap, transition: Transition<in Bitmap?>?
                        ) {
                            // 将Bitmap转换为Drawable
                            val drawable = BitmapDrawable(resources, resource)
                            // 设置为需要设置背景的控件的背景
                            findViewById<LinearLayout>(R.id.viewCountDown).background = drawable
                        }
                    });
                findViewById<TextView>(R.id.tvActivityTitle).text =
                    "${getActivityInfo().activeName}："
                // Refreshes the original-price line after the activity views change, so the coupon
                // and strike-through state stays consistent.
                showOriginPrice(getSelectedGoods()?.productOriginalPrice ?: "")
            }
        } else if (type == 10002) {
            //更新商品
            vipConfigAdapter.e0(getVipGoodsList())
            getVipGoodsList().forEachIndexed { index, vipGoodsModel ->
                if (vipGoodsModel.isSelect == 1) {
                    vipConfigAdapter.selectPosition(index)
                }
            }
            showOriginPrice(getSelectedGoods()?.productOriginalPrice ?: "")
        }
    }

    /**
     * Only a 10001 timeout hides the activity views. Other types are ignored here.
     */
    override fun onTimeoutResult(type: Int) {
        if (type == 10001) {
            setCountDownVisible()
        }
    }


    /**
     * Uses three branches. With no coupon, the row is hidden. With a start time of 0 or below, the
     * row shows a claim prompt unless coupons are hidden. With a positive start time, the row
     * shows the discounted price and runs the coupon timer.
     */
    @SuppressLint("SetTextI18n")
    override fun updateCouponView(coupon: CouponModel?) {
        if (coupon == null) {
            findViewById<ConstraintLayout>(R.id.viewCoupon).visibility = View.GONE
            findViewById<TextView>(R.id.tvCouponDesc).text = "${getSelectedGoods()?.accName}暂无优惠券"
            // Tag 1 marks the coupon row as not claimable, and vipBtnClick then ignores taps on
            // it. Only the claim-prompt case sets tag 0.
            findViewById<TextView>(R.id.tvCouponDesc).tag = 1
            hideTimeTip()
        } else if (coupon.couponStartTime <= 0) {
            //超过优惠券开启时间
            findViewById<ConstraintLayout>(R.id.viewCoupon).visibility = View.VISIBLE
            if (AppFlags.isCouponHidden()) {
                findViewById<TextView>(R.id.tvCouponDesc).text = "${getSelectedGoods()?.accName}暂无优惠券"
                findViewById<TextView>(R.id.tvCouponDesc).tag = 1
            } else {
                findViewById<TextView>(R.id.tvCouponDesc).text = "点击领取优惠劵，最高享0元购"
                findViewById<TextView>(R.id.tvCouponDesc).tag = 0
            }
            hideTimeTip()
        } else {
            findViewById<ConstraintLayout>(R.id.viewCoupon).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvCouponDesc).text =
                coupon.vipValueByValue + "优惠券立减" + coupon.price
            findViewById<TextView>(R.id.tvCouponDesc).tag = 1
            val price = getSelectedPrice()
            // Shows the discounted total in place of the plain price. An absent price is passed in
            // as an empty string.
            val realPrice = getDiscountedPrice(price ?: "")
            findViewById<TextView>(R.id.tvTotalPrice).text = buildPriceSpan(realPrice)
            findViewById<LinearLayout>(R.id.viewTimeTip).visibility = View.VISIBLE
            findViewById<CountDownTimerView>(R.id.downTimeViewTip).apply {
                startCouponCountDown(getCoupon()?.downTimeMills ?: 0L, this)
            }
            // Falls back to the generic countdown label when no goods are selected or the coupon
            // has no retContent text.
            if (getSelectedGoods() == null || TextUtils.isEmpty(coupon.retContent)) {
                findViewById<TextView>(R.id.tvCouponTimeTip).text =
                    "距离优惠结束仅剩"
            } else {
                findViewById<TextView>(R.id.tvCouponTimeTip).text =
                    coupon.retContent
            }
        }
        // Runs after every branch, so the original-price line is redrawn against the coupon state
        // just applied.
        showOriginPrice(getSelectedGoods()?.productOriginalPrice ?: "")
    }

    override fun getPageType(): Int {
        return BasePayActivity.PageTypeEnum.PAGE_TYPE_VIP.type
    }


    /**
     * Stops both timers before destruction. Their listeners call back into this activity through
     * refreshVipData, refreshGoods and onActivityTimeout. The safe calls allow for a missing view.
     */
    override fun onDestroy() {
        findViewById<CountDownTimerView>(R.id.downTimeView)?.cancelDownTimer()
        findViewById<CountDownTimerView>(R.id.downTimeViewTip)?.cancelDownTimer()
        super.onDestroy()
    }

    override fun getTopBarView(): View {
        return findViewById<QMUITopBarLayout>(R.id.topBar)
    }

    /**
     * VIP users leave at once. Everyone else sees a dialog, and only that dialog's doClose reaches
     * the base exit through callSuperExit.
     */
    override fun onExitRequested() {
        if (UserManager.getInstance().isVip()) {
            super.onExitRequested()
        } else {
            // A null or empty coupon list leads to the plain exit dialog. Otherwise the coupon
            // dialog is shown, which receives the sale timer's current remaining milliseconds.
            if (getVipData().couponList == null || getVipData().couponList?.isEmpty() == true) {
                BuyExitTipsDialog.showVipDialog(
                    mContext,
                    object : BuyExitTipsDialog.VipTipListener {
                        override fun doClose() {
                            callSuperExit()
                        }
                    })
            } else {
                BuyExitCouponTipsDialog.showDialog(
                    mContext,
                    getVipData(),
                    findViewById<CountDownTimerView>(R.id.downTimeView).currentMills,
                    object : BuyExitCouponTipsDialog.VipTipListener {
                        // Claiming from the exit dialog keeps the user on the page, because
                        // callSuperExit is not called.
                        override fun doBuy() {
                            showTopBarSuccess(findViewById<QMUITopBarLayout>(R.id.topBar), "优惠券已领取")
                            claimCoupon()
                        }

                        override fun doClose() {
                            callSuperExit()
                        }
                    }
                )
            }
        }
    }

    /**
     * Compares the clicked view by reference against each looked-up view. A view matching none of
     * them does nothing.
     */
    @SuppressLint("SetTextI18n")
    fun vipBtnClick(view: View) {
        when (view) {
            findViewById<ConstraintLayout>(R.id.openVip) -> {
                buyVip(getSelectedPrice())
            }

            findViewById<ImageView>(R.id.ivVipBanner) -> {
                // The banner buys only for activeType 3. It always buys the first goods item at
                // that item's own price, whatever plan is currently selected.
                if (getActivityInfo().activeType != 3) return
                if (getVipGoodsList().isNotEmpty() && getVipGoodsList().size > 0) {
                    buyVip(getVipGoodsList()[0].productPrice, getVipGoodsList()[0])
                } else {
                    showTopBarError(findViewById<QMUITopBarLayout>(R.id.topBar), "会员数据加载失败")
                }
            }

            findViewById<TextView>(R.id.buyNow) -> {
                PrivacyActivity.launch(this, 2)
            }

            // Applies the same fast-click filter as buyVip. It then claims only when the
            // description's tag is not 1, as set by updateCouponView.
            findViewById<ConstraintLayout>(R.id.viewCoupon) -> {
                if (ClickFilter.isFastClick()) {
                    // 不允许点击，做相应处理
                    return
                }
                if (findViewById<TextView>(R.id.tvCouponDesc).tag == 1) return
                showTopBarSuccess(findViewById<QMUITopBarLayout>(R.id.topBar), "优惠券已领取")
                claimCoupon()
            }
        }
    }


    /**
     * Entry point for other screens to open this page.
     */
    companion object {
        /**
         * 打开购买界面
         * @param context 上下文对象
         */
        @JvmStatic
        fun startVipCenter(context: Context) {
            // Logged-out users are sent to the login screen, with true passed to startLogin,
            // instead of this page.
            if (UserManager.getInstance().isLogin()) {
                context.startActivity<VipCenterActivity>()
            } else {
                LoginIndexActivity.startLogin(context, true)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_vip_center
    }

    /**
     * Sets up the top bar, whose back icon routes through onExitRequested, and both lists.
     * Pre-checking WeChat lets buyVip's payment-method check pass until the user switches to
     * Alipay.
     */
    override fun initViews() {
        super.initViews()
        findViewById<QMUITopBarLayout>(R.id.topBar).u("会员中心").setTextColor(Color.BLACK)
        findViewById<QMUITopBarLayout>(R.id.topBar)
            .q(R.mipmap.icon_back, R.id.top_bar_left_image).setOnClickListener {
                onExitRequested()
            }
        findViewById<QMUITopBarLayout>(R.id.topBar).e(0)
        initVipConfigList()
        initVipContentList()
        findViewById<RadioButton>(R.id.rbWechat).isChecked = true
        initAgreementText()
    }
}
