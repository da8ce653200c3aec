/*
 * Runs a full-screen VIP purchase screen on top of BasePayActivity: initViews stretches the
 * window, wires the close icon, the two payment channels, the agreement text and the goods list.
 * When the base class reports data type 10002, onVipDataChanged puts the selected goods into the
 * list and the two promo labels, falling back to goods whose productKey is "0". The payment
 * channel and the user's consent are held only as the selected state of the ivWechat/ivAlipay
 * icons and the buyNow TextView, and pay reads those flags before calling startPay. For users who
 * are not VIP, leaving goes through an exit-tip dialog first.
 */
package com.galtarix.siue.loginAndVip.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bazi.adapter.VipGoodsProvider
import app.account.user.session.UserManager
import app.bazi.util.view.ClickGuard
import com.galtarix.siue.R
import com.galtarix.siue.activity.PrivacyActivity
import com.galtarix.siue.dialog.BuyExitTipsDialog
import com.galtarix.siue.dialog.BuyProtocolTipDialog
import com.galtarix.siue.loginAndVip.model.VipGoodsModel
import com.blankj.utilcode.util.SpanUtils
import com.galtarix.siue.view.MaxLimitRecyclerView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import common.core.res.ResUtils
import org.jetbrains.anko.internals.AnkoInternals

@SuppressLint("SetTextI18n")
class VipPayActivity : BasePayActivity() {
    override fun getLayoutId() = R.layout.activity_pay_vip_dialog
    override fun getPageType() = PageTypeEnum.PAGE_TYPE_DIALOG_VIP.type

    lateinit var mVipConfigAdapter: VipGoodsProvider

    /**
     * The window attributes are copied, widened to MATCH_PARENT in both directions and assigned
     * back, since the change takes effect only on reassignment.
     */
    override fun initViews() {
        val dialogWindow = window
        val lp: WindowManager.LayoutParams = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        dialogWindow.attributes = lp

        // The close icon goes through doOnBackPressed, so it shows the same exit tip as the back
        // key.
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            doOnBackPressed()
        }

        bindPayChannels(
            findViewById(R.id.viewWechat),
            findViewById(R.id.viewAlipay),
            findViewById(R.id.ivWechat),
            findViewById(R.id.ivAlipay)
        )

        setupAgreementText()
        // This creates mVipConfigAdapter. It is lateinit, so onVipDataChanged throws if it runs
        // before this call.
        initVipConfigList()
    }

    /**
     * The buyNow TextView doubles as the consent checkbox, and its isSelected flag is what pay
     * checks. Tapping the leading phrase toggles the flag. Tapping the bracketed title opens
     * PrivacyActivity with 2.
     */
    fun setupAgreementText() {
        val editCorrectStrBuilder = SpanUtils()
        editCorrectStrBuilder.append("我已阅读并同意")
        editCorrectStrBuilder.setClickSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                findViewById<TextView>(R.id.buyNow).isSelected = !findViewById<TextView>(R.id.buyNow).isSelected
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ResUtils.getColor(mContext, R.color.white)
            }
        })
        editCorrectStrBuilder.append("《购买协议》")
        editCorrectStrBuilder.setForegroundColor(ResUtils.getColor(mContext, R.color.theme))
        editCorrectStrBuilder.setClickSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                PrivacyActivity.start(mContext, 2)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ResUtils.getColor(mContext, R.color.theme)
                ds.isUnderlineText = false
            }
        })
        findViewById<TextView>(R.id.buyNow).text = editCorrectStrBuilder.create()
        // ClickableSpan only receives taps with LinkMovementMethod, and the transparent highlight
        // hides the tap background.
        findViewById<TextView>(R.id.buyNow).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.buyNow).highlightColor = Color.TRANSPARENT
    }

    /**
     * Only type 10002 is handled. If nothing is selected, every goods with productKey "0" is
     * selected in turn and added, so the last match stays selected. For example, with keys "1" and
     * "0", the list becomes just the "0" goods.
     */
    override fun onVipDataChanged(type: Int) {
        if (type == 10002) {
            val list = getSelectedGoods()?.let { arrayListOf(it) } ?: arrayListOf()
            if (list.isEmpty()) {
                vipGoodsList.forEach {
                    if (TextUtils.equals(it.productKey, "0")) {
                        setSelectedGoods(it)
                        list.add(it)
                    }
                }
            }
            mVipConfigAdapter.setList(list)

            // Both labels read getSelectedGoods() again after the fallback above, so they show the
            // goods just picked; with no selection they render the text "null".
            findViewById<TextView>(R.id.tvVipDesc).text =
                "限时福利，${getSelectedGoods()?.accName}仅需${getSelectedGoods()?.productPrice}元"
            findViewById<TextView>(R.id.tvVipDesc2).text =
                "“${getSelectedGoods()?.accName}”限时开放"
        }
    }

    override fun getTopBarView(): View {
        return findViewById<QMUITopBarLayout>(R.id.topBar)
    }

    /**
     * The exit animation is applied on every finish path, including the one from tvGoVip.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.out_nothing, R.anim.open_from_close)
    }

    override fun doOnBackPressed() {
        if (!UserManager.getInstance().isVip) {
            // Leaving happens only when the listener's doClose fires. super@VipPayActivity reaches
            // BasePayActivity's handler, not this override, so the tip does not reappear.
            BuyExitTipsDialog.showVipDialog(mContext, object : BuyExitTipsDialog.VipTipListener {
                override fun doClose() {
                    super@VipPayActivity.doOnBackPressed()
                }

            })
        } else {
            super.doOnBackPressed()
        }
    }

    /**
     * Each branch matches the clicked view by identity against views from the layout. A channel
     * click leaves exactly one payment icon selected.
     */
    fun vipBtnClick(view: View) {
        if (view == findViewById<LinearLayout>(R.id.viewWechat)) {
            findViewById<ImageView>(R.id.ivWechat).isSelected = true
            findViewById<ImageView>(R.id.ivAlipay).isSelected = false
        } else if (view == findViewById<LinearLayout>(R.id.viewAlipay)) {
            findViewById<ImageView>(R.id.ivWechat).isSelected = false
            findViewById<ImageView>(R.id.ivAlipay).isSelected = true

        } else if (view == findViewById<TextView>(R.id.openVip)) {
            pay(getSelectedGoods()?.productPrice)
        } else if (view == findViewById<TextView>(R.id.tvVipContentMore)) {
            VipPrivilegeActivity.start(mContext)
        } else if (view == findViewById<TextView>(R.id.tvGoVip)) {
            VipCenterActivity.start(mContext)
            finish()
        }
    }

    fun initVipConfigList() {
        mVipConfigAdapter = VipGoodsProvider()
        findViewById<MaxLimitRecyclerView>(R.id.rvVipConfig).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvVipConfig).adapter = mVipConfigAdapter
    }

    /**
     * The checks run in order: fast-click guard, a vipType of "0" (reported as already a permanent
     * member), a chosen channel, then a non-empty price. The price is only validated and is never
     * passed to startPay. The model default is read from getSelectedGoods at call time.
     */
    fun pay(price: String?, model: VipGoodsModel? = getSelectedGoods()) {
        if (ClickGuard.isFastClick()) return
        if (UserManager.getInstance().vipType == "0") {
            showNoticeTip(findViewById<QMUITopBarLayout>(R.id.topBar), "您已经是永久会员了")
            return
        }
        if (!findViewById<ImageView>(R.id.ivAlipay).isSelected && !findViewById<ImageView>(R.id.ivWechat).isSelected) {
            showToast("请选择支付方式")
            return
        }
        if (price.isNullOrEmpty()) {
            showErrorToast("会员数据加载失败")
            return
        }

        if (findViewById<TextView>(R.id.buyNow).isSelected) {
            // startPay gets true for WeChat and false for Alipay.
            startPay(
                findViewById<ImageView>(R.id.ivWechat).isSelected,
                model
            )
        } else {
            // Without consent, a protocol dialog is shown first. doBuy marks consent before
            // paying, so later taps skip the dialog. For example, with Alipay chosen, price "30"
            // and no consent, the dialog appears, and doBuy then calls startPay(false, model).
            BuyProtocolTipDialog.showDialog(mContext, object : BuyProtocolTipDialog.TipListener {
                override fun doBuy() {
                    findViewById<TextView>(R.id.buyNow).isSelected = true
                    startPay(
                        findViewById<ImageView>(R.id.ivWechat).isSelected,
                        model
                    )
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This enter animation pairs with the exit animation set in finish.
        overridePendingTransition(R.anim.in_bottom_top, R.anim.out_nothing)
    }

    companion object {
        @JvmStatic
        fun launch(context: Context) {
            // Users who are not logged in are sent to LoginIndexActivity with false, and this
            // screen is not opened.
            if (UserManager.getInstance().isLoggedIn) {
                AnkoInternals.internalStartActivity(context, VipPayActivity::class.java, emptyArray())
            } else {
                LoginIndexActivity.launch(context, false)
            }
        }
    }
}
