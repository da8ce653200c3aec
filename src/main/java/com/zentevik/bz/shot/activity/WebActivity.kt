/*
 * Shows a remote page picked by type, for VIP users only; the launcher sends other users to the
 * VIP center instead. Init sets up the top bar and the WebView, then requests a dictionary code
 * and loads its dictCode as a URL. A loading indicator is shown when the request starts and hidden
 * when the page finishes or the request fails. Back presses walk the WebView's history before
 * leaving.
 */
package com.zentevik.bz.shot.activity

import android.content.Context
import android.content.Intent
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import com.galtarix.siue.R
import com.rxjava.rxlife.RxLife
import com.zentevik.bz.shot.base.BaseActivity
import com.zentevik.bz.shot.entity.DictCodeBean
import com.zentevik.bz.shot.loginAndVip.ui.VipCenterActivity
import com.zentevik.bz.shot.user.UserManager
import com.zentevik.bz.shot.view.ProgressWebView
import kotlinx.android.synthetic.main.activity_web.*
import rxhttp.wrapper.param.RxHttp

class WebActivity : BaseActivity() {
    companion object Launcher {
        fun start(context: Context, type: Int) {
            if (UserManager.getInstance().isVip()) {
                val intent = Intent(context, WebActivity::class.java)
                intent.putExtra("type", type)
                context.startActivity(intent)
            } else {
                VipCenterActivity.start(context)
            }
        }
    }
    private var type:Int = 0
    private var title:String = ""

    /**
     * Maps type to the dictionary key sent with the request: 1 gives yi_jing_64, 0 gives
     * constellation_28, and any other value gives ba_zi_pai_pan_bao, matching the titles chosen in
     * init.
     */
    private fun loadDictCode() {
        showLoading()
        RxHttp.s("api/sysDictionary/apiGetDictCode")
            .w("type", when (type) {
                1 -> {
                    "yi_jing_64"
                }
                0 -> {
                    "constellation_28"
                }
                else -> {
                    "ba_zi_pai_pan_bao"
                }
            })
            .c(DictCodeBean::class.java)
            .j(RxLife.c(this))
            .b({
                // A 200 code with an empty dictCode still counts as a failure; on success the
                // loading indicator stays up until onPageFinished hides it.
                if (it.code == 200 && (it.`object`.dictCode.length > 0)) {
                    webView.loadUrl(it.`object`.dictCode)
                } else {
                    hideLoading()
                    Toast.makeText(this, "未获取到数据，${it.msg}", Toast.LENGTH_SHORT).show()
                }
            }, {
                hideLoading()
                Toast.makeText(this, "未获取到数据，请退出重试", Toast.LENGTH_SHORT).show()
            })
    }

    override fun init() {
        type = intent.getIntExtra("type", 0)
        // The title extra is shown only when type is neither 0 nor 1; a missing extra becomes an
        // empty title.
        title = intent.getStringExtra("title") ?: ""
        val backButton = topBar.q(R.mipmap.icon_back_white, R.id.qmui_topbar_item_left_back)
        // After an accepted tap, further taps within 400 ms are ignored, so quick repeated taps do
        // not call finish again.
        backButton.setOnClickListener(
            DebounceClickListener(backButton, 400L, this)
        )
        webView.getSettings().setJavaScriptEnabled(true)//设置使用够执行JS脚本
        webView.getSettings().setUseWideViewPort(true)//将图片调整到适合webView的大小
        webView.getSettings().setLoadWithOverviewMode(true)//缩放至屏幕大小
        webView.getSettings().setLoadsImagesAutomatically(true)//加载图片
        webView.getSettings().setDefaultTextEncodingName("utf-8")//设置编码格式
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE)

        when (type) {
            1 -> {
                topBar.u("易经六十四卦")
            }
            0 -> {
                topBar.u("二十八星宿")
            }
            else -> topBar.u(title)
        }

        // Set before loadDictCode runs, so the first page that loads already hides the loading
        // indicator when it finishes.
        webView.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                hideLoading()
            }

            // Loads every navigated link in this WebView itself and reports it as handled.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                return true
            }
        })
        loadDictCode()
    }

    override fun onPause() {
        super.onPause()
        webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView.onResume()
    }

    override fun doOnBackPressed() {
        // Back steps through the WebView's page history first and falls through to the base
        // handling only when no history is left.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.doOnBackPressed()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_web
    }
}
