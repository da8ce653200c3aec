/*
 * Drives a login screen that offers one-tap login with the device's own phone number alongside
 * other sign-in routes. On init it observes PhoneLoginManager's live data to record in loginType
 * whether the number prefetch succeeded, starts a prefetch and shows the manager's held mobile.
 * Tapping the mobile button, once the policy checkbox is selected, installs a token listener in
 * startQuickLogin. The token pair goes to a check request in checkOneClick, and a code of 200
 * registers the returned phone. Token or check failures show a tip, and most of them reset the
 * state and prefetch again.
 */
package com.galtarix.siue.loginAndVip.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.account.user.session.HexDigestUtils
import app.account.user.session.PhoneLoginManager
import app.bazi.util.view.ClickGuard
import app.rx.RxLifecycle
import com.galtarix.siue.App
import com.galtarix.siue.R
import com.galtarix.siue.activity.PrivacyActivity
import com.galtarix.siue.loginAndVip.model.MobileLoginCheckModel
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.sdk.Unicorn.base.module.manager.SDKManager
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp
import java.util.UUID

class LoginIndexActivity : LoginBaseActivity() {

	// 0: number prefetch pending, 1: number prefetched, 2: prefetch failed
	private var loginType = 0

	companion object {
		@JvmStatic
		fun startLoginPage(context: Context?, isBuy: Boolean = false) {
			// Opens this screen only when the manager already holds a non-empty mobile; otherwise
			// it opens the password screen, passing isBuy to either.
			if (PhoneLoginManager.getInstance().loginResult != null && PhoneLoginManager.getInstance().loginResult.mobile.isNotEmpty()) {
				context?.startActivity<LoginIndexActivity>("isBuy" to isBuy)
			} else {
				context?.startActivity<LoginPasswordActivity>("isBuy" to isBuy)
			}
		}

		/**
		 * start, launch and launchLoginPage all delegate unchanged to startLoginPage.
		 */
		@JvmStatic
		fun start(context: Context?, isBuy: Boolean = false) = startLoginPage(context, isBuy)

		@JvmStatic
		fun launch(context: Context?, isBuy: Boolean = false) = startLoginPage(context, isBuy)

		@JvmStatic
		fun launchLoginPage(context: Context?, isBuy: Boolean = false) = startLoginPage(context, isBuy)
	}

	override fun getLayoutId(): Int = R.layout.login_activity_login_index

	override fun getTopBar() : QMUITopBarLayout {
		return findViewById<QMUITopBarLayout>(R.id.topBar)
	}

	override fun init() {
		setupViews()
		findViewById<TextView>(R.id.tvWelcome).text = "欢迎登录${getString(R.string.app_name)}"
		// Null models are ignored; any non-null result moves loginType out of 0, so a later tap is
		// no longer answered with the wait tip.
		PhoneLoginManager.getInstance().liveData.observe(this) { model ->
			if (model == null) {
				return@observe
			}
			if (model.isPrefetchResult) {
				loginType = 1
			} else {
				loginType = 2
			}
		}

		PhoneLoginManager.getInstance().prefetchNumber()
		val mobileLavel = findViewById<TextView>(R.id.tvMobile)
		// Reads the mobile the manager holds at this moment, which startLoginPage required to be
		// non-empty before opening this screen.
		mobileLavel.text = PhoneLoginManager.getInstance().loginResult.mobile


	}

	override fun onLoginSucceeded() {
		PhoneLoginManager.getInstance().reset()
	}

	private fun checkOneClick(token:String, accessToken:String) {
		// The nonce is a 32-character hex string, a UUID with its four hyphens removed, and the
		// timestamp is in milliseconds. The signature is computed over this map and added after
		// addAll, so it is not itself part of the signed set.
		val params = hashMapOf(
			"token" to token,
			"accessToken" to accessToken,
			"secretId" to "YOUR_SECRET_ID",
			"businessId" to "",
			"version" to "v1",
			"timestamp" to System.currentTimeMillis().toString(),
			"nonce" to UUID.randomUUID().toString().replace("-",""),
		)
		val request = RxHttp.get("https://ye.dun.163.com/v1/oneclick/check")
		request.addAll(params)
		request.addParam("signature", HexDigestUtils.signParams("YOUR_SECRET_KEY",params))
		// The subscription is tied to this activity through RxLifecycle; success goes to
		// onLoginCheckResult and any error goes to onCheckOneClickError.
		request.execute(MobileLoginCheckModel::class.java)
			.to(RxLifecycle.bindLifecycle(this))
			.subscribe(
				{ onLoginCheckResult(this, it) },
				{ onCheckOneClickError(this, it) },
			)
	}

	private fun loginByMobile() {
		val urlProto = findViewById<ImageView>(R.id.login_policy_agree)
		// The checkbox's selected flag, toggled in loginIndexBtnClick, gates mobile login.
		if (!urlProto.isSelected) {
			showTopBarTip(findViewById<QMUITopBarLayout>(R.id.topBar), "请阅读并同意隐私政策和用户协议")
			return
		}
		// A tap before the prefetch answers gives a wait tip. After a failure, the tip shows the
		// manager's msg or a default text, then resetLoginState starts a new prefetch so a later
		// tap can succeed.
		when (loginType) {
			0 -> {
				showTopBarTip(findViewById<QMUITopBarLayout>(R.id.topBar), "正在获取本机号码, 请稍后")
			}
			1 -> {
				showLoading("正在登录")
				startQuickLogin()
			}
			2 -> {
				val loginResult = PhoneLoginManager.getInstance().loginResult
				val errStr =  loginResult.msg
				showTopBarTip(
					findViewById<QMUITopBarLayout>(R.id.topBar), if (errStr.isEmpty()) "获取本机号码失败\n请检查移动数据是否开启" else errStr
				)
				resetLoginState()
			}
		}
	}

	private fun startQuickLogin() {
		// This only installs the listener on the manager; each callback closes the auth page,
		// except cancel, which only hides loading and shows a tip.
		PhoneLoginManager.getInstance().setQuickLoginTokenListener(object : QuickLoginTokenListener {
			override fun onCancelGetToken() {
				hideLoading()
				showTopBarTip(findViewById<QMUITopBarLayout>(R.id.topBar), "取消本机号码一键登录")
			}
			override fun onGetTokenSuccess(YDToken: String, accessCode: String) {
				println("MobileLogin: onGetTokenSuccess")
				PhoneLoginManager.getInstance().quitAuthPage()
				SDKManager.releaseConnect(App.getInstance());
				checkOneClick(YDToken, accessCode)
			}

			override fun onGetTokenError(YDToken: String, msg: String) {
				println("MobileLogin: onGetTokenError: $msg")
				hideLoading()
				PhoneLoginManager.getInstance().quitAuthPage()
				showTopBarTip(findViewById<QMUITopBarLayout>(R.id.topBar), if (msg.isEmpty()) "登陆失败" else msg)
				resetLoginState()
			}
		})
	}

	/**
	 * Returns loginType to 0 so taps wait again, releases the SDK connection, clears the manager's
	 * state and starts a new prefetch whose result reaches the observer set up in init.
	 */
	private fun resetLoginState() {
		loginType = 0
		SDKManager.releaseConnect(App.getInstance());
		PhoneLoginManager.getInstance().reset()
		PhoneLoginManager.getInstance().prefetchNumber()
	}

	/**
	 * Only hides loading and shows a tip; loginType is left unchanged, so the next tap goes
	 * through startQuickLogin again.
	 */
	private fun onCheckOneClickError(activity: LoginIndexActivity, throwable: Throwable) {
		activity.hideLoading()
		showTopBarTip(activity.findViewById<QMUITopBarLayout>(R.id.topBar), "网络异常，请重试！")
	}

	private fun onLoginCheckResult(it: LoginIndexActivity, checkModel: MobileLoginCheckModel) {
		// Only code 200 counts as success; the phone is passed three times with "5" to
		// registerAccount, and loading is not hidden on this path.
		if (checkModel.code == 200) {
			val data = checkModel.data
			val phone = data.phone
			registerAccount(phone, phone, phone, "5")
		} else {
			it.hideLoading()
			it.resetLoginState()
			println("${checkModel.code}, ${checkModel.msg}")
			showTopBarTip(findViewById<QMUITopBarLayout>(R.id.topBar), "登录失败，请重试")
		}
	}

	public fun loginIndexBtnClick(v: View) {
		// Fast repeated taps are dropped before dispatch.
		if (ClickGuard.isFastClick()) {
			return
		}

		// The clicked view is matched by identity against each looked-up view; a view matching
		// none does nothing.
		when(v) {
			findViewById<QMUIAlphaTextView>(R.id.login_huawei) -> {
				onHuaweiLoginClick()
			}
			findViewById<QMUIAlphaTextView>(R.id.login_wechat) -> {
				loginWithWechat()
			}
			findViewById<QMUIAlphaTextView>(R.id.login_mobile) -> {
				loginByMobile()
			}
			findViewById<QMUIAlphaTextView>(R.id.login_password) -> {
				otherLoginLauncher.launch(Intent(context, LoginPasswordActivity::class.java).apply { putExtra("isBuy", isBuy) })
			}
			findViewById<TextView>(R.id.login_privacy_policy) -> {
				PrivacyActivity.start(context, 0)
			}
			findViewById<TextView>(R.id.login_user_agreement) -> {
				PrivacyActivity.start(context, 1)
			}
			findViewById<LinearLayout>(R.id.login_policy) -> {
				findViewById<ImageView>(R.id.login_policy_agree).let {
					// Flips the flag that loginByMobile checks and swaps the checkbox image to
					// match.
					it.isSelected = !it.isSelected
					if (it.isSelected) {
						it.setImageResource(R.mipmap.login_checkbox_sel)
					} else {
						it.setImageResource(R.mipmap.login_checkbox_nor)
					}
				}

			}
		}
	}

}
