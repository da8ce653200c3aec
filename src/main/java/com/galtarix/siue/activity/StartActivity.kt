/*
 * Shows the system splash screen, then a privacy dialog, and moves on to LauncherActivity once the
 * user accepts or when showPrivacy returns false. The splash is held by an atomic flag that a
 * main-thread coroutine clears. The privacy check then runs from that coroutine or from onResume,
 * whichever comes later. Accepting reports consent to UMConfigure, and declining finishes the
 * activity.
 */
package com.galtarix.siue.activity

import android.content.Intent
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.Lifecycle
import com.galtarix.siue.App
import com.galtarix.siue.R
import com.galtarix.siue.base.BaseActivity
import com.galtarix.siue.view.PrivacyDialog
import com.umeng.commonsdk.UMConfigure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

class StartActivity : BaseActivity() {
    private val splashPending = AtomicBoolean(true)
    private lateinit var mSplashScreen: SplashScreen
    private var splashReady = false
    private lateinit var mCoroutineScope: CoroutineScope

    override fun beforeSetContent() {
        super.beforeSetContent()
        // installSplashScreen has to run before the content view is set.
        mSplashScreen = installSplashScreen()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_start
    }

    /**
     * 检查隐私政策
     */
    private fun checkPrivacy(cb: (() -> Unit)? = null) {
        // cb?.invoke() yields Unit whenever cb is set, so each run block is reached only when cb
        // is null; a non-null cb replaces every default action.
        PrivacyDialog.showPrivacy(this,object :PrivacyDialog.OnClickBottomListener{
            override fun onPositiveClick(dialog: PrivacyDialog) {
                dialog.dismiss()
                cb?.invoke()?:run{
                    goToLauncher()
                }
            }

            override fun onNegtiveClick() {
                cb?.invoke()?:run{
                    finish()
                }
            }

        }).apply {
            // A false result is treated the same as accepting.
            if (!this){
                cb?.invoke()?:run{
                    goToLauncher()
                }
            }
        }
    }

    override fun init() {
        // The system splash stays on screen while this returns true, until the coroutine clears
        // splashPending; the coroutine runs on the main thread after onCreate and shows the
        // privacy check itself when the first resume came before it.
        mSplashScreen.setKeepOnScreenCondition { splashPending.get() }
        // The scope is cancelled in onDestroy, so a launch that has not yet started never runs on
        // a destroyed activity.
        mCoroutineScope = CoroutineScope(Job() + Dispatchers.Main)
        mCoroutineScope.launch {
            splashReady = true
            splashPending.compareAndSet(true, false)
            // The RESUMED check avoids a second dialog, because onResume has already skipped the
            // check while splashReady was false.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) checkPrivacy(null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mCoroutineScope.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Before the splash coroutine has run, the coroutine runs the privacy check instead.
        if (splashReady) {
            checkPrivacy(null)
        }
    }

    private fun goToLauncher(){
        App.getInstance().let {
            // Consent is reported only on the paths that lead to the launcher.
            UMConfigure.submitPolicyGrantResult(it, true)
        }
        startActivity(
            Intent(
                this@StartActivity,
                LauncherActivity::class.java
            )
        )
        finish()
        // Zero animations hide the switch from this screen to the launcher.
        overridePendingTransition(0,0)
    }

}
