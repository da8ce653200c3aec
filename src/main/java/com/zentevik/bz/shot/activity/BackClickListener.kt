/*
 * Finishes SelectComposingStickCaseActivity when its top-bar back button is clicked, using the
 * same delay-based click throttle.
 */
package com.zentevik.bz.shot.activity

import android.view.View
import android.widget.Checkable
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import app.bazi.util.view.getLastClickTime
import app.bazi.util.view.setLastClickTime

class BackClickListener(private val view: View, private val delay: Long, private val activity: SelectComposingStickCaseActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        // Timing uses the constructor's view, not v, so the throttle follows the view this
        // listener was built for.
        if (currentTime - getLastClickTime(view) > delay || view is Checkable) {
            setLastClickTime(view, currentTime)
            val button = view as QMUIAlphaImageButton
            activity.finish()
        }
    }
}
