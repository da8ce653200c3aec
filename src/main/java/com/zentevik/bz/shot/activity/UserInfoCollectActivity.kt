/*
 * Shows the list of personal-information categories, where each of four rows opens PrivacyActivity
 * with its own number from 4 to 7. The launcher sends logged-out users to the login screen
 * instead.
 */
package com.zentevik.bz.shot.activity

import android.content.Context
import com.galtarix.siue.R
import com.zentevik.bz.shot.core.BaseActivity
import com.zentevik.bz.shot.user.UserManager
import com.zentevik.bz.shot.util.click.singleClick
import com.zentevik.bz.shot.loginAndVip.ui.LoginIndexActivity
import kotlinx.android.synthetic.main.activity_user_info_collect.*
import org.jetbrains.anko.startActivity

class UserInfoCollectActivity : BaseActivity() {

    companion object Launcher {
        fun start(context: Context) {
            if (UserManager.getInstance().isLogin()) {
                context.startActivity<UserInfoCollectActivity>()
            } else {
                LoginIndexActivity.start(context, false)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_info_collect
    }

    override fun init() {
        topBar.setTitle("个人信息收集清单")
        topBar.addLeftBackImageButton().singleClick(400L) { finish() }
        bindClicks()
    }

    private fun bindClicks() {
        // Every row and the back button use a 400 ms single-click guard, so a double tap opens
        // only one page.
        tvUserInfo.singleClick(400L) {
            // The number passed here selects the page inside PrivacyActivity, and the four rows
            // use 4, 5, 6 and 7.
            PrivacyActivity.start(this@UserInfoCollectActivity, 4)
        }
        tvUserIdCardInfo.singleClick(400L) {
            PrivacyActivity.start(this@UserInfoCollectActivity, 5)
        }

        tvUserServiceInfo.singleClick(400L) {
            PrivacyActivity.start(this@UserInfoCollectActivity, 6)
        }

        tvUserDevice.singleClick(400L) {
            PrivacyActivity.start(this@UserInfoCollectActivity, 7)
        }
    }
}
