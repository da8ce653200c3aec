package com.galtarix.siue.loginAndVip.ui

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.account.user.session.UserManager
import app.bazi.util.view.ClickGuard
import app.bazi.util.view.lastClickTime
import app.account.user.session.VipTypeMapper
import com.galtarix.siue.R
import com.galtarix.siue.base.BaseActivity
import com.galtarix.siue.loginAndVip.model.AdConfigModel
import com.galtarix.siue.util.FuncSwitchUtils
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import app.rx.RxLifecycle
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.RxHttpFormParam

class UserActivity : BaseActivity() {

    var resultLauncher: ActivityResultLauncher<Intent>? = null

    override fun getLayoutId(): Int = R.layout.user_activity

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("个人中心")
        val backButton = findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton()
        // Ignore repeated taps within 400 ms
        backButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - backButton.lastClickTime > 400L || backButton is Checkable) {
                backButton.lastClickTime = currentTimeMillis
                finish()
            }
        }
        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            val resultCode = result.resultCode
            if (resultCode == Activity.RESULT_OK) {
                updateVipInfo()
            }
        }
        val vipFeatureEnabled = FuncSwitchUtils.isShowFunc()
        findViewById<View>(R.id.viewVipType).visibility =
            if (vipFeatureEnabled) View.VISIBLE else View.GONE
        findViewById<View>(R.id.limitDayLayout).visibility =
            if (vipFeatureEnabled) View.VISIBLE else View.GONE
        findViewById<View>(R.id.vipState).visibility =
            if (vipFeatureEnabled) View.VISIBLE else View.GONE
        updateUserInfo()
        updateVipInfo()
    }

    fun updateUserInfo() {
        if (UserManager.getInstance().isLoggedIn()) {
            findViewById<QMUIRadiusImageView2>(R.id.header).setImageResource(R.mipmap.default_header)
        } else {
            findViewById<QMUIRadiusImageView2>(R.id.header).setImageResource(R.mipmap.iv_not_login)
        }
        val user = UserManager.getInstance().getUser()
        if ("1" == user.loginType) {
            findViewById<TextView>(R.id.username).text = user.username
            findViewById<TextView>(R.id.nick).text = user.username
            findViewById<View>(R.id.changePassword).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.username).text = user.nickName
            findViewById<TextView>(R.id.nick).text = user.nickName
            findViewById<View>(R.id.changePassword).visibility = View.GONE
        }
    }

    fun showDeleteAccountDialog() {
        val dialog = QMUIDialog.MessageDialogBuilder(mContext)
        dialog.setMessage("1.注销账号不是退出登录，注销后不可恢复。\n2.当您选择注销账号时，您的所有私有数据包括会员权益、将被不可恢复\n3.因您注销账号造成的会员权益损失，由用户个人承担。")
        dialog.addAction("取消") { d, _ -> d.dismiss() }
        dialog.addAction("注销") { d, _ ->
            d.dismiss(); deleteAccount()
        }
        dialog.show()
    }

    fun updateVipInfo() {
        val user = UserManager.getInstance().getUser()
        if (UserManager.getInstance().isVip()) {
            findViewById<TextView>(R.id.continueVip).visibility = View.GONE
            findViewById<TextView>(R.id.vipState).text = "已开通会员"
            findViewById<TextView>(R.id.vipType).text = VipTypeMapper.toVipName(user.vipType)
            if ("0" == user.vipType) {
                findViewById<TextView>(R.id.vipAvailableDays).text = "长期"
            } else {
                if (TextUtils.isEmpty(user.vipDay)) {
                    findViewById<View>(R.id.limitDayLayout).visibility = View.GONE
                } else {
                    findViewById<View>(R.id.limitDayLayout).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.vipAvailableDays).text = user.vipDay
                }
            }
        } else {
            // 显示“开通会员”按钮
            findViewById<TextView>(R.id.continueVip).visibility = View.VISIBLE
            findViewById<TextView>(R.id.vipState).text = "未开通会员"
            findViewById<TextView>(R.id.vipType).text = "普通用户"
            findViewById<TextView>(R.id.vipAvailableDays).text = "0"
        }
    }

    fun userBtnClick(view: View) {
        if (ClickGuard.isFastClick()) {
            return
        }
        if (view === findViewById<View>(R.id.changePassword)) {
            startActivity<ChangePasswordActivity>()
        } else if (view === findViewById<View>(R.id.continueVip)) {
            resultLauncher?.launch(Intent(this, VipCenterActivity::class.java))
        } else if (view === findViewById<View>(R.id.loginOut)) {
            UserManager.getInstance().logout()
            val toast = Toast.makeText(this, "退出登录成功", Toast.LENGTH_SHORT)
            toast.show()
            finish()
        } else if (view === findViewById<View>(R.id.delAccount)) {
            showDeleteAccountDialog()
        }
    }

    fun deleteAccount() {
        showDefaultLoadingDialog()
        val request: RxHttpFormParam = RxHttp.postForm("api/delAccount")
        request.add("username", UserManager.getInstance().getUser().username)
        request.add("appid", "YOUR_APP_ID")
        request.add("password", UserManager.getInstance().getUser().password)
        val observableCall = request.asClass(AdConfigModel::class.java)
            .to(RxLifecycle.toMain(this))
        observableCall.subscribe({ getAdModel ->
            dismissLoadingDialog()
            if (getAdModel.code == 200) {
                UserManager.getInstance().logout()
                val toast = Toast.makeText(this, "注销成功", Toast.LENGTH_SHORT)
                toast.show()
                finish()
            } else {
                showNoticeTip(findViewById<QMUITopBarLayout>(R.id.topBar), "注销失败，请重试")
            }
        }, { throwable ->
            dismissLoadingDialog()
            showNoticeTip(findViewById<QMUITopBarLayout>(R.id.topBar), "注销失败，请重试")
        })
    }
}
