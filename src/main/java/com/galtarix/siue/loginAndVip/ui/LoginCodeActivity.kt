/*
 * Phone-number login screen: the user accepts the policy, enters an 11-digit number, requests an
 * SMS code, then submits the number and code. The submitted pair is compared with what the last
 * successful send returned before registerAccount from LoginBaseActivity is called. A successful
 * send saves the code, number and send time in SharedPrefsStore "LoginCodeW", so init can restore
 * them and resume the 60-second resend countdown when the screen is reopened. countdownHandler
 * reschedules itself each second until 60 seconds have passed, and onDestroy removes its pending
 * tick. loginCodeBtnClick routes every click by comparing the view with each control.
 */
package com.galtarix.siue.loginAndVip.ui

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
import app.account.user.session.HexDigestUtils
import app.bazi.util.view.ClickGuard
import app.feedback.SharedPrefsStore
import rxhttp.wrapper.param.RxHttp
import app.rx.RxLifecycle
import com.galtarix.siue.R
import com.galtarix.siue.activity.PrivacyActivity
import com.galtarix.siue.loginAndVip.model.CodeLoginModel
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import kotlin.random.Random

/**
 * 登陆页。
 */
@SuppressLint("SetTextI18n")
class LoginCodeActivity : LoginBaseActivity() {

    private lateinit var spUtils: SharedPrefsStore
    /**
     * Code from the last accepted send. submitLogin checks the typed code against it, and it is
     * restored from and written to prefs.
     */
    private var verifyCode = ""
    private var mobile = ""
    /**
     * Number read from the input when "get code" is pressed. It is copied into mobile only after
     * the server accepts the send, so a failed send leaves the number a code is checked against
     * unchanged.
     */
    private var pendingMobile = ""
    /**
     * Epoch milliseconds of the last accepted send, or 0 when there is none or the countdown has
     * ended. Both init and handleMessage derive the remaining seconds from it.
     */
    private var sendTime: Long = 0

    override fun getLayoutId(): Int = R.layout.activity_login_code

    override fun getTopBar(): QMUITopBarLayout = findViewById(R.id.topBar)

    override fun init() {
        setupViews()
        val content = "欢迎登录" + getString(R.string.app_name)
        findViewById<TextView>(R.id.tvWelcome).text = content
        spUtils = SharedPrefsStore(this, "LoginCodeW")
        mobile = spUtils.getString("mobile", "")
        sendTime = spUtils.getLong("time", 0L)
        verifyCode = spUtils.getString("code", "")
        findViewById<EditText>(R.id.login_mobile).setText(mobile)
        // Whole seconds since the saved send. For example, a send 42.7 s ago gives 42, so the
        // button shows "18s后重新获取" and stays disabled. A sendTime of 0 means nothing was saved, and
        // the check is skipped.
        val totalTime = System.currentTimeMillis() - sendTime
        val time = totalTime / 1000

        if (sendTime != 0L && time < 60) {
            findViewById<QMUIAlphaTextView>(R.id.login_code_get).text = (60 - time).toString() + "s后重新获取"
            findViewById<QMUIAlphaTextView>(R.id.login_code_get).isEnabled = false
            // Only schedules the first tick, one second later; the text for now was set just
            // above.
            countdownHandler.startCountdown()
        }
    }

    /**
     * 验证码重发倒计时，每秒刷新一次按钮文字
     */
    private val countdownHandler = object : Handler(Looper.getMainLooper()) {
        // Recomputes from the clock on every tick instead of decrementing a counter, so late
        // messages don't make the display drift. At 60 s or more it clears sendTime and restores
        // the button; otherwise it schedules the next tick.
        override fun handleMessage(msg: Message) {
            val totalTime = System.currentTimeMillis() - sendTime
            val time = totalTime / 1000
            println("time=$time")
            if (time >= 60) {
                sendTime = 0
                findViewById<QMUIAlphaTextView>(R.id.login_code_get).isEnabled = true
                findViewById<QMUIAlphaTextView>(R.id.login_code_get).text ="获取验证码"
            } else {
                findViewById<QMUIAlphaTextView>(R.id.login_code_get).text = (60 - time).toString() + "s后重新获取"
                startCountdown()
            }
        }

        /**
         * 开始
         */
        fun startCountdown() {
            // Posts message 257 after one second; stopCountdown removes every pending message with
            // that what.
            sendEmptyMessageDelayed(257, 1000)
        }

        /**
         * 停止
         */
        fun stopCountdown() {
            removeMessages(257)
        }
    }

    /**
     * 获取验证码
     */
    private fun requestVerifyCode() {
        showLoading("正在获取验证码")
        // nextDouble is in [0,1), so the result is 100000..999999, always six digits. For example,
        // 0.5 gives 550000.
        val nonce = ((Random.nextDouble() * 900000) + 100000).toInt().toString()
        // Unix time in seconds, sent as CurTime and hashed into the checksum.
        val curtime = (System.currentTimeMillis() / 1000).toString()

        // The digest over the app token, nonce and curtime goes in the CheckSum header next to the
        // nonce and curtime it was built from.
        val checksum =
            HexDigestUtils.sha1Of(getString(R.string.yunxin_apptoken), nonce, curtime)
        // The subscription is bound to this activity through RxLifecycle.bindLifecycle.
        RxHttp
            .create(getString(R.string.sms_base_url) + "sms/sendcode.action")
            .addHeader("AppKey", getString(R.string.yunxin_appkey))
            .addHeader("Nonce", nonce)
            .addHeader("CurTime", curtime)
            .addHeader("CheckSum", checksum)
            .addHeader("Content-Type", "application/x-www-form-urlencoded;charset=utf-8")
            .addParam("templateid", getString(R.string.yunxin_templateid))
            .addParam("mobile", pendingMobile)
            .addParam("codeLen", 6)
            .asClass(CodeLoginModel::class.java)
            .to(RxLifecycle.bindLifecycle<CodeLoginModel>(this))
            .subscribe({ model ->
                dismissLoading()
                // Only code 200 counts as sent. State is set in memory first, then saved so a
                // reopened screen can resume.
                if (model.code == 200) {
                    showWarningTip(findViewById(R.id.topBar), "验证码已发送")
                    verifyCode = model.obj
                    mobile = pendingMobile
                    sendTime = System.currentTimeMillis()

                    findViewById<QMUIAlphaTextView>(R.id.login_code_get).text = "60s后重新获取"
                    findViewById<QMUIAlphaTextView>(R.id.login_code_get).isEnabled = false
                    countdownHandler.startCountdown()
                    spUtils.putLong("time", sendTime)
                    spUtils.putString("code", verifyCode)
                    spUtils.putString("mobile", mobile)
                } else {
                    // Shows desc, or msg when desc is empty.
                    showNoticeTip(findViewById(R.id.topBar), model.desc.ifEmpty { model.msg })
                }
            }, { e ->
                dismissLoading()
                // Any error in the stream shows a generic network notice and leaves the saved
                // code, number and time unchanged.
                showNoticeTip(findViewById(R.id.topBar), "网络异常，请重试！")
            })
    }

    fun loginCodeBtnClick(v: View) {
        // Repeat clicks rejected by ClickGuard are dropped.
        if (ClickGuard.isFastClick()) {
            return
        }
        // Each branch compares the clicked view with a fresh findViewById lookup of its control.
        val isGetCodeButton: Boolean = (v == findViewById<QMUIAlphaTextView>(R.id.login_code_get))
        if (isGetCodeButton) {//获取验证码
            if (!findViewById<ImageView>(R.id.login_policy_agree).isSelected) {
                showNoticeTip(findViewById(R.id.topBar), "请阅读并同意隐私政策和用户协议")
                return
            }
            pendingMobile = findViewById<EditText>(R.id.login_mobile).text.toString()
            if (pendingMobile.isEmpty()) {
                showNoticeTip(findViewById(R.id.topBar), "请输入手机号码")
                return
            }
            // Only the length is checked, not that every character is a digit.
            if (pendingMobile.length != 11) {
                showNoticeTip(findViewById(R.id.topBar), "手机号码有误")
                return
            }
            requestVerifyCode()
        }else if(v ==  findViewById<QMUIAlphaTextView>(R.id.login_huawei)){
            onHuaweiLoginClick()
        } else if (v ==  findViewById<QMUIAlphaTextView>(R.id.login_wechat)){
            loginWithWechat()
        } else if (v ==  findViewById<QMUIAlphaTextView>(R.id.login_password)){
            // Forwards isBuy and starts the password screen through the base class's
            // otherLoginLauncher.
            val intent = Intent(context, LoginPasswordActivity::class.java)
            intent.putExtra("isBuy", isBuy)
            otherLoginLauncher.launch(intent)
        } else if (v == findViewById<QMUIAlphaTextView>(R.id.login)){
            submitLogin()
        }else if(v == findViewById<TextView>(R.id.login_privacy_policy)){
            PrivacyActivity.start(context, 0)
        }else if(v == findViewById<TextView>(R.id.login_user_agreement)){
            PrivacyActivity.start(context, 1)
        }else if(v == findViewById<LinearLayout>(R.id.login_policy)){
            // Toggles the checkbox's selected state, which both the send and submit paths read as
            // the consent flag.
            findViewById<ImageView>(R.id.login_policy_agree).isSelected = !findViewById<ImageView>(R.id.login_policy_agree).isSelected
            if (findViewById<ImageView>(R.id.login_policy_agree).isSelected) {
                findViewById<ImageView>(R.id.login_policy_agree).setImageResource(R.mipmap.check_press)
            } else {
                findViewById<ImageView>(R.id.login_policy_agree).setImageResource(R.mipmap.check_normal)
            }
        }
    }

    private fun submitLogin() {
        if (!findViewById<ImageView>(R.id.login_policy_agree).isSelected) {
            showNoticeTip(findViewById(R.id.topBar), "请阅读并同意隐私政策和用户协议")
            return
        }
        // Reads the number from the input again rather than using pendingMobile, so editing it
        // after sending makes mobile != phone and the login is rejected.
        val phone = findViewById<EditText>(R.id.login_mobile).text.toString()
        if (phone.isEmpty()) {
            showNoticeTip(findViewById(R.id.topBar), "请输入手机号码")
            return
        }
        if (phone.length != 11) {
            showNoticeTip(findViewById(R.id.topBar), "手机号码有误")
            return
        }
        val code = findViewById<EditText>(R.id.login_code).text.toString()
        if (code.isEmpty()) {
            showNoticeTip(findViewById(R.id.topBar), "请输入短信验证码")
            return
        }
        // 验证码和手机号都须与发送验证码时保存的一致
        if (verifyCode != code || mobile != phone) {
            showWarningTip(findViewById(R.id.topBar), "验证码错误")
            return
        }
        showLoading("正在登录")
        // The phone number is passed as each of the first three arguments.
        registerAccount(phone, phone, phone, "6")
    }

    /**
     * Clears the saved time and code but keeps the number, so the next init prefills the field and
     * starts no countdown.
     */
    override fun onLoginSucceeded() {
        spUtils.putLong("time", 0L)
        spUtils.putString("code", "")
    }

    override fun onDestroy() {
        // Removes the pending tick so the handler stops updating views once the activity is
        // destroyed.
        countdownHandler.stopCountdown()
        super.onDestroy()
    }
}
