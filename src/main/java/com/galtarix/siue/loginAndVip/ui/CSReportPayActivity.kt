/*
 * Shows the report price that matches the user's membership, lets the user pick WeChat or Alipay,
 * and on buy posts api/baZi/createReportOrder with that channel and price. Code 200 hides the
 * loading dialog, posts EventBusBean(10002), shows a success toast and closes the screen; any
 * other code shows the server's message. The price config arrives in the intent under
 * key_price_config, put there by start.
 */
package com.galtarix.siue.loginAndVip.ui

import android.content.Context
import android.widget.TextView
import app.account.user.session.UserManager
import app.bazi.util.view.singleClick
import app.rx.RxLifecycle
import com.galtarix.siue.R
import com.galtarix.siue.base.BaseActivity
import com.galtarix.siue.entity.CommonResultResp
import com.galtarix.siue.entity.event.EventBusBean
import com.galtarix.siue.entity.event.ServerPriceConfigModel
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp

/**
 * Buys one report when no free or bought report is left: members pay memberPrice, others
 * normalPrice. Only an order the server reports paid adds a report (tag 10002 reloads the counts).
 */
class CSReportPayActivity : BaseActivity() {
    /**
     * Starts true to match the WeChat label, which is selected at init.
     */
    private var wechat = true

    companion object {
        fun start(context: Context, priceConfig: ServerPriceConfigModel) {
            // The model is Serializable, so it can travel as an intent extra.
            context.startActivity<CSReportPayActivity>("key_price_config" to priceConfig)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_cs_report_pay

    override fun init() {
        topBar.setTitle("解析生成")
        topBar.addLeftBackImageButton().singleClick { finish() }
        // A missing extra falls back to an empty config, so both prices show as empty text.
        val config = intent.getSerializableExtra("key_price_config") as ServerPriceConfigModel? ?: ServerPriceConfigModel()
        // Membership is read once at init, so a change later does not alter the price shown or
        // charged.
        val price = if (UserManager.getInstance().isVip) config.memberPrice else config.normalPrice
        findViewById<TextView>(R.id.tvReportPrice).text = "单次生成：${price}元/次"
        findViewById<TextView>(R.id.tvPriceTips).text = "会员价：${config.memberPrice}元/次，非会员：${config.normalPrice}元/次"
        val wx = findViewById<TextView>(R.id.tvWxPay)
        val ali = findViewById<TextView>(R.id.tvAliPay)
        wx.text = "微信支付"
        ali.text = "支付宝支付"
        wx.isSelected = true
        // Each tap sets the flag and both labels, so exactly one label stays selected and matches
        // wechat.
        wx.singleClick { wechat = true; wx.isSelected = true; ali.isSelected = false }
        ali.singleClick { wechat = false; wx.isSelected = false; ali.isSelected = true }
        findViewById<TextView>(R.id.tvBuy).text = "立即支付 ${price}元"
        // The price string captured at init is the one sent with the order.
        findViewById<TextView>(R.id.tvBuy).singleClick { buy(price) }
    }

    private fun buy(price: String) {
        showLoading("正在创建订单", false)
        RxHttp.postForm("api/baZi/createReportOrder")
            .add("appid", "YOUR_APP_ID")
            .add("userId", UserManager.getInstance().userId)
            .add("payType", if (wechat) "wxpay" else "alipay")
            .add("price", price)
            .asClass(CommonResultResp::class.java)
            .to(RxLifecycle.toMain(this))
            .subscribe({ resp ->
                hideLoading()
                if (resp.code == 200) {
                    // Tag 10002 is posted only after a code 200 answer from createReportOrder.
                    EventBus.getDefault().post(EventBusBean(10002))
                    showToast("支付成功")
                    finish()
                } else {
                    showNoticeTip(topBar, resp.msg)
                }
            }, {
                hideLoading()
                // A network error hides the loading dialog and leaves the screen open so the user
                // can retry.
                showNoticeTip(topBar, "网络异常，请重试！")
            })
    }

    private fun showToast(msg: String) = android.widget.Toast.makeText(this, msg, android.widget.Toast.LENGTH_SHORT).show()
}
