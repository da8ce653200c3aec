/*
 * Loads an order page in a WebView and hands payment links off to the WeChat or Alipay app, then
 * asks the user to confirm once they return. createIntent packs the order URL and pay type, init
 * reads them, configures the WebView and loads the page, and shouldOverrideUrlLoading routes each
 * navigation by payType. Launching a payment app sets isNeedShowMakeSureDialog; onPause stamps
 * failTime and onResume shows the result dialog only when at least 600 ms have passed since that
 * pause. Either dialog button sets RESULT_OK and finishes.
 */
package com.galtarix.siue.loginAndVip.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.text.TextUtils
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.bazi.util.view.handleSingleClick
import app.bazi.util.view.singleClick
import com.galtarix.siue.R
import com.galtarix.siue.base.BaseActivity
import com.galtarix.siue.entity.WebAppInterface
import com.galtarix.siue.util.FuncSwitchUtils
import kotlinx.android.synthetic.main.activity_h5_pay.*

/**
 * 展示H5支付页面
 */
@SuppressLint("all")
class H5PayActivity : BaseActivity() {
    /**
     * 供网页调用的JS接口
     */
    private lateinit var webAppInterface: WebAppInterface

    /**
     * 支付类型
     * Payment type
     */
    private var payType: String = "wxpay"

    /**
     * onPause时记录的时间
     */
    private var failTime: Long = 0

    /**
     * 支付操作结束后是否需要显示确定对话框
     */
    private var isNeedShowMakeSureDialog = false

    /**
     * Url来源
     */
    private var referer = ""

    private fun startWeChatPay(url: String) {
        try {
            //启动微信支付 start Wechat payment
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            mContext.startActivity(intent)
            isNeedShowMakeSureDialog = true
        } catch (e: Exception) {
            e.printStackTrace()
            showErrorTip(findViewById(R.id.topBar), "请先安装微信，再发起支付")
        }
    }

    // Same flow as the WeChat path, but RESULT_OK is set as soon as the payment app launches,
    // before the user confirms anything.
    private fun startAlipayPay(url: String) {
        try {
            //启动支付宝
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            mContext.startActivity(intent)
            //设置返回结果
            isNeedShowMakeSureDialog = true
            setResult(Activity.RESULT_OK)
        } catch (e: Exception) {
            e.printStackTrace()
            showErrorTip(findViewById(R.id.topBar), "请先安装支付宝，再发起支付")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_h5_pay
    }

    override fun init() {
        // Without an order URL there is nothing to load, so the activity closes before the WebView
        // is configured.
        val orderUrl = intent.getStringExtra("OrderUrl");
        if (orderUrl.isNullOrEmpty()) {
            finish()
            return
        }
        val payTypeData = intent.getStringExtra("PayType");
        // A missing PayType extra keeps "wxpay"; any other value takes the Alipay branch in
        // shouldOverrideUrlLoading.
        payType = payTypeData ?: payType
        topBar.setTitle("确认订单")
        topBar.addLeftBackImageButton().singleClick {
            finish()
        }
        referer = FuncSwitchUtils.payReferer()
        // An empty referer triggers a reload of the switch values; the referer is read again on
        // each WeChat page navigation.
        if (TextUtils.isEmpty(referer)) {
            FuncSwitchUtils.loadSwitchValues()
        }

        webView.settings.javaScriptEnabled = true
        webAppInterface = WebAppInterface(mContext)
        // Pages reach webAppInterface through the AndroidJs name.
        webView.addJavascriptInterface(webAppInterface, "AndroidJs")
        webView.settings.defaultTextEncodingName = "UTF-8"
        //允许通过JS自动打开窗口
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // The loading dialog shown before the first load is hidden only when progress
                // reaches 100.
                if (newProgress == 100) {
                    hideLoading()
                }
            }
        }
        webView.webViewClient = object : WebViewClient() {
            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                //证书错误时取消加载
                handler?.cancel()
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest
            ): Boolean {
                val url = request.url.toString()
                val isWeChatPay = payType == "wxpay"
                if (isWeChatPay) {
                    if (url.startsWith("weixin://")) {
                        startWeChatPay(url)
                    } else {
                        //加载网页
                        referer = FuncSwitchUtils.payReferer()
                        // Falls back to a fixed referer when the switch value is still empty.
                        if (referer.isEmpty()) {
                            referer = "https://www.paysite.example/"
                        }
                        val extraHeaders: MutableMap<String, String> = HashMap()
                        extraHeaders["Referer"] = referer
                        webView.loadUrl(url, extraHeaders)
                    }
                } else {
                    // The "alipay" prefix also matches "alipays:". Other non-http schemes are
                    // swallowed without loading, and http(s) pages load without a Referer.
                    if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                        startAlipayPay(url)
                        return true
                    } else if (!(url.startsWith("http") || url.startsWith("https"))) {
                        return true
                    }
                    //加载网页
                    webView.loadUrl(url)
                }
                // Every branch returns true, so the WebView never navigates by itself; each page
                // it shows is loaded explicitly through loadUrl.
                return true
            }
        }
        showDefaultLoadingDialog()
        println("orderUrl=$orderUrl")
        webView.loadUrl(orderUrl)
    }

    //支付返回后显示确认对话框
    private fun showPayResultDialog() {
        // Clears any loading dialog left open by the page before the confirmation appears.
        webAppInterface.hideLoadingDialog()
        val dialog = Dialog(mContext, R.style.commDialogTransparent)
        // Neither back nor outside taps dismiss it, so the user must press a button.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.dialog_pay)
        // Both buttons do the same thing: dismiss, report RESULT_OK and close.
        handleSingleClick(
            dialog.findViewById<View>(R.id.btnCancel),
            {
                dialog.dismiss()
                setResult(Activity.RESULT_OK)
                finish()
            }
        )
        handleSingleClick(
            dialog.findViewById<View>(R.id.btnOK),
            {
                dialog.dismiss()
                setResult(Activity.RESULT_OK)
                finish()
            }
        )
        dialog.show()
    }

    override fun onDestroy() {
        // Switch values are reloaded as the activity is destroyed.
        FuncSwitchUtils.loadSwitchValues()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        println("onPause")
        // Recorded so onResume can measure how long the activity was away.
        failTime = System.currentTimeMillis()
        webAppInterface.hideLoadingDialog()
    }

    override fun onResume() {
        super.onResume()
        println("onResume")
        // Example: paused at 1000 ms and resumed at 1400 ms gives a diff of 400, so it returns
        // early and the flag stays set for a later resume.
        val diff = System.currentTimeMillis() - failTime;
        //暂停后过快恢复时不处理
        if (diff < 600) {
            return
        }
        if (isNeedShowMakeSureDialog) {
            // Cleared before showing, so each payment launch yields at most one dialog.
            isNeedShowMakeSureDialog = false
            showPayResultDialog()
        }
    }

    companion object {
        /**
         * createIntent resets this to false; nothing else in this class reads or sets it.
         */
        var isPaymentPending = false

        fun createIntent(
            context: Context?,
            orderUrl: String,
            payType: String
        ): Intent {
            isPaymentPending = false // 初始化为false
            // The extra keys must match those read in init.
            return Intent(context, H5PayActivity::class.java).apply {
                putExtra("PayType", payType)
                putExtra("OrderUrl", orderUrl)
            }
        }
    }
}
