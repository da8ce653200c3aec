/*
 * Shows one of several policy pages in a WebView, chosen by the "type" int extra passed through
 * start. Types 0 and 3 ask the server for a page path and load it, falling back to a bundled asset
 * when the reply code isn't 200 or the request fails. All other types load a bundled asset
 * directly. When a page finishes loading, device and app details are pushed into it through
 * JavaScript functions. Back presses step through WebView history before leaving the screen.
 */
package com.zentevik.bz.shot.activity

import android.content.Context
import android.os.Build
import android.view.KeyEvent
import com.galtarix.siue.R
import com.rxjava.rxlife.RxLife
import com.zentevik.bz.shot.App
import com.zentevik.bz.shot.loginAndVip.model.ChannelIdConfig
import com.zentevik.bz.shot.loginAndVip.model.PolicyInfoModel
import com.zentevik.bz.shot.ui.BaseActivity
import com.zentevik.bz.shot.util.SpanUtils
import com.zentevik.bz.shot.util.VipUtils
import kotlinx.android.synthetic.main.activity_privacy.*
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.SimpleParser

class PrivacyActivity : BaseActivity() {
    /**
     * Read once in init from the intent; it decides the title, the source of the page and whether
     * device data is injected.
     */
    private var pageType = 0
    /**
     * Set only on loadData's failure paths, before the fallback page loads, so the page-finished
     * listener can tell a bundled type 0 page from a remote one.
     */
    private var loadFailed = false

    override fun getLayoutId(): Int {
        return R.layout.activity_privacy
    }

    override fun init() {
        topBar.addLeftBackImageButton().setOnClickListener {
            handleBack()
        }

        // A missing extra gives 0, the privacy policy page.
        pageType = intent.getIntExtra("type", 0)

        webView.settings.defaultTextEncodingName = "UTF-8";
        // Runs for every finished page, including later navigations inside the WebView, so
        // showDatas can be called more than once.
        webView.setOnPageFinishedListener {
            // The privacy page only needs the device data when the local fallback page was loaded
            if (pageType == 0) {
                if (loadFailed) {
                    showDatas()
                }
            } else {
                showDatas()
            }

        }
        // Consumes the back key only on key-down when there is history; otherwise it returns false
        // and the activity handles the key.
        webView.setOnKeyListener { view, i, keyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_BACK) {
                if (webView.canGoBack()) {
                    webView.goBack()
                    return@setOnKeyListener true
                }
            }
            false
        }

        // Type 1 and any other unlisted value fall through to the user agreement asset.
        when (pageType) {
            0 -> {
                topBar.setTitle("隐私政策")
                loadData()
            }
            2 -> {
                topBar.setTitle("购买须知")
                webView.loadUrl("file:///android_asset/vip.html")
            }
            3 -> {
                topBar.setTitle("第三方信息共享清单")
                loadData()
            }
            4 -> {
                topBar.setTitle("用户资料信息")
                webView.loadUrl("file:///android_asset/policy_user_info.html")
            }
            5 -> {
                topBar.setTitle("用户身份信息")
                webView.loadUrl("file:///android_asset/policy_user_id_card_info.html")
            }
            6 -> {
                topBar.setTitle("用户服务内容信息")
                webView.loadUrl("file:///android_asset/policy_user_service_info.html")
            }
            7 -> {
                topBar.setTitle("设备信息")
                webView.loadUrl("file:///android_asset/policy_user_device_info.html")
            }
            else -> {
                topBar.setTitle("用户协议")
                webView.loadUrl("file:///android_asset/user_agreement.html")
            }

        }
    }
    private fun loadData() {
        showLoading("加载中...")
        // Type 3 asks the SDK list endpoint and type 0 the policy endpoint, both with the same two
        // form fields. The request is tied to this activity's lifecycle through RxLife.
        RxHttp.postForm(if (pageType == 3) "api/getPrivateSdkInfo" else "api/getPolicyInfo").apply {
            add("umengid", "com.galtarix.siue")
            add("channelId", ChannelIdConfig.getValue())
        }
                .asParser(PolicyInfoParser())
                .to(RxLife.to(this))
                .subscribe({
                    hideLoading()
                    println("onNext: $it")
                    // A reply with any other code is treated like a network error and ends on the
                    // bundled page.
                    if (it.code == 200) {
                        webView.loadUrl("http://203.0.113.10/m/" + it.obj.pageUrl)
                    } else {
                        // Must be set before loadFailedFile so the listener sees it when that page
                        // finishes.
                        loadFailed = true
                        loadFailedFile()
                    }
                }, {
                    hideLoading()
                    loadFailed = true
                    println("onError: ${it.printStackTrace()}")
                    loadFailedFile()
                })
    }

    // Loads the bundled copy of the page when the remote one is unavailable
    private fun loadFailedFile() {
        // Only type 3 has its own fallback; every other caller gets the privacy policy asset.
        if (pageType == 3) {
            webView.loadUrl("file:///android_asset/policy_sdk_list.html")
        } else {
            webView.loadUrl("file:///android_asset/privacy_policy.html")
        }

    }

    /**
     * Each call expects the loaded page to define the named function. The values are placed inside
     * single quotes, and the callbacks ignore results.
     */
    private fun showDatas() {
        webView.evaluateJavascript("setOSVersion('${Build.VERSION.RELEASE}')") {
        }
        webView.evaluateJavascript("setAppVersion('2.0.0')") {
        }
        webView.evaluateJavascript("setPhoneModel('${Build.MODEL}')") {
        }
        webView.evaluateJavascript("setPhoneBrand('${Build.BRAND}')") {
        }
        webView.evaluateJavascript("setSDKVersion('${Build.VERSION.SDK_INT}')") {
        }
        webView.evaluateJavascript("setCompany('${getString(R.string.companyname)}')") {
        }
        webView.evaluateJavascript("textModify('${getString(org.litepal.R.string.app_name)}')") {
        }
        webView.evaluateJavascript("setVipContent('${buildVipText()}')") {
        }
        // The extra contact line is added only when the channel string resource matches this one
        // value.
        if ("xiaomi" == getString(R.string.channel)) {
            webView.evaluateJavascript("setQQ('或者添加QQ：123456789与我们取得联系。')") {
            }
        }
    }

    /**
     * Builds a comma-separated list of member features. The base items are always added, three
     * optional groups are added when their flags are on, and one fixed item ends the list. With
     * every flag off, the text is just the base items followed by the final item. Each run block
     * returns the same SpanUtils so the chain keeps appending.
     */
    private fun buildVipText(): String {
        val sb = SpanUtils()
        sb.append("万年历，五运六气解析，高级排盘，高级罗盘，基础排盘，").run {
            if (App.getInstance().isFullFeatureEnabled()) {
                append("四柱查询，二十八星宿，易经六十四卦，")
            }
            return@run this
        }.run {
            if (VipUtils.isReportEnabled()) {
                append("排盘报告(三次使用权限)，")
            }
            return@run this
        }.run {
            if (VipUtils.isMatchChartEnabled()) {
                append("合盘，")
            }
            return@run this
        }.append("无广告打扰")
        return sb.create().toString()
    }

    /**
     * Uses the same history-first rule as the key listener, for the toolbar back button.
     */
    override fun handleBack() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.handleBack()
        }
    }

    /**
     * Turns the response into PolicyInfoModel, whose code and obj.pageUrl are read in loadData.
     */
    class PolicyInfoParser : SimpleParser<PolicyInfoModel>()

    companion object {
        @JvmStatic
        fun start(context: Context?, type: Int) {
            // A null context is ignored, so no screen opens.
            if (context == null) {
                return
            }
            context.startActivity<PrivacyActivity>("type" to type)
        }
    }
}
