package com.galtarix.siue.loginAndVip.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import app.account.user.session.HexDigestUtils
import app.account.user.session.UserManager
import app.main.HuaweiUtils
import app.rx.RxLifecycle
import com.galtarix.siue.R
import com.galtarix.siue.base.BaseActivity
import com.galtarix.siue.loginAndVip.model.ApiModel
import com.galtarix.siue.loginAndVip.model.User
import com.huawei.hms.support.account.AccountAuthManager
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import rxhttp.wrapper.param.RxHttp

/**
 * The four sign-in screens: account login and registration on the app's server (api/login,
 * api/register; the password goes as its md5), the WeChat and Huawei buttons, the policy line.
 * A signed-in user goes to UserManager; a screen opened from a purchase (isBuy) then goes on to
 * the VIP center. onLoginSucceeded lets each screen clear its own state.
 */
abstract class LoginBaseActivity : BaseActivity() {

    val context: Context get() = this
    /**
     * This is read from the intent on each access and is false when the extra is missing.
     */
    val isBuy: Boolean get() = intent.getBooleanExtra("isBuy", false)

    /** Another sign-in screen opened from this one; its success closes this one too. */
    val otherLoginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Only a successful sign-in closes this screen; a cancelled one leaves it open.
        if (it.resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    abstract fun onLoginSucceeded()

    open fun getTopBar(): QMUITopBarLayout = getTopBarLayout()

    open fun getTopBarLayout(): QMUITopBarLayout = findViewById(R.id.topBar)

    fun showTopBarTip(view: View, msg: String) = showNoticeTip(view, msg)

    /** Back button, the policy line, and the Huawei button only on the Huawei channel. */
    fun setupViews() {
        getTopBar().addLeftBackImageButton().setOnClickListener { finish() }
        // The safe call lets screens without this button skip it.
        findViewById<View>(R.id.login_huawei)?.visibility = if (HuaweiUtils.isHuawei()) View.VISIBLE else View.GONE
        updatePolicyText()
    }

    fun updatePolicyText() {
        findViewById<TextView>(R.id.login_privacy_policy)?.text = "《隐私政策》"
        findViewById<TextView>(R.id.login_user_agreement)?.text = "《用户协议》"
    }

    fun loginByPassword(account: String, password: String, loginType: String) {
        // The account goes out as both the username and the nickName.
        accountRequest("api/login", account, account, password, loginType)
    }

    /** A one-tap or SMS account that exists already (code 202) logs in instead. */
    fun registerAccount(account: String, nickName: String, password: String, loginType: String) {
        accountRequest("api/register", account, nickName, password, loginType)
    }

    private fun accountRequest(path: String, account: String, nickName: String, password: String, loginType: String) {
        showLoading(if (path == "api/register") "正在注册" else "正在登录")
        // Only the md5 is sent and kept. The plain password is used again only by the login retry,
        // which hashes it anew.
        val md5Pwd = HexDigestUtils.md5(password)
        RxHttp.postForm(path)
            .add("appid", "YOUR_APP_ID")
            .add("username", account)
            .add("nickName", nickName)
            .add("password", md5Pwd)
            .add("loginType", loginType)
            .asClass(ApiModel::class.java)
            .to(RxLifecycle.bindLifecycle(this))
            .subscribe({
                if (it.code == 200) {
                    onAccountResult(it.obj, md5Pwd)
                } else if (it.code == 202 && path == "api/register" && loginType != "1") {
                    // Loading is hidden first because the login request shows its own.
                    hideLoading()
                    loginByPassword(account, password, loginType)
                } else {
                    hideLoading()
                    showNoticeTip(getTopBar(), it.msg.ifEmpty { "登录失败，请重试" })
                }
            }, {
                hideLoading()
                showNoticeTip(getTopBar(), "网络异常，请重试！")
            })
    }

    private fun onAccountResult(user: User, md5Pwd: String) {
        hideLoading()
        // The stored user keeps the md5 password, not the plain one.
        user.password = md5Pwd
        UserManager.getInstance().setUser(user)
        onLoginSucceeded()
        // A purchase sign-in goes on to the VIP center only when the account is not already VIP.
        if (isBuy && !UserManager.getInstance().isVip) VipCenterActivity.start(this)
        // RESULT_OK lets the sign-in screen that opened this one close as well.
        setResult(Activity.RESULT_OK)
        finish()
    }

    /** WeChat sign-in needs the WeChat app; without it the user is told to take another way. */
    fun loginWithWechat() {
        val api = WXAPIFactory.createWXAPI(this, getString(R.string.wechat_app_id), true)
        if (!api.isWXAppInstalled) {
            showNoticeTip(getTopBar(), "请先安装微信，或使用其他方式登录")
        }
    }

    /** Huawei sign-in needs HMS Core; without its sign-in page the user is told to take another way. */
    fun onHuaweiLoginClick() {
        val signIn: Intent? = AccountAuthManager.getService(this, null).signInIntent
        if (signIn == null) {
            showNoticeTip(getTopBar(), "华为账号登录不可用，请使用其他方式登录")
        } else {
            otherLoginLauncher.launch(signIn)
        }
    }
}
