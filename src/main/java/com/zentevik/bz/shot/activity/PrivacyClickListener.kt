/*
 * Routes the privacy dialog's two buttons: declining finishes StartActivity, and accepting
 * dismisses the dialog and then opens the launcher.
 */
package com.zentevik.bz.shot.activity

import androidx.core.splashscreen.b
import com.zentevik.bz.shot.view.PrivacyDialog

class PrivacyClickListener(private val splash: b?, private val activity: StartActivity) : PrivacyDialog.OnClickBottomListener {

    override fun onNegtiveClick() {
        // The run block executes only when splash is null or splash.b() returns null; otherwise
        // the non-local return ends the method.
        splash?.b()?.let { return }.run {
            activity.finish()
        }
    }

    override fun onPositiveClick(dialog: PrivacyDialog) {
        dialog.dismiss()
        splash?.b()?.let { return }.run {
            activity.navigateToLauncher()
        }
    }
}
