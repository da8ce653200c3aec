/*
 * Lets a logged-in user change their password. It also lets them show or hide what they type in
 * each of the three password fields. The clicked view passed to changePasswordBtnClick either
 * toggles one field's visibility or starts checkAndSubmit. checkAndSubmit validates the input and
 * hands the current and new passwords to submitChange. submitChange posts both as MD5 hex digests
 * and sends the response to onChangeResult or onChangeError. On success, the user object the
 * server returns is saved through UserManager with the hashed new password. The loading dialog
 * opened in submitChange is closed in both callbacks.
 */
package com.galtarix.siue.loginAndVip.ui

import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Checkable
import android.widget.Toast

import app.bazi.util.view.ClickGuard
import app.bazi.util.view.lastClickTime
import app.account.user.session.UserManager
import app.account.user.session.HexDigestUtils
import app.rx.RxLifecycle

import com.galtarix.siue.R
import com.galtarix.siue.base.BaseActivity
import com.galtarix.siue.loginAndVip.model.ApiModel

import kotlinx.android.synthetic.main.activity_change_password.*

import rxhttp.wrapper.param.RxHttp

class ChangePasswordActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_change_password

    override fun init() {
        var leftBtn= topBar.addLeftImageButton(R.mipmap.bg_top_close, R.id.topBarBack)
        leftBtn.setOnClickListener {
            // Ignore repeated clicks within 400 ms
            var currentTimeMillis = System.currentTimeMillis()
            // Throttles closing: a click at 1300 ms after one at 1000 ms gives 300, which is not
            // above 400, so it is ignored. A Checkable button passes every time.
            if (currentTimeMillis - leftBtn.lastClickTime > 400 || leftBtn is Checkable) {
                leftBtn.lastClickTime = currentTimeMillis
                this@ChangePasswordActivity.finish()
            }
        }

        topBar.setBackgroundAlpha(0)
    }

    fun changePasswordBtnClick(v: View) {
        // Returns without acting when ClickGuard reports a fast click, so visibility toggles and
        // submission share one throttle.
        if (ClickGuard.isFastClick()) return
        if (v == login_password_op) {
            login_password_op.isSelected = !login_password_op.isSelected
            // The selected state after toggling decides the mode: selected shows plain text with
            // the open-eye icon, and unselected masks the text again.
            if (login_password_op.isSelected) {
                login_password_op.setImageResource(R.mipmap.icon_password_see)
                login_password.transformationMethod = HideReturnsTransformationMethod
                    .getInstance()
            } else {
                login_password_op.setImageResource(R.mipmap.icon_password_cannot_see)
                login_password.transformationMethod = PasswordTransformationMethod
                    .getInstance()
            }
            // Moves the cursor back to the end of the text after the display mode changes.
            login_password.setSelection(login_password.length())
        } else if (v == login_password_op1) {
            login_password_op1.isSelected = !login_password_op1.isSelected
            if (login_password_op1.isSelected) {
                login_password_op1.setImageResource(R.mipmap.icon_password_see)
                login_password1.transformationMethod = HideReturnsTransformationMethod
                    .getInstance()
            } else {
                login_password_op1.setImageResource(R.mipmap.icon_password_cannot_see)
                login_password1.transformationMethod = PasswordTransformationMethod
                    .getInstance()
            }
            login_password1.setSelection(login_password1.length())
        } else if (v == login_password_op2) {
            login_password_op2.isSelected = !login_password_op2.isSelected
            if (login_password_op2.isSelected) {
                login_password_op2.setImageResource(R.mipmap.icon_password_see)
                login_password2.transformationMethod = HideReturnsTransformationMethod
                    .getInstance()
            } else {
                login_password_op2.setImageResource(R.mipmap.icon_password_cannot_see)
                login_password2.transformationMethod = PasswordTransformationMethod
                    .getInstance()
            }
            login_password2.setSelection(login_password2.length())
        } else if (v == change) {
            checkAndSubmit()
        }

    }

    fun checkAndSubmit() {
        val currPsw= login_password.text.toString()
        // Checks run in order and the first failure shows its tip and stops, so only one message
        // appears at a time.
        if (currPsw.isEmpty()) {
            showNoticeTip(topBar, "请输入当前密码")
            return
        }

        val newPsw = login_password1.text.toString()
        if (newPsw.isEmpty()) {
            showNoticeTip(topBar, "请输入新密码")
            return
        } else if (newPsw.length<6) {
            showNoticeTip(topBar, "新密码的长度不能少于6个字符")
            return
        }

        // The confirmation must match the new password exactly, compared as plain text before any
        // hashing.
        if (login_password2.text.toString() != newPsw) {
            showNoticeTip(topBar, "密码不一致")
            return
        }

        submitChange(currPsw, newPsw)
    }

    fun submitChange(currentPwd: String, newPwd: String) {
        this.showLoading("请稍后...")

        // Hashed once so the same digest is sent as newPsw and later stored on the user.
        val md5Pwd= HexDigestUtils.md5(newPwd)
        RxHttp.post("api/updatePswOnNew")
                .addParam("appid", "YOUR_APP_ID")
                .addParam("username", UserManager.getInstance().user.username)
                .addParam("oldPsw", HexDigestUtils.md5(currentPwd))
                .addParam("newPsw", md5Pwd)
                .asClass(ApiModel::class.java)
                .to(RxLifecycle.bindLifecycle(this))
                .subscribe( { onChangeResult(md5Pwd, it) }, { onChangeError(it)})
    }

    private fun onChangeResult(newPwd: String, result: ApiModel) {
        this.dismissLoading()
        // Only code 200 counts as success. The returned user gets the hashed new password before
        // it replaces the session user.
        if (result.code == 200) {
            Toast.makeText(this, "密码修改成功", Toast.LENGTH_SHORT).show()
            val user = result.obj
            user.password= newPwd
            UserManager.getInstance().setUser(user)
            finish()
        } else {
            // A non-200 reply with no message falls back to a generic network tip.
            if (TextUtils.isEmpty(result.msg)) {
                showNoticeTip(topBar, "网络异常，请重试！")
            } else {
                showNoticeTip(topBar, result.msg)
            }
        }
    }
    private fun onChangeError(e: Throwable) {
        this.dismissLoading()
        // Any thrown error shows the same fixed failure tip; the error details are not shown.
        showNoticeTip(topBar, "密码修改失败")
    }
}
