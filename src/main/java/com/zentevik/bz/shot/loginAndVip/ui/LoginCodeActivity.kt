/*
 * Handles phone-number login by SMS code, plus buttons that switch to Huawei, WeChat or password
 * login. requestSmsCode asks the SMS service for a code, then stores the returned code, the phone
 * number and the send time in memory and in SpUtils. submitLogin compares the typed code and
 * number with those stored values before calling loginWithCode. CountdownHandler keeps the "get
 * code" button disabled for 60 seconds after a send. init restores the saved values so the
 * countdown survives a restart of the activity.
 */
package com.zentevik.bz.shot.loginAndVip.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.galtarix.siue.R
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.rxjava.rxlife.RxLife
import com.zentevik.bz.shot.activity.PrivacyActivity
import com.zentevik.bz.shot.loginAndVip.model.CodeLoginModel
import com.zentevik.bz.shot.user.ChecksumUtil
import com.zentevik.bz.shot.util.SpUtils
import com.zentevik.bz.shot.util.click.ClickFilter
import kotlin.random.Random
import rxhttp.wrapper.param.RxHttp

/**
 * 登录
 */
@SuppressLint("SetTextI18n")
class LoginCodeActivity : LoginBaseActivity() {
    /**
     * Backed by the "LoginCodeW" preferences; holds the keys time, code and mobile.
     */
    private lateinit var mSpUtils: SpUtils

    //验证码
    private var savedCode: String = ""

    //最后一次发送时间
    private var lastSendTime: Long = 0

    //手机号
    private var mobile: String = ""
    /**
     * The number typed when "get code" was tapped; it becomes mobile only after the SMS request
     * returns 200, so a failed send leaves the previous number in force.
     */
    private var pendingMobile: String = ""

    private val countdownHandler = CountdownHandler(Looper.getMainLooper())

    //验证码倒计时
    inner class CountdownHandler(looper: Looper) : Handler(looper) {
        fun startCountdown() {
            sendEmptyMessageDelayed(257, 1000)
        }

        fun stopCountdown() {
            removeMessages(257)
        }

        override fun handleMessage(msg: Message) {
            // Sent 12.4 s ago gives time 12 and the label "48s后重新获取"; at 60 or more the send time
            // is reset to 0 and the button is enabled again.
            val time: Long = (System.currentTimeMillis() - lastSendTime) / 1000
            System.out.println("time=$time")
            if (time >= 60) {
                lastSendTime = 0
                findViewById<QMUIAlphaTextView>(R.id.login_code_get).isEnabled = true
                findViewById<QMUIAlphaTextView>(R.id.login_code_get).text = "获取验证码"
            } else {
                findViewById<QMUIAlphaTextView>(R.id.login_code_get).text =
                    (60 - time).toString() + "s后重新获取"
                startCountdown()
            }
        }
    }

    //发送验证码
    private fun requestSmsCode() {
        showLoading("正在获取验证码")
        // nextDouble is in [0, 1), so the nonce is in 100000..999999; 0.5 gives 550000.
        val nonce: String = (Random.nextDouble() * 900000 + 100000).toInt().toString()
        val currentTimeMillis: String = (System.currentTimeMillis() / 1000).toString()
        // CurTime is in whole seconds and is signed together with the app secret and the nonce.
        val sign: String =
            ChecksumUtil.sign(getString(R.string.CodeAppSecret), nonce, currentTimeMillis)

        // Sends the app key, nonce, time and checksum along with the template id, the pending
        // number and a code length of 6, and parses the reply into CodeLoginModel.
        RxHttp.s("https://api.netease.im/sms/sendcode.action")
            .i("AppKey", getString(R.string.CodeAppKey))
            .i("Nonce", nonce)
            .i("CurTime", currentTimeMillis)
            .i("CheckSum", sign)
            .i("Content-Type", "application/x-www-form-urlencoded;charset=utf-8")
            .w("templateid", getString(R.string.CodeTemplateId))
            .w("mobile", pendingMobile)
            .w("codeLen", 6)
            .c(CodeLoginModel::class.java)
            .j(RxLife.c(this))
            .subscribe({ codeLoginModel ->
                hideLoading()
                // On code 200 the returned obj is kept as the code to match, and the send time
                // starts the 60-second lock.
                if (codeLoginModel.code == 200) {
                    showTopBarMessage(topBar, "验证码已发送")
                    savedCode = codeLoginModel.obj
                    mobile = pendingMobile
                    lastSendTime = System.currentTimeMillis()
                    findViewById<QMUIAlphaTextView>(R.id.login_code_get).text = "60s后重新获取"
                    findViewById<QMUIAlphaTextView>(R.id.login_code_get).isEnabled = false
                    countdownHandler.startCountdown()
                    // Persisting these lets init restore both the code and the countdown.
                    mSpUtils.putLong("time", lastSendTime)
                    mSpUtils.putString("code", savedCode)
                    mSpUtils.putString("mobile", mobile)
                } else {
                    // Shows desc, or msg when desc is empty.
                    showTopBarError(
                        topBar,
                        if (codeLoginModel.desc.isEmpty()) codeLoginModel.msg else codeLoginModel.desc
                    )
                }
            }, { throwable ->
                hideLoading()
                showTopBarError(topBar, "网络异常，请重试！")
            })
    }

    //登录
    private fun submitLogin() {
        // The checks run in order (policy agreement, number present, 11 digits, code present), and
        // the first failure stops the login.
        if (!findViewById<ImageView>(R.id.login_policy_agree).isSelected) {
            showTopBarError(topBar, "请阅读并同意隐私政策和用户协议")
            return
        }
        val _mobile: String = findViewById<EditText>(R.id.login_mobile).text.toString()
        if (_mobile.isEmpty()) {
            showTopBarError(topBar, "请输入手机号码")
            return
        } else if (_mobile.length != 11) {
            showTopBarError(topBar, "手机号码有误")
            return
        }
        val input: String = findViewById<EditText>(R.id.login_code).text.toString()
        if (input.isEmpty()) {
            showTopBarError(topBar, "请输入短信验证码")
        } else if (savedCode == input && mobile == _mobile) {
            showLoading("正在登录")
            loginWithCode(_mobile, _mobile, _mobile, "6")
        } else {
            showTopBarMessage(topBar, "验证码错误")
        }
    }

    override val topBar: QMUITopBarLayout
        get() = findViewById(R.id.topBar)

    override fun init() {
        initBaseViews()
        findViewById<TextView>(R.id.tvWelcome).text = "欢迎登录" + getString(org.litepal.R.string.app_name)
        mSpUtils = SpUtils(this, "LoginCodeW")
        mobile = mSpUtils.getValue("mobile", "")
        lastSendTime = mSpUtils.getLong("time", 0)
        savedCode = mSpUtils.getValue("code", "")
        findViewById<EditText>(R.id.login_mobile).setText(mobile)
        // If the code was sent 20 s ago, the label starts at "40s后重新获取"; a send time of 0 means no
        // pending countdown.
        val time: Long =
            (System.currentTimeMillis() - lastSendTime) / 1000
        if (lastSendTime != 0L && time < 60) {
            findViewById<QMUIAlphaTextView>(R.id.login_code_get).text =
                (60 - time).toString() + "s后重新获取"
            findViewById<QMUIAlphaTextView>(R.id.login_code_get).isEnabled = false
            countdownHandler.startCountdown()
        }
    }

    fun loginCodeBtnClick(view: View) {
        // Returns early when ClickFilter reports this click as filtered.
        if (ClickFilter.isFiltered()) {
            return
        }
        // Each branch matches the clicked view against a view looked up by id.
        when (view) {
            findViewById<QMUIAlphaTextView>(R.id.login_code_get) -> {
                if (!findViewById<ImageView>(R.id.login_policy_agree).isSelected) {
                    showTopBarError(topBar, "请阅读并同意隐私政策和用户协议")
                    return
                }
                // This check repeats the number and policy checks from submitLogin before any SMS
                // is sent.
                pendingMobile = findViewById<EditText>(R.id.login_mobile).text.toString()
                if (pendingMobile.isEmpty()) {
                    showTopBarError(topBar, "请输入手机号码")
                } else if (pendingMobile.length != 11) {
                    showTopBarError(topBar, "手机号码有误")
                } else {
                    requestSmsCode()
                }
            }
            findViewById<QMUIAlphaTextView>(R.id.login_huawei) -> {
                loginWithHuawei()
            }
            findViewById<QMUIAlphaTextView>(R.id.login_wechat) -> {
                loginWithWechat()
            }
            findViewById<QMUIAlphaTextView>(R.id.login_password) -> {
                val intent = Intent(mContext, LoginPasswordActivity::class.java)
                // Passes this screen's isBuy value on, so the password screen launched through
                // loginLauncher keeps the same mode.
                intent.putExtra("isBuy", isBuy())
                loginLauncher.launch(intent)
            }
            findViewById<QMUIAlphaTextView>(R.id.login) -> {
                submitLogin()
            }
            findViewById<TextView>(R.id.login_privacy_policy) -> {
                PrivacyActivity.start(mContext, 0)
            }
            findViewById<TextView>(R.id.login_user_agreement) -> {
                PrivacyActivity.start(mContext, 1)
            }
            // Tapping the policy row toggles the agreement flag and swaps the checkbox image to
            // match.
            findViewById<LinearLayout>(R.id.login_policy) -> {
                findViewById<ImageView>(R.id.login_policy_agree).isSelected =
                    !findViewById<ImageView>(R.id.login_policy_agree).isSelected
                if (findViewById<ImageView>(R.id.login_policy_agree).isSelected) {
                    findViewById<ImageView>(R.id.login_policy_agree)
                        .setImageResource(R.mipmap.login_checkbox_sel)
                } else {
                    findViewById<ImageView>(R.id.login_policy_agree)
                        .setImageResource(R.mipmap.login_checkbox_nor)
                }
            }
        }
    }

    override fun onDestroy() {
        // Removing pending message 257 stops the handler from touching views after the activity is
        // destroyed.
        countdownHandler.stopCountdown()
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.login_activity_login_code
    }

    /**
     * A zero time means init will not restore the countdown, and the stored code becomes empty.
     */
    override fun clearSavedCode() {
        mSpUtils.putLong("time", 0)
        mSpUtils.putString("code", "")
    }
}
