/*
 * Finishes the given WebActivity on click, but only when more than interval milliseconds have
 * passed since the time last stored for the view.
 */
package com.zentevik.bz.shot.activity

import android.view.View
import android.widget.Checkable
import app.bazi.util.view.getLastClickTime
import app.bazi.util.view.setLastClickTime

/**
 * Closes the activity on click, ignoring repeated clicks within [interval] milliseconds.
 */
class DebounceClickListener(private val view: View, private val interval: Long, private val activity: WebActivity):View.OnClickListener {
    override fun onClick(v: View?) {
        val curTime = System.currentTimeMillis()
        val lastClickTime = getLastClickTime(view)
        // Checkable views always pass; otherwise with interval 400 and a stored time of 1000, a
        // click at 1300 is ignored and one at 1401 passes.
        if ((curTime - lastClickTime) > interval || view is Checkable) {
            setLastClickTime(view, curTime)
            activity.finish()
        }
    }
}
