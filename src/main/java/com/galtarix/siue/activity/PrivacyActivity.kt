/*
 * Shows one of several policy or agreement pages in a web view, picked by the integer "type" extra
 * that start passes in. Types 0 and 3 first post a form request to the server. On a 200 code they
 * load the returned page URL, resolved against the base URL plus "m/". Any other code or an error
 * sets policyLoadFailed and falls back to a bundled asset page. Every other type loads a bundled
 * asset directly, and injectDeviceInfo pushes device, app and feature details into each finished
 * page, except a type 0 page served from the server.
 */
package com.galtarix.siue.activity

import android.content.Context
import android.os.Build
import android.view.KeyEvent
import android.view.View
import app.feedback.WeatherHttpInitializer
import app.rx.RxLifecycle
import io.reactivex.rxjava3.functions.Consumer
import com.galtarix.siue.App
import app.account.user.session.UserManager
import com.galtarix.siue.R
import com.galtarix.siue.base.BaseActivity
import com.galtarix.siue.loginAndVip.model.ChannelIdConfig
import com.galtarix.siue.loginAndVip.model.PolicyInfoModel
import com.galtarix.siue.util.FuncSwitchUtils
import com.blankj.utilcode.util.SpanUtils
import com.galtarix.siue.view.ProgressWebView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.SimpleParser
import org.jetbrains.anko.internals.AnkoInternals
import java.net.URI

class PrivacyActivity : BaseActivity() {
    /**
     * Read once in init and never changed afterwards. It picks the title and source in init, the
     * endpoint in requestPolicyInfo, the fallback asset in loadPolicyPage and whether pages get
     * injected data. Any unlisted value, including 1, shows the user agreement.
     */
    private var pageType = 0 // 0: 隐私政策, 2: 购买须知, 3: 第三方信息共享清单, 4: 用户资料信息, 5: 用户身份信息, 6: 用户服务内容信息, 7: 设备信息, 其他: 用户协议
    /**
     * Set only when the server request errors or returns a non-200 code. For type 0 it marks that
     * the asset fallback is shown, the only type 0 case that gets device info injected.
     */
    private var policyLoadFailed = false

    override fun getLayoutId(): Int {
        return R.layout.activity_privacy
    }

    /**
     * Steps back through the web view's history first, so the activity closes only when there is
     * no earlier page.
     */
    override fun doOnBackPressed() {
        if (findViewById<ProgressWebView>(R.id.webView).canGoBack()) {
            findViewById<ProgressWebView>(R.id.webView).goBack()
        } else {
            super.doOnBackPressed()
        }
    }

    override fun init() {
        // Routed through doOnBackPressed so the top bar button also walks web history before
        // closing.
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton()
            .setOnClickListener { view: View? -> this.doOnBackPressed() }
        // With no extra the default 0 opens the privacy policy.
        pageType = getIntent().getIntExtra("type", 0)
        // Applies to pages that do not declare their own charset.
        findViewById<ProgressWebView>(R.id.webView).getSettings().defaultTextEncodingName = "UTF-8"
        findViewById<ProgressWebView>(R.id.webView).setOnPageFinishedListener(
            object : ProgressWebView.OnPageFinishedListener {
                override fun onPageFinished() {
                    // Fires after every finished load, including pages reached from links, so a
                    // server-served type 0 page and anything it navigates to are never injected.
                    if (pageType == 0) {
                        if (policyLoadFailed) {
                            injectDeviceInfo()
                        }
                    } else {
                        injectDeviceInfo()
                    }
                }
            })
        findViewById<ProgressWebView>(R.id.webView)
            .setOnKeyListener(object : View.OnKeyListener {
                override fun onKey(view: View?, i: Int, keyEvent: KeyEvent): Boolean {
                    // Action 0 is ACTION_DOWN and key 4 is KEYCODE_BACK. Returning true consumes
                    // the press so the activity does not also close, while the matching key-up
                    // falls through with false.
                    if (keyEvent.getAction() == 0 && i == 4 && findViewById<ProgressWebView>(
                            R.id.webView
                        ).canGoBack()
                    ) {
                        findViewById<ProgressWebView>(R.id.webView).goBack()
                        return true
                    }
                    return false
                }
            })
        when (pageType) {
            0 -> {
                findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("隐私政策")
                requestPolicyInfo()
            }
            2 -> {
                findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("购买须知")
                findViewById<ProgressWebView>(R.id.webView).loadUrl("file:///android_asset/vip.html")
            }
            3 -> {
                findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("第三方信息共享清单")
                requestPolicyInfo()
            }
            4 -> {
                findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("用户资料信息")
                findViewById<ProgressWebView>(R.id.webView)
                    .loadUrl("file:///android_asset/policy_user_info.html")
            }
            5 -> {
                findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("用户身份信息")
                findViewById<ProgressWebView>(R.id.webView)
                    .loadUrl("file:///android_asset/policy_user_id_card_info.html")
            }
            6 -> {
                findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("用户服务内容信息")
                findViewById<ProgressWebView>(R.id.webView)
                    .loadUrl("file:///android_asset/policy_user_service_info.html")
            }
            7 -> {
                findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("设备信息")
                findViewById<ProgressWebView>(R.id.webView)
                    .loadUrl("file:///android_asset/policy_user_device_info.html")
            }
            else -> {
                findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("用户协议")
                findViewById<ProgressWebView>(R.id.webView)
                    .loadUrl("file:///android_asset/user_agreement.html")
            }
        }
    }

    fun requestPolicyInfo() {
        showLoading("加载中...")
        // Only types 0 and 3 reach here, so 3 selects the SDK list endpoint and 0 the policy
        // endpoint.
        val rb =
            RxHttp.postForm(((if (pageType == 3) "api/getPrivateSdkInfo" else "api/getPolicyInfo")))
        rb.addParam("umengid", "com.galtarix.siue")
        rb.addParam("channelId", ChannelIdConfig.value)
        // The empty anonymous subclass keeps PolicyInfoModel as the parser's type argument.
        rb.asParser(object : SimpleParser<PolicyInfoModel>() {
        })
            .to(RxLifecycle.bindLifecycle<PolicyInfoModel>(this))
            .subscribe(
                Consumer { obj: PolicyInfoModel -> this.onPolicyInfoResult(obj) },
                Consumer { th: Throwable -> this.onPolicyInfoError(th) })
    }

    private fun onPolicyInfoResult(obj: PolicyInfoModel) {
        hideLoading()
        System.out.println("onNext: $obj")
        if (obj.code == 200) {
            // For example, a base of "X/" gives the root "X/m/". A relative pageUrl "a.html" then
            // resolves to "X/m/a.html", while an absolute pageUrl is used as is.
            findViewById<ProgressWebView>(R.id.webView)
                .loadUrl(URI(WeatherHttpInitializer.baseUrl(this) + "m/").resolve(obj.obj.pageUrl).toString())
            return
        }
        // Set before loadPolicyPage so the finish listener sees the flag when the fallback page
        // loads.
        this.policyLoadFailed = true
        loadPolicyPage()
    }

    private fun onPolicyInfoError(th: Throwable) {
        hideLoading()
        policyLoadFailed = true
        th.printStackTrace()
        System.out.println("onError: " + Unit)
        loadPolicyPage()
    }

    /**
     * Used only as the fallback after a failed or non-200 server request, choosing the asset that
     * matches the type 3 or type 0 request.
     */
    fun loadPolicyPage() {
        if (pageType == 3) {
            findViewById<ProgressWebView>(R.id.webView)
                .loadUrl("file:///android_asset/policy_sdk_list.html")
        } else {
            findViewById<ProgressWebView>(R.id.webView)
                .loadUrl("file:///android_asset/privacy_policy.html")
        }
    }

    /**
     * Each call runs a function the loaded page itself must define. The values are placed inside
     * single-quoted string literals, and the companion result handlers ignore what comes back.
     */
    fun injectDeviceInfo() {
        findViewById<ProgressWebView>(R.id.webView)
            .evaluateJavascript("setOSVersion('" + Build.VERSION.RELEASE + "')") { str: String? ->
                onOsVersionResult(
                    str
                )
            }
        findViewById<ProgressWebView>(R.id.webView)
            .evaluateJavascript("setAppVersion('2.0.3')") { str: String? ->
                onAppVersionResult(
                    str
                )
            }
        findViewById<ProgressWebView>(R.id.webView)
            .evaluateJavascript("setPhoneModel('" + Build.MODEL + "')") { str: String? ->
                onPhoneModelResult(
                    str
                )
            }
        findViewById<ProgressWebView>(R.id.webView)
            .evaluateJavascript("setPhoneBrand('" + Build.BRAND + "')") { str: String? ->
                onBrandResult(
                    str
                )
            }
        findViewById<ProgressWebView>(R.id.webView)
            .evaluateJavascript("setSDKVersion('" + Build.VERSION.SDK_INT + "')") { str: String? ->
                onSdkVersionResult(
                    str
                )
            }
        findViewById<ProgressWebView>(R.id.webView)
            .evaluateJavascript("setCompany('" + getString(2131820683) + "')") { str: String? ->
                onCompanyResult(
                    str
                )
            }
        findViewById<ProgressWebView>(R.id.webView)
            .evaluateJavascript("textModify('" + getString(R.string.app_name) + "')") { str: String? ->
                onTextModifyResult(
                    str
                )
            }
        // Passes the plain-text feature list from buildPolicyDescription.
        findViewById<ProgressWebView>(R.id.webView)
            .evaluateJavascript("setVipContent('" + buildPolicyDescription() + "')") { str: String? ->
                onVipContentResult(
                    str
                )
            }
        // The contact line is added only when the channel string resource equals the value tested
        // here.
        if ("xiaomi" == getString(R.string.channel)) {
            findViewById<ProgressWebView>(R.id.webView)
                .evaluateJavascript("setQQ('" + "或者添加QQ：1000000000与我们取得联系。" + "')") { str: String? ->
                    onQqResult(
                        str
                    )
                }
        }
    }

    /**
     * Builds a comma-joined feature list: fixed base items, then VIP items when the user is VIP,
     * then items for each enabled feature switch, always ending with the ad-free phrase. For
     * example, a non-VIP user with only the hepan switch on gets the base items, then "合盘，", then
     * "无广告打扰". Calling toString on the created text drops any spans.
     */
    fun buildPolicyDescription(): String {
        val spanUtils = SpanUtils()
        spanUtils.append("万年历，五运六气解析，高级排盘，高级罗盘，基础排盘，")
        if (UserManager.getInstance().isVip()) {
            spanUtils.append("四柱查询，二十八星宿，易经六十四卦，")
        }
        if (FuncSwitchUtils.isHavePaiPanReport()) {
            spanUtils.append("案例解析(三次使用权限)，")
        }
        if (FuncSwitchUtils.isHaveHePan()) {
            spanUtils.append("合盘，")
        }
        spanUtils.append("无广告打扰")
        return spanUtils.create().toString()
    }

    companion object {
        @JvmStatic
        fun start(context: Context?, i: Int) {
            if (context == null) {
                return
            }
            AnkoInternals.internalStartActivity(context, PrivacyActivity::class.java, arrayOf("type" to i))
        }

        private fun onOsVersionResult(str: String?) {
        }

        private fun onAppVersionResult(str: String?) {
        }

        private fun onPhoneModelResult(str: String?) {
        }

        private fun onBrandResult(str: String?) {
        }

        private fun onSdkVersionResult(str: String?) {
        }

        private fun onCompanyResult(str: String?) {
        }

        private fun onTextModifyResult(str: String?) {
        }

        private fun onVipContentResult(str: String?) {
        }

        private fun onQqResult(str: String?) {
        }
    }
}
