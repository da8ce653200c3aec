/*
 * Shows an order page in a WebView and hands the payment off to the WeChat or Alipay app, then
 * asks the user to confirm the result on return. createIntent supplies the OrderUrl and PayType
 * extras, and init finishes at once if the order URL is missing or empty. Link clicks are routed
 * by shouldOverrideUrlLoading: a hand-off to an external app sets waitingForPayResult, while other
 * pages reload in place. When the activity resumes after such a hand-off, a confirmation dialog is
 * shown, and either of its buttons returns RESULT_OK and closes the page.
 */
package com.zentevik.bz.shot.loginAndVip.ui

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
import android.widget.Checkable
import com.galtarix.siue.R
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.zentevik.bz.shot.base.BaseActivity
import com.zentevik.bz.shot.util.VipUtils
import com.zentevik.bz.shot.util.click.ClickUtils

/**
 * H5支付页面
 */
@SuppressLint("all")
class H5PayActivity : BaseActivity() {
    /**
     * Stamped in onPause and compared in onResume to measure how long the activity was in the
     * background.
     */
    private var lastPauseTime: Long = 0
    /**
     * Set only after an external payment app was started successfully, and cleared in onResume
     * before the dialog is shown, so one hand-off yields at most one dialog.
     */
    private var waitingForPayResult: Boolean = false
    private var referer: String = ""
    /**
     * Any PayType value other than "wxpay" takes the Alipay and plain-link branches of the URL
     * routing.
     */
    private var payType: String = "wxpay"

    //唤醒支付宝
    private fun openAlipay(aliPayUrl: String) {
        // startActivity throws when no installed app handles the scheme, so the catch block
        // becomes the "install Alipay first" warning.
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(aliPayUrl)
            mContext.startActivity(intent)
            waitingForPayResult = true
            // Only the Alipay path sets RESULT_OK before the dialog; the WeChat path sets it only
            // when a dialog button is pressed.
            setResult(Activity.RESULT_OK)
        } catch (e: Exception) {
            e.printStackTrace()
            showTopBarWarning(findViewById<QMUITopBarLayout>(R.id.topBar), "请先安装支付宝，再发起支付")
        }
    }

    //确认支付结果
    private fun showPayResultDialog() {
        // Neither the back key nor an outside touch can dismiss the dialog, so the user must
        // choose one of the two buttons.
        val dialog = Dialog(mContext, R.style.CustomDialog)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.login_dialog_h5_pay_result)
        val listener: View.OnClickListener = View.OnClickListener { v: View ->
            onPayResultButtonClick(dialog, v)
        }
        ClickUtils.bindClick(dialog.findViewById(R.id.qtv_unpaid), listener)
        ClickUtils.bindClick(dialog.findViewById(R.id.qtv_paid), listener)
        dialog.show()
    }

    /**
     * The unpaid and paid buttons share this handler and end the same way: dismiss, RESULT_OK,
     * finish.
     */
    private fun onPayResultButtonClick(dialog: Dialog, view: View?) {
        dialog.dismiss()
        setResult(Activity.RESULT_OK)
        finish()
    }

    //唤醒微信
    private fun openWeChat(weChatUrl: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(weChatUrl)
            mContext.startActivity(intent)
            waitingForPayResult = true
        } catch (e: Exception) {
            e.printStackTrace()
            showTopBarWarning(findViewById<QMUITopBarLayout>(R.id.topBar), "请先安装微信，再发起支付")
        }
    }

    /**
     * Closes the activity from the top bar back button, ignoring repeat taps that come within
     * throttleMillis of the last accepted one.
     */
    class ThrottledClickListener(
        private val target: View,
        private val throttleMillis: Long,
        private val activity: H5PayActivity
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTimeMillis = System.currentTimeMillis()
            // With 400 ms, a tap 200 ms after the last accepted one fails 200 > 400 and is
            // dropped; a Checkable target always passes.
            if (currentTimeMillis - ClickUtils.getLastClickTime(target) > throttleMillis || target is Checkable) {
                ClickUtils.setLastClickTime(target, currentTimeMillis)
                activity.finish()
            }
        }
    }

    override fun init() {
        val orderUrl: String? = intent.getStringExtra("OrderUrl")
        // A missing or empty order URL leaves nothing to load, so the page closes before any view
        // is set up.
        if (orderUrl == null || orderUrl.isEmpty()) {
            finish()
            return
        }
        payType = intent.getStringExtra("PayType") ?: payType
        val topBar = findViewById<QMUITopBarLayout>(R.id.topBar)
        topBar.u("确认订单")
        val imageView = topBar.addLeftBackImageButton()
        imageView.setOnClickListener(ThrottledClickListener(imageView, 400, this))
        // The page URL from VipUtils is read here and again before each WeChat reload, where it is
        // sent as the Referer header.
        referer = VipUtils.getPageUrl();
        if (TextUtils.isEmpty(referer)) {
            VipUtils.reset();
        }
        val webView = findViewById<WebView>(R.id.webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.defaultTextEncodingName = "UTF-8"
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Hides the loading shown just before the first loadUrl once any page reports full
                // progress.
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
                // Cancelling the handler stops the load, so a page with a certificate error is not
                // shown.
                handler?.cancel()
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest
            ): Boolean {
                val url = request.url.toString()
                if (payType == "wxpay") {
                    if (url.contains("weixin://")) {
                        openWeChat(url)
                    } else {
                        referer = VipUtils.getPageUrl()
                        // Falls back to a fixed merchant address when VipUtils has no page URL.
                        if (referer.isEmpty()) {
                            referer = "https://www.merchant.example/"
                        }
                        val map: HashMap<String, String> = HashMap()
                        map["Referer"] = referer
                        findViewById<WebView>(R.id.webView).loadUrl(url, map)
                    }
                    return true
                }
                // Any URL containing "alipay", which includes every alipays: link, is handed to
                // the Alipay app.
                if (url.contains("alipays:") || url.contains("alipay")) {
                    openAlipay(url)
                    return true
                }
                // A URL containing "http" also covers https, so remaining web links reload in this
                // WebView.
                if (url.contains("http") || url.contains("https")) {
                    findViewById<WebView>(R.id.webView).loadUrl(url)
                    return true
                }
                // Any other scheme is consumed without loading.
                return true
            }
        }

        showLoading()
        System.out.println("orderUrl=" + orderUrl)
        webView.loadUrl(orderUrl)
    }

    override fun onDestroy() {
        VipUtils.reset()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        System.out.println("onPause")
        lastPauseTime = System.currentTimeMillis()
    }

    override fun onResume() {
        super.onResume()
        System.out.println("onResume")
        // Returns when less than 1 ms has passed since the last pause.
        if (System.currentTimeMillis() - lastPauseTime < 1) {
            return
        }
        if (waitingForPayResult) {
            waitingForPayResult = false
            showPayResultDialog()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.login_activity_h5_pay
    }

    companion object {
        /**
         * Builds the launch intent with the extras that init reads back under the same keys.
         */
        fun createIntent(context: Context?, orderUrl: String, payType: String): Intent {
            val intent = Intent(context, H5PayActivity::class.java)
            intent.putExtra("PayType", payType)
            intent.putExtra("OrderUrl", orderUrl)
            return intent
        }
    }
}
