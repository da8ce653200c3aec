/*
 * Shows a web page whose address comes from a dictionary lookup, and only members can open it.
 * start sends members here with an integer type and sends everyone else to the membership page.
 * init reads the type, sets up the back button and the WebView, picks the top-bar title, and then
 * calls loadDictCode. That call shows a loading dialog, asks the server for the dictionary code
 * for the type, and loads the returned string as a URL. The dialog closes when the page finishes,
 * or when the request fails or returns nothing usable.
 */
package com.galtarix.siue.activity

import android.content.Context
import android.content.Intent
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Checkable
import android.widget.Toast
import app.account.user.session.UserManager
import app.bazi.util.view.getLastClickTime
import app.bazi.util.view.setLastClickTime
import app.rx.RxLifecycle
import com.galtarix.siue.R
import com.galtarix.siue.ad.AdActivity
import com.galtarix.siue.entity.DictCodeBean
import com.galtarix.siue.loginAndVip.ui.VipCenterActivity
import kotlinx.android.synthetic.main.activity_web.*
import rxhttp.wrapper.param.RxHttp

class WebActivity : AdActivity() {

    companion object {
        fun start(context: Context, type: Int) {
            if (UserManager.getInstance().isVip) { // 判断是否是会员，是会员则直接进入，不是会员则进入会员购买页面
                val intent = Intent(context, WebActivity::class.java)
                intent.putExtra("type", type)
                context.startActivity(intent)
            } else {
                VipCenterActivity.start(context)
            }
        }
    }

    /**
     * The same type value picks both the title and the request key, so it is read from the intent
     * before loadDictCode runs.
     */
    private var type = 0
    private var title = ""

    /**
     * Back first steps through the WebView's history and leaves the screen only when there is no
     * earlier page.
     */
    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_web
    }

    override fun init() {
        type = intent.getIntExtra("type", 0)
        title = intent.getStringExtra("title") ?: ""

        val backButton = topBar.addLeftImageButton(R.mipmap.icon_back_white, R.id.top_bar_left_back)
        backButton.setOnClickListener {
            // ignore repeated taps within 400 ms
            val currentTimeMillis = System.currentTimeMillis()
            // Checkable views skip the time check. For example, if the last tap was recorded at
            // 800 ms, a tap at 1000 ms is ignored and a tap at 1300 ms finishes the activity.
            if (currentTimeMillis - getLastClickTime(backButton) > 400L || backButton is Checkable) {
                setLastClickTime(backButton, currentTimeMillis)
                finish()
            }
        }
        webView.settings.javaScriptEnabled = true
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.loadsImagesAutomatically = true
        webView.settings.defaultTextEncodingName = "utf-8"
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE// 不使用缓存
        when (type) {
            0 -> {
                topBar.setTitle("二十八星宿")
            }
            1 -> {
                topBar.setTitle("易经六十四卦")
            }
            else -> {
                topBar.setTitle(title)
            }
        }
        // Loading every followed link in this same WebView keeps the history that onBackPressed
        // walks.
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                return true
            }

            override fun onPageFinished(view: WebView, url: String) {
                // The success path in loadDictCode leaves the dialog showing, so it is hidden here
                // once the page has loaded.
                hideLoadingDialog()
            }
        }
        loadDictCode()
    }


    override fun onPause() {
        super.onPause()
        // The WebView is paused and resumed along with the activity.
        webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView.onResume()
    }

    fun loadDictCode() {
        showDefaultLoadingDialog()
        // The key follows the type: 1 sends "yi_jing_64", 0 sends "constellation_28", and any
        // other value sends "ba_zi_pai_pan_bao".
        RxHttp.create("api/sysDictionary/apiGetDictCode")
            .addParam("type",
                if (type == 1) "yi_jing_64" else if (type == 0) "constellation_28" else "ba_zi_pai_pan_bao")
            .execute(DictCodeBean::class.java)
            .to(RxLifecycle.bindLifecycle(this))
            .subscribe(
                { dictCodeBean ->
                    if (dictCodeBean.code == 200 && dictCodeBean.`object`.dictCode.isNotEmpty()) {
                        // A URL is loaded only when the code is 200 and the dictCode string is not
                        // empty.
                        webView.loadUrl(dictCodeBean.`object`.dictCode)
                    } else {
                        hideLoadingDialog()
                        // The server's msg is added to the toast to say why no data came back.
                        Toast.makeText(this, "未获取到数据，${dictCodeBean.msg}", Toast.LENGTH_SHORT).show()
                    }
                },
                { throwable ->
                    hideLoadingDialog()
                    // Network or parsing errors end here, and the user sees a fixed message.
                    Toast.makeText(this, "未获取到数据，请退出重试", Toast.LENGTH_SHORT).show()
                })
    }
}
