/*
 * Builds the VIP purchase screen on top of BaseVipActivity, which supplies the goods list,
 * selected goods and coupon, activity config and pay calls that this class only renders and reacts
 * to. restoreCouponState sets up the top bar, goods row, perk icons, agreement text and pay
 * options. onRequestResult then fills them as request 10001 (activity config) or 10002 (goods
 * list) finishes. Two CountDownTimerViews are shared across methods: downTimeView counts down the
 * sale and downTimeViewTip counts down the selected coupon. Both are cancelled in onDestroy. Taps
 * on the buy button, banner, agreement and coupon row all route through vipBtnClick, and purchases
 * pass the checks in submitPayment.
 */
package com.galtarix.siue.loginAndVip.ui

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
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.galtarix.siue.App
import com.galtarix.siue.R
import com.galtarix.siue.activity.PrivacyActivity
import com.galtarix.siue.dialog.BuyExitCouponTipsDialog
import com.galtarix.siue.dialog.BuyExitTipsDialog
import com.galtarix.siue.dialog.BuyProtocolTipDialog
import com.galtarix.siue.loginAndVip.model.CouponModel
import com.galtarix.siue.loginAndVip.model.VipGoodsModel
import com.galtarix.siue.util.FuncSwitchUtils
import com.blankj.utilcode.util.SpanUtils
import com.galtarix.siue.view.countdowntime.CountDownTimerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import app.bazi.adapter.IconAdapter
import app.bazi.adapter.VipGoodsAdapter
import app.main.HuaweiUtils
import app.account.user.session.UserManager
import app.bazi.util.view.ClickGuard
import kotlinx.android.synthetic.main.new_activity_vip_center.*
import org.jetbrains.anko.startActivity

class VipCenterActivity : BaseVipActivity() {

    override fun getLayoutId(): Int {
        return R.layout.new_activity_vip_center
    }

    lateinit var mVipConfigAdapter: VipGoodsAdapter
    lateinit var mVipContentAdapter: IconAdapter
    
    companion object {
        @JvmStatic
        fun start(context: Context) {
            // Guests go to the login page with true passed on, and only logged-in users open this
            // screen.
            if (UserManager.getInstance().isLoggedIn()) {
                context.startActivity<VipCenterActivity>()
            } else {
                LoginIndexActivity.start(context, true)
            }
        }
    }

    override fun getPageType(): Int {
        return BasePayActivity.PageTypeEnum.PAGE_TYPE_VIP.type
    }

    /**
     * The default false hides both the countdown row and the banner. viewTimeTip is only ever
     * hidden here, never shown; updateCouponUi is what shows it.
     */
    fun setCountDownVisible(visible: Boolean = false) {
        viewCountDown.visibility = if (visible) View.VISIBLE else View.GONE
        ivVipBanner.visibility = if (visible) View.VISIBLE else View.GONE
        if (!visible) {
            viewTimeTip.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onRequestResult(requestCode: Int) {
        if (10001 == requestCode) {
            // A config with no remaining time hides the sale block and returns early, so no
            // banners, images or title are loaded for it.
            if (activityConfig.downTimeMills <= 0) {
                setCountDownVisible()
                return
            } else {
                setCountDownVisible(true)
            }
            var downTime = calcCountDownMillis(
                activityConfig.downTimeMills,
                1
            )
            val couponDownTime = selectedCoupon?.downTimeMills ?: 0L
            // The sale countdown always runs on downTimeView. The coupon countdown only starts if
            // startCouponCountDown's own checks pass.
            pauseVipCountDown(downTime, downTimeView)
            startCouponCountDown(couponDownTime, downTimeViewTip)

            Glide.with(this)
                .load(activityConfig.saleBanner)
                .placeholder(R.mipmap.ymz_bg_vip_activity_banner)
                .error(R.mipmap.ymz_bg_vip_activity_banner)
                .into(ivVipBanner)

            Glide.with(this)
                .load(activityConfig.backgroundUrl)
                .placeholder(R.mipmap.ymz_bg_vip_gif)
                .error(R.mipmap.ymz_bg_vip_gif)
                .into(ivTopBackground)

            // The image is loaded as a bitmap and set as the countdown row's background, so a View
            // that is not an ImageView can show it. The expired image is used on error.
            Glide.with(mContext)
                .asBitmap()
                .error(R.mipmap.ymz_bg_vip_activity_expired)
                .load(activityConfig.imageUrl)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        val bitmapDrawable = BitmapDrawable(resources, resource)
                        viewCountDown.background = bitmapDrawable
                    }
                })
            tvActivityTitle.text = activityConfig.activeName + "："
            // Runs after the config is applied so the price line reflects whatever coupon is
            // currently selected.
            updateOriginalPrice(selectedGoods?.productOriginalPrice ?: "")
        } else if (10002 == requestCode) {
            // Every item with isSelect == 1 gets a selectPosition call, in list order.
            mVipConfigAdapter.setList(vipGoodsList)
            vipGoodsList.forEachIndexed { index, vipGoodsModel ->
                if (vipGoodsModel.isSelect == 1) {
                    mVipConfigAdapter.selectPosition(index)
                }
            }
            updateOriginalPrice(selectedGoods?.productOriginalPrice ?: "")
        }
    }

    override fun onRequestFailed(requestCode: Int) {
        if (10001 == requestCode) {
            setCountDownVisible()
        }
    }

    /**
     * Runs the base restore first, then builds the UI in this order. The adapters created here
     * must exist before onRequestResult(10002) calls mVipConfigAdapter, because that field is
     * lateinit.
     */
    override fun restoreCouponState() {
        super.restoreCouponState()
        topBar.setTitle("会员中心").setTextColor(Color.BLACK)
        topBar.addLeftImageButton(
            R.mipmap.ymz_back_red,
            R.id.top_bar_left_image_id
        )
            .setOnClickListener { onBackPressed() }
        // Alpha 0 makes the top bar transparent over the top background image.
        topBar.setBackgroundAlpha(0)
        initVipConfig()
        initVipContent()
        initAgreementText()
        initPayMethod()
    }

    @SuppressLint("SetTextI18n")
    override fun updateCouponUi(couponModel: CouponModel?) {
        if (couponModel == null) {
            viewCoupon.visibility = View.GONE
            tvCouponDesc.text = "${selectedGoods?.accName}暂无优惠券"
            tvCouponDesc.tag = 1
            resetCoupon()
        } else if (couponModel.couponStartTime <= 0) {
            viewCoupon.visibility = View.VISIBLE
            // On Huawei devices an unclaimed coupon shows the no-coupon text and is tagged
            // non-claimable, so the row can't be tapped to claim.
            if (HuaweiUtils.isHuawei()) {
                tvCouponDesc.text = "${selectedGoods?.accName}暂无优惠券"
                tvCouponDesc.tag = 1
            } else {
                tvCouponDesc.text = "点击领取优惠劵，最高享0元购"
                tvCouponDesc.tag = 0
            }
            resetCoupon()
        } else {
            viewCoupon.visibility = View.VISIBLE
            tvCouponDesc.text = "${couponModel.vipValueByValue}优惠券立减${couponModel.price}"
            tvCouponDesc.tag = 1
            // The total shows the coupon-adjusted price. An unknown selected price is passed as an
            // empty string.
            tvTotalPrice.text = formatPrice(calcCouponPrice(getSelectedPrice() ?: ""))
            viewTimeTip.visibility = View.VISIBLE
            var downTime = selectedCoupon?.downTimeMills ?: 0L
            startCouponCountDown(
                downTime,
                downTimeViewTip
            )
            // Shows the coupon's own text if there is a selected goods item and the text is
            // non-empty; otherwise it falls back to the generic countdown label.
            if (null != selectedGoods && !TextUtils.isEmpty(couponModel.retContent)) {
                tvCouponTimeTip.text = couponModel.retContent
            } else {
                tvCouponTimeTip.text = "距离优惠结束仅剩"
            }
        }
        updateOriginalPrice(selectedGoods?.productOriginalPrice ?: "")
    }

    override fun getTopBarView(): View {
        return topBar
    }

    fun initVipConfig() {
        mVipConfigAdapter = VipGoodsAdapter()
        mVipConfigAdapter?.let {
            val layManager = LinearLayoutManager(this)
            layManager.orientation = LinearLayoutManager.HORIZONTAL
            rvVipConfig.layoutManager = layManager
            rvVipConfig.adapter = it
            // Picking a plan updates selectedGoods first, so the price, original price and
            // refreshPriceViews all read the new item.
            it.setOnItemClickListener { _, _, position ->
                mVipConfigAdapter.selectPosition(position)
                selectedGoods = mVipConfigAdapter.getItem(position)
                tvTotalPrice.text = formatPrice(selectedGoods?.productPrice ?: "")
                updateOriginalPrice(selectedGoods?.productOriginalPrice ?: "")
                refreshPriceViews()
            }
        }
    }

    fun initVipContent() {
        mVipContentAdapter = IconAdapter()
        mVipContentAdapter?.let {
            val layManager = LinearLayoutManager(this)
            rvVipContent.layoutManager = layManager
            rvVipContent.adapter = it
            // Builds the perk icons in display order. With FuncSwitchUtils.isShowFunc() false the
            // list is 1, 2, 3, 4, 6, 13 (six items). With it true, icon 12 goes after 2, and 9, 7,
            // dhq and fpz go before 13, giving eleven items.
            var dataList = arrayListOf(
                R.mipmap.ymz_vip_icon_1,
                R.mipmap.ymz_vip_icon_2,
            )
            if (FuncSwitchUtils.isShowFunc()) {
                dataList.add(R.mipmap.ymz_vip_icon_12)
            }
            dataList.addAll(
                arrayListOf(
                    R.mipmap.ymz_vip_icon_3,
                    R.mipmap.ymz_vip_icon_4,
                    R.mipmap.ymz_vip_icon_6
                )
            )
            if (FuncSwitchUtils.isShowFunc()) {
                dataList.add(R.mipmap.ymz_vip_icon_9)
                dataList.add(R.mipmap.ymz_vip_icon_7)
            }
            if (FuncSwitchUtils.isShowFunc()) {
                dataList.add(R.mipmap.ymz_vip_icon_dhq)
            }
            if (FuncSwitchUtils.isShowFunc()) {
                dataList.add(R.mipmap.ymz_vip_icon_fpz)
            }
            dataList.add(R.mipmap.ymz_vip_icon_13)
            it.setList(dataList)
            // Only the first icon opens the privilege page; other positions do nothing.
            it.setOnItemClickListener { _, _, position ->
                    if (position == 0) {
                        VipPrivilegeActivity.start(mContext)
                    }
                }
        }
    }

    override fun onBackPressed() {
        // Non-VIP users get a retention dialog instead of leaving. VIP users leave at once.
        if (!UserManager.getInstance().isVip()) {
            if (vipActivityModel.couponList != null && vipActivityModel.couponList?.isNotEmpty() == true) {
                BuyExitCouponTipsDialog.showDialog(
                    mContext,
                    vipActivityModel,
                    downTimeView.getCurrentMills(),
                    object : BuyExitCouponTipsDialog.VipTipListener {
                        override fun doClose() {
                            // Calls the base class's onBackPressed directly; calling this class's
                            // override would show the dialog again.
                            super@VipCenterActivity.onBackPressed()
                        }

                        // Choosing to buy claims the coupons and keeps the user on the page.
                        override fun doBuy() {
                            showWarningTip(topBar, "优惠券已领取")
                            enableCoupons()
                        }
                    })
            } else {
                BuyExitTipsDialog.showVipDialog(mContext, object : BuyExitTipsDialog.VipTipListener {
                    override fun doClose() {
                        super@VipCenterActivity.onBackPressed()
                    }
                })
            }
        } else {
            super.onBackPressed()
        }
    }

    fun initAgreementText() {
        val spanUtils = SpanUtils()
        spanUtils.append("我已阅读并同意")
        // The lead-in text acts as the agreement checkbox: tapping it flips buyNow.isSelected,
        // which submitPayment checks before paying.
        spanUtils.setClickSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(mContext, R.color.ymz_a1a1a1)
            }

            override fun onClick(widget: View) {
                buyNow.isSelected = !buyNow.isSelected
            }
        })
        spanUtils.append("《购买协议》")
        spanUtils.setForegroundColor(ContextCompat.getColor(mContext, R.color.ymz_color_ff917f))
        spanUtils.setClickSpan(object : ClickableSpan() {
            override fun updateDrawState(p: TextPaint) {
                p.color = ContextCompat.getColor(mContext, R.color.ymz_color_ff917f)
                p.isUnderlineText = false
            }

            // Tapping the protocol title opens the privacy page with type 2, the same page
            // vipBtnClick opens for buyNow.
            override fun onClick(widget: View) {
                PrivacyActivity.start(mContext, 2)
            }
        })
        buyNow.text = spanUtils.create()
        // LinkMovementMethod is what makes the ClickableSpans receive taps. The transparent
        // highlight stops the tapped span from flashing.
        buyNow.movementMethod = LinkMovementMethod.getInstance()
        buyNow.highlightColor = Color.TRANSPARENT
    }

    fun initPayMethod() {
        // A value of 2 shows only WeChat, 3 shows only Alipay, and any other value shows both.
        // WeChat is pre-checked whenever it is visible, so a method is always selected.
        when (FuncSwitchUtils.payMethod()) {
            2 -> {
                rbWechat.visibility = View.VISIBLE
                split.visibility = View.VISIBLE
                rbAlipay.visibility = View.GONE
                rbWechat.isChecked = true
            }
            3 -> {
                rbWechat.visibility = View.GONE
                split.visibility = View.GONE
                rbAlipay.visibility = View.VISIBLE
                rbAlipay.isChecked = true
            }
            else -> {
                rbWechat.visibility = View.VISIBLE
                split.visibility = View.VISIBLE
                rbAlipay.visibility = View.VISIBLE
                rbWechat.isChecked = true
            }
        }
    }

    override fun onDestroy() {
        // Both timers are cancelled before super.onDestroy so no countdown listener fires on a
        // destroyed activity.
        downTimeView?.cancelDownTimer()
        downTimeViewTip?.cancelDownTimer()
        super.onDestroy()
    }

    fun resetCoupon() {
        // Restores the plain selected price and stops the coupon timer when no coupon is in
        // effect.
        tvTotalPrice.text = formatPrice(getSelectedPrice().toString())
        viewTimeTip.visibility = View.GONE
        downTimeViewTip.cancelDownTimer()
    }

    fun pauseVipCountDown(downMills: Long, view: CountDownTimerView) {
        // Always cancels downTimeView, not the passed view. The expiry listener clears coupons and
        // requests the activity config again.
        downTimeView.cancelDownTimer()
        view.setDownTime(downMills)
        view.setDownTimerListener {
            clearCoupons()
            queryActivityConfig()
        }
        view.startDownTimer()
    }

    /**
     * downMills is only checked to be positive. The time actually shown is recomputed from
     * selectedCoupon's downTimeMills and couponStartTime, with mode 2. When the timer ends, the
     * coupon start times are reset.
     */
    fun startCouponCountDown(downMills: Long, view: CountDownTimerView) {
        if (downMills > 0 && containsCoupon() && (selectedCoupon?.couponStartTime ?: 0L) > 0) {
            downTimeViewTip.cancelDownTimer()
            var downTime = selectedCoupon?.downTimeMills ?: 0L
            var startTime = selectedCoupon?.couponStartTime ?: 0L
            downTime = calcCountDownMillis(downTime, 2, startTime)
            view.setDownTime(downTime)
            view.setDownTimerListener {
                resetCouponStartTimes()
            }
            view.startDownTimer()
        }
    }

    @SuppressLint("SetTextI18n")
    fun updateOriginalPrice(oprice: String) {
        // An active coupon takes priority over the original price. Its text is shown without
        // strikethrough: the flag is cleared with and STRIKE_THRU_TEXT_FLAG.inv(). Otherwise a
        // non-empty price shows as struck-through 原价¥ text, and an empty price hides the view.
        if (selectedCoupon != null && containsCoupon()) {
            tvOriginPrice.text = "优惠券：${selectedCoupon?.retContent}"
            tvOriginPrice.setTextColor(ContextCompat.getColor(mContext, R.color.color_0effb44b))
            tvOriginPrice.paintFlags = (tvOriginPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv())
            tvOriginPrice.visibility = View.VISIBLE
        } else if (!TextUtils.isEmpty(oprice)) {
            tvOriginPrice.text = "原价¥${oprice}"
            tvOriginPrice.setTextColor(ContextCompat.getColor(mContext, R.color.ymz_a1a1a1))
            tvOriginPrice.paintFlags = tvOriginPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            tvOriginPrice.visibility = View.VISIBLE
        } else {
            tvOriginPrice.visibility = View.GONE
        }
    }

    /**
     * The checks run in order and each one that fails shows a message and stops: fast repeat taps,
     * permanent VIP (vipType "0"), no pay method, empty goodCode, and finally the agreement.
     * goodCode is only checked for emptiness; callers pass a price string.
     */
    fun submitPayment(
        goodCode: String?,
        vipGoodsModel: VipGoodsModel? = this.selectedGoods
    ) {
        if (ClickGuard.isFastClick()) {
            return
        }
        if (UserManager.getInstance().isVip() && UserManager.getInstance().getVipType() == "0") {
            showNoticeTip(topBar, "您已经是永久会员了")
            return
        }
        if (!rbAlipay.isChecked && !rbWechat.isChecked) {
            showNoticeTip(topBar, "请选择支付方式")
            return
        }
        if (goodCode.isNullOrEmpty()) {
            showToast("会员数据加载失败")
            return
        }
        if (buyNow.isSelected) {
            // true means WeChat is checked; otherwise Alipay is used.
            startPay(rbWechat.isChecked, vipGoodsModel)
        } else {
            // If the agreement is unchecked, confirming in the dialog ticks it and then pays, so
            // the next purchase skips the dialog.
            BuyProtocolTipDialog.showDialog(mContext, object : BuyProtocolTipDialog.TipListener {
                override fun doBuy() {
                    buyNow.isSelected = true
                    startPay(
                        rbWechat.isChecked,
                        vipGoodsModel
                    )
                }
            })
        }
    }

    @SuppressLint("SetTextI18n")
    fun vipBtnClick(view: View) {
        // Dispatches on which view was tapped.
        when (view) {
            openVip -> {
                submitPayment(getSelectedPrice())
            }
            ivVipBanner -> {
                // Only activity type 3 buys straight from the banner
                if (activityConfig.activeType != 3) return
                if (vipGoodsList.isEmpty() || vipGoodsList.size <= 0) {
                    showNoticeTip(topBar, "会员数据加载失败")
                    return
                }
                // The banner buys the first goods item rather than the selected one.
                submitPayment(vipGoodsList[0].productPrice, vipGoodsList[0])
            }
            buyNow -> {
                PrivacyActivity.start(this, 2)
            }
            viewCoupon -> {
                if (ClickGuard.isFastClick()) {
                    return
                }
                // tag 1 is set by updateCouponUi when there is nothing to claim or the coupon is
                // already claimed, so only tag 0 gets through to claiming.
                if (tvCouponDesc.tag == 1) {
                    return
                }
                showWarningTip(topBar, "优惠券已领取")
                enableCoupons()
            }
        }
    }
}
