/*
 * Starts ComposingStickCaseActivity from the fragment's host context when clickedView is clicked,
 * at most once per interval milliseconds.
 */
package com.galtarix.siue.fragment

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.bazi.util.view.getLastClickTime
import app.bazi.util.view.setLastClickTime
import com.galtarix.siue.activity.ComposingStickCaseActivity

class CaseClickListener(
    private val clickedView: View,
    private val interval: Long,
    private val fragment: ComposingStickFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = clickedView.getLastClickTime()
        // The stamp is updated only on an accepted click, so a burst of taps is measured from the
        // first accepted tap, not the latest; a Checkable view skips the check entirely.
        if (currentTime - lastClickTime > interval || clickedView is Checkable) {
            clickedView.setLastClickTime(currentTime)
            val tv = clickedView as TextView
            val context = fragment.getHostContext()
            ComposingStickCaseActivity.start(context)
        }
    }
}
