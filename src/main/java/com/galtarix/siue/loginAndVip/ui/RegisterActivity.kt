/*
 * Runs a registration screen that checks the account, password and confirmation fields and the
 * agreement checkbox before handing them to the inherited registerAccount. All clicks go through
 * the single registerBtnClick handler, which routes each view to one action. UI state lives only
 * in the views' selected flags: one on each eye button for password visibility, and one on the
 * agreement image, which submitRegister reads.
 */
package com.galtarix.siue.loginAndVip.ui

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import app.bazi.util.view.ClickGuard
import com.galtarix.siue.R
import com.galtarix.siue.activity.PrivacyActivity
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class RegisterActivity : LoginBaseActivity() {

    /**
     * Return the layout ID of the page.
     */
    override fun getLayoutId(): Int {
        return R.layout.login_activity_register
    }

    /**
     * Sets the top bar title and calls updatePolicyText, both inherited from LoginBaseActivity.
     */
    override fun init() {
        topBar.setTitle("账号注册")
        updatePolicyText()
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each showing one tip on topBar.
     * For example, the account "abc12" has 5 characters and fails the length check, so the
     * password fields are never read.
     */
    fun submitRegister() {
        var account = findViewById<EditText>(R.id.et_account).text.toString()
        if (0 == account.length) {
            showNoticeTip(topBar, "请输入账号")
            return
        } else if (account.length < 6) {
            showNoticeTip(topBar, "账号的长度不能少于6个字符")
            return
        }
        var password = findViewById<EditText>(R.id.et_password).text.toString()
        if (0 == password.length) {
            showNoticeTip(topBar, "请输入密码")
            return
        } else if (password.length < 6) {
            showNoticeTip(topBar, "密码的长度不能少于6个字符")
            return
        } else if (password != findViewById<EditText>(R.id.et_password1).text.toString()) {
            showNoticeTip(topBar, "密码不一致")
            return
        }
        // The agreement state is the ImageView's selected flag, which only the login_policy branch
        // of registerBtnClick toggles.
        if (!findViewById<ImageView>(R.id.login_policy_agree).isSelected) {
            showNoticeTip(topBar, "请阅读并勾选用户协议")
            return
        }
        // The account string is passed for both of the first two parameters, followed by the
        // password and the literal "1".
        registerAccount(account, account, password, "1")
    }

    override fun onLoginSucceeded() {
        // 不做处理
    }

    override fun isStatusBarLight(): Boolean {
        return true
    }

    /**
     * Drops the click if ClickGuard reports a fast click. Otherwise it compares v by identity
     * against each view in turn, and the first match decides the action.
     */
    fun registerBtnClick(v: View) {
        if (ClickGuard.isFastClick()) return
        if (v == findViewById<View>(R.id.login_huawei)) {
            onHuaweiLoginClick()
        } else if (v == findViewById<View>(R.id.login_wechat)) {
            loginWithWechat()
        } else if (v == findViewById<View>(R.id.passwordOp)) {
            // The selected flag is the visibility state. True shows the password as plain text
            // with the show icon, and false masks it with the hide icon.
            findViewById<QMUIAlphaImageButton>(R.id.passwordOp).isSelected = !findViewById<QMUIAlphaImageButton>(R.id.passwordOp).isSelected
            if (findViewById<QMUIAlphaImageButton>(R.id.passwordOp).isSelected) {
                findViewById<QMUIAlphaImageButton>(R.id.passwordOp).setImageResource(R.mipmap.login_password_show)
                findViewById<EditText>(R.id.et_password).transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                findViewById<QMUIAlphaImageButton>(R.id.passwordOp).setImageResource(R.mipmap.login_password_hide)
                findViewById<EditText>(R.id.et_password).transformationMethod = PasswordTransformationMethod.getInstance()
            }
            // Places the cursor at the end of the text after the transformation method is swapped.
            findViewById<EditText>(R.id.et_password).setSelection(findViewById<EditText>(R.id.et_password).length())
        } else if (v == findViewById<View>(R.id.password1Op)) {
            findViewById<QMUIAlphaImageButton>(R.id.password1Op).isSelected = !findViewById<QMUIAlphaImageButton>(R.id.password1Op).isSelected
            if (findViewById<QMUIAlphaImageButton>(R.id.password1Op).isSelected) {
                findViewById<QMUIAlphaImageButton>(R.id.password1Op).setImageResource(R.mipmap.login_password_show)
                findViewById<EditText>(R.id.et_password1).transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                findViewById<QMUIAlphaImageButton>(R.id.password1Op).setImageResource(R.mipmap.login_password_hide)
                findViewById<EditText>(R.id.et_password1).transformationMethod = PasswordTransformationMethod.getInstance()
            }
            findViewById<EditText>(R.id.et_password1).setSelection(findViewById<EditText>(R.id.et_password1).length())
        } else if (v == findViewById<View>(R.id.register)) {
            submitRegister()
        } else if (v == findViewById<View>(R.id.login_privacy_policy)) {
            // Passes 0 for the privacy-policy view and 1 for the user-agreement view below.
            PrivacyActivity.start(context, 0)
        } else if (v == findViewById<View>(R.id.login_user_agreement)) {
            PrivacyActivity.start(context, 1)
        } else if (v == findViewById<View>(R.id.login_policy)) {
            // Flips the flag that submitRegister checks, then switches the checkbox image to match
            // the new state.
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
