/*
 * Shows a list of personal-information categories and opens a detail page for each one. init gives
 * the top bar its title and a debounced back button, then calls setupItemClicks to wire four rows.
 * Each row launches PrivacyActivity with its own integer code. Every handler stores its last
 * accepted click time on its own view, so each view debounces independently. The companion start
 * opens this screen only for logged-in users.
 */
package com.galtarix.siue.activity

import android.content.Context
import android.widget.Checkable
import android.widget.TextView
import app.account.user.session.UserManager
import app.bazi.util.view.getLastClickTime
import app.bazi.util.view.setLastClickTime
import com.galtarix.siue.R
import com.galtarix.siue.base.BaseActivity
import com.galtarix.siue.loginAndVip.ui.LoginIndexActivity
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.jetbrains.anko.internals.AnkoInternals

class UserInfoCollectActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_user_info_collect

    override fun init() {
        val topBar = findViewById<QMUITopBarLayout>(R.id.topBar)!!
        topBar.setTitle("个人信息收集清单")
        val backButton = topBar.addLeftBackImageButton()
        backButton.setOnClickListener {
            // Ignore repeated clicks within 400 ms
            val currentTime = System.currentTimeMillis()
            // A click is accepted only when more than 400 ms have passed since the stored time.
            // For example, with a stored 1000, a click at 1300 is dropped and one at 1401
            // finishes. Any view implementing Checkable bypasses the time check.
            if (currentTime - backButton.getLastClickTime() > 400L || backButton is Checkable) {
                // The time is stored only on accepted clicks, so dropped clicks don't extend the
                // window.
                backButton.setLastClickTime(currentTime)
                finish()
            }
        }
        setupItemClicks()
    }

    fun setupItemClicks() {
        // The !! makes setup throw if the layout lacks this id.
        val tvUserInfo = findViewById<TextView>(R.id.tvUserInfo)!!
        tvUserInfo.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - tvUserInfo.getLastClickTime() > 400L || tvUserInfo is Checkable) {
                tvUserInfo.setLastClickTime(currentTime)
                // Inside the listener, this is the activity, used as the Context.
                PrivacyActivity.start(this, 4)
            }
        }
        val tvUserIdCardInfo = findViewById<TextView>(R.id.tvUserIdCardInfo)!!
        tvUserIdCardInfo.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - tvUserIdCardInfo.getLastClickTime() > 400L || tvUserIdCardInfo is Checkable) {
                tvUserIdCardInfo.setLastClickTime(currentTime)
                PrivacyActivity.start(this, 5)
            }
        }
        val tvUserServiceInfo = findViewById<TextView>(R.id.tvUserServiceInfo)!!
        tvUserServiceInfo.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - tvUserServiceInfo.getLastClickTime() > 400L || tvUserServiceInfo is Checkable) {
                tvUserServiceInfo.setLastClickTime(currentTime)
                PrivacyActivity.start(this, 6)
            }
        }
        val tvUserDevice = findViewById<TextView>(R.id.tvUserDevice)!!
        tvUserDevice.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - tvUserDevice.getLastClickTime() > 400L || tvUserDevice is Checkable) {
                tvUserDevice.setLastClickTime(currentTime)
                PrivacyActivity.start(this, 7)
            }
        }
    }

    companion object {
        fun start(context: Context) {
            // Login state is checked only when start is called; logged-out callers are sent to
            // LoginIndexActivity instead.
            if (UserManager.getInstance().isLoggedIn()) {
                AnkoInternals.internalStartActivity(context, UserInfoCollectActivity::class.java, emptyArray())
            } else {
                LoginIndexActivity.start(context, false)
            }
        }
    }

}
