/*
 * Debounced click listener that reruns report generation through the fragment's runGenerateClick,
 * the same action ReportRunClickListener uses.
 */
package com.galtarix.siue.fragment

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.bazi.util.view.getLastClickTime
import app.bazi.util.view.setLastClickTime

internal class ReportRetryClickListener(
    private val target: View,
    private val intervalMillis: Long,
    private val fragment: CSGenerateReportFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val now = System.currentTimeMillis()
        // Repeated clicks inside the interval are ignored, except on checkable views
        val canRun = now - target.getLastClickTime() > intervalMillis
        // Equality counts as too soon: with an interval of 500, a gap of exactly 500 is dropped.
        if (!canRun && target !is Checkable) return
        target.setLastClickTime(now)
        val clickedView = target as TextView

        fragment.runGenerateClick()
    }
}
