/*
 * Opens AddComposingStickActivity from the case-selection screen when the bound view is clicked,
 * and drops repeat clicks that come within delay milliseconds.
 */
package com.zentevik.bz.shot.activity

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.bazi.util.view.getLastClickTime
import app.bazi.util.view.setLastClickTime

class AddCaseClickListener(private val view: View, private val delay: Long, private val activity: SelectComposingStickCaseActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        // With delay 400, a click 300 ms after the last recorded one is ignored, while one 401 ms
        // later passes; Checkable views always pass.
        if (currentTime - getLastClickTime(view) > delay || view is Checkable) {
            setLastClickTime(view, currentTime)
            val textView = view as TextView

            AddComposingStickActivity.launch(activity.pageContext)
        }
    }
}
