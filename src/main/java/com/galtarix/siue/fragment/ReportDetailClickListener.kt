/*
 * Opens the report detail screen on a debounced click: a click counts only if more than
 * intervalMillis has passed since the time stamped on target, or if target is Checkable.
 */
package com.galtarix.siue.fragment

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.galtarix.siue.activity.CSReportDetailActivity
import app.bazi.util.view.getLastClickTime
import app.bazi.util.view.setLastClickTime

internal class ReportDetailClickListener(
    private val target: View,
    private val intervalMillis: Long,
    private val fragment: CSGenerateReportFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val now = System.currentTimeMillis()
        // Repeated clicks inside the interval are ignored, except on checkable views
        val canRun = now - target.getLastClickTime() > intervalMillis
        if (!canRun && target !is Checkable) return
        target.setLastClickTime(now)
        val clickedView = target as TextView

        // The empty string, 0 and true are fixed arguments, so every accepted click opens the same
        // screen.
        CSReportDetailActivity.start(fragment.getFragmentContext(), "", 0, true)
    }
}
