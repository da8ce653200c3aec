/*
 * Shows the system splash screen, runs the privacy check on the main thread, then moves to
 * LauncherActivity. A coroutine marks privacyAccepted and clears isSplashActive, and that flag is
 * what setKeepOnScreenCondition reads. onResume repeats checkPrivacy once privacyAccepted is set.
 * mSplashScreen is set in installSplash, which has to run before init reads it.
 */
package com.zentevik.bz.shot.activity

import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.b
import com.galtarix.siue.R
import com.umeng.commonsdk.UMConfigure
import com.zentevik.bz.shot.App
import com.zentevik.bz.shot.core.CoreBaseActivity
import com.zentevik.bz.shot.view.PrivacyDialog
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.Lifecycle
import org.jetbrains.anko.startActivity

// 启动页
class StartActivity : CoreBaseActivity() {

    private var privacyAccepted = false
    private val isSplashActive = AtomicBoolean(true)
    private lateinit var mSplashScreen: SplashScreen
    private lateinit var mCoroutineScope: CoroutineScope


    override fun getLayoutId(): Int = R.layout.activity_start

    override fun installSplash() {
        super.installSplash()
        mSplashScreen = SplashScreen.installSplashScreen(this)
    }

    override fun init() {
        // The splash stays on screen until the coroutine below sets isSplashActive to false.
        mSplashScreen.setKeepOnScreenCondition {
            isSplashActive.get()
        }
        mCoroutineScope = CoroutineScope(Job() + Dispatchers.Main)

        // Runs on Dispatchers.Default, which is why the splash flag is an AtomicBoolean.
        // privacyAccepted is a plain var written back on the main thread.
        mCoroutineScope.launch(Dispatchers.Default) {
            withContext(Dispatchers.Main) {
                privacyAccepted = true
                // When the activity is not yet resumed, the check is left to onResume, which runs
                // it because privacyAccepted is now true.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) checkPrivacy(null)
            }
            // This runs only after the main-thread block has finished, so the splash is lifted
            // after the privacy check has started.
            isSplashActive.compareAndSet(true, false)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope stops the coroutine if the activity is destroyed before it
        // finishes.
        mCoroutineScope.cancel()
    }

    override fun onResume() {
        super.onResume()
        if (privacyAccepted) {
            checkPrivacy(null)
        }
    }

    private fun checkPrivacy(splash: b?) {
        // If showPrivacy returns false, the app moves straight on; because splash is passed as
        // null here, navigateToLauncher always runs in that case.
        if (!PrivacyDialog.showPrivacy(this, PrivacyClickListener(splash, this))) {
            splash?.b()?.let { return }.run {
                navigateToLauncher()
            }
        }
    }

    internal fun navigateToLauncher() {
        // Reports a granted policy result to the Umeng SDK before the app moves on.
        UMConfigure.submitPolicyGrantResult(App.getContext(), true)
        startActivity<LauncherActivity>()
        finish()
        // Zero animation resources remove the transition between the splash and LauncherActivity.
        overridePendingTransition(0, 0)
    }
}
