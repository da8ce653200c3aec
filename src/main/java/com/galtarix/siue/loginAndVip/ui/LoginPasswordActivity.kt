/*
 * Runs the password login screen. It checks the account field, the password field and the policy
 * checkbox, then shows a loading tip and passes the credentials to loginByPassword from
 * LoginBaseActivity. One click handler compares the clicked view against each control, and each
 * branch does one job: toggle password visibility, toggle agreement, open a policy page, start
 * registration, or start Huawei or WeChat login. The checkbox's selected state records the
 * agreement, and attemptLogin reads it.
 */
package com.galtarix.siue.loginAndVip.ui

import android.content.Intent
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.bazi.util.view.ClickGuard
import com.galtarix.siue.R
import com.galtarix.siue.activity.PrivacyActivity
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class LoginPasswordActivity : LoginBaseActivity() {
    override fun getLayoutId() = R.layout.login_activity_login_password
    override fun getTopBar(): QMUITopBarLayout = findViewById(R.id.topBar)

    override fun init() {
        setupViews()
        // The greeting is built from the app_name string resource, so it follows the app's name.
        findViewById<TextView>(R.id.tvWelcome).text = "欢迎登录${getString(R.string.app_name)}"
    }


    /**
     * The checks run in order: account, password, agreement. The first one that fails shows a tip
     * on the top bar and returns, so loginByPassword runs only when all three pass.
     * Whitespace-only input is not empty, so it passes.
     */
    private fun attemptLogin() {
        //获取输入内容
        val account = findViewById<EditText>(R.id.login_account).text.toString()
        if (account.isEmpty()) {
            showNoticeTip(findViewById<QMUITopBarLayout>(R.id.topBar), "请输入账号")
            return
        }

        val password = findViewById<EditText>(R.id.login_password).text.toString()
        if (password.isEmpty()) {
            showNoticeTip(findViewById<QMUITopBarLayout>(R.id.topBar), "请输入密码")
            return
        }

        if (!findViewById<ImageView>(R.id.login_policy_agree).isSelected) {
            showNoticeTip(findViewById<QMUITopBarLayout>(R.id.topBar), "请阅读并同意隐私政策和用户协议")
            return
        }

        //登录
        showLoading("正在登录")
        loginByPassword(account, password, "1")
    }


    /**
     * This takes a View, so it can serve as a layout onClick handler. ClickGuard.isFastClick drops
     * rapid repeat taps. The when compares v with each looked-up view, and a view that matches no
     * branch does nothing.
     */
    fun loginPasswordBtnClick(v: View) {
        if (ClickGuard.isFastClick()) return
        when (v) {

            findViewById<QMUIAlphaTextView>(R.id.login_huawei) -> {
                onHuaweiLoginClick()
            }

            findViewById<QMUIAlphaTextView>(R.id.login_wechat) -> {
                loginWithWechat()
            }

            findViewById<QMUIAlphaImageButton>(R.id.login_password_op) -> {
                // Flipping the selected state also picks the icon and the transformation. Selected
                // shows plain text, and unselected masks it.
                findViewById<QMUIAlphaImageButton>(R.id.login_password_op).isSelected =
                    !findViewById<QMUIAlphaImageButton>(R.id.login_password_op).isSelected
                if (findViewById<QMUIAlphaImageButton>(R.id.login_password_op).isSelected) {
                    findViewById<QMUIAlphaImageButton>(R.id.login_password_op).setImageResource(R.mipmap.login_password_show)
                    findViewById<EditText>(R.id.login_password).transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                } else {
                    findViewById<QMUIAlphaImageButton>(R.id.login_password_op).setImageResource(R.mipmap.login_password_hide)
                    findViewById<EditText>(R.id.login_password).transformationMethod =
                        PasswordTransformationMethod.getInstance()
                }
                // This moves the cursor to the end of the password after the transformation is
                // swapped.
                findViewById<EditText>(R.id.login_password).setSelection(
                    findViewById<EditText>(
                        R.id.login_password
                    ).length()
                )
            }

            findViewById<QMUIAlphaTextView>(R.id.login_turn_register) -> {
                val intent = Intent(context, RegisterActivity::class.java)
                // isBuy is passed on to the register screen. The screen is launched through
                // otherLoginLauncher rather than started directly.
                intent.putExtra("isBuy", isBuy)
                otherLoginLauncher.launch(intent)
            }

            findViewById<QMUIAlphaTextView>(R.id.login) -> {
                attemptLogin()
            }

            findViewById<TextView>(R.id.login_privacy_policy) -> {
                // Argument 0 opens the privacy policy and 1 opens the user agreement.
                PrivacyActivity.start(context, 0)
            }

            findViewById<TextView>(R.id.login_user_agreement) -> {
                PrivacyActivity.start(context, 1)
            }

            // Tapping anywhere in the policy row toggles the checkbox that attemptLogin checks.
            findViewById<LinearLayout>(R.id.login_policy) -> {
                findViewById<ImageView>(R.id.login_policy_agree).isSelected =
                    !findViewById<ImageView>(R.id.login_policy_agree).isSelected
                if (findViewById<ImageView>(R.id.login_policy_agree).isSelected) {
                    findViewById<ImageView>(R.id.login_policy_agree).setImageResource(R.mipmap.login_checkbox_sel)
                } else {
                    findViewById<ImageView>(R.id.login_policy_agree).setImageResource(R.mipmap.login_checkbox_nor)
                }
            }

            else -> {}

        }
    }

    /**
     * This override is empty, so this screen adds nothing when login succeeds.
     */
    override fun onLoginSucceeded() {

    }

}
