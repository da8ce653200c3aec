/*
 * Debounced click listener that starts report generation through the fragment's runGenerateClick,
 * the same action ReportRetryClickListener uses.
 */
package com.galtarix.siue.fragment

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.bazi.util.view.getLastClickTime
import app.bazi.util.view.setLastClickTime

internal class ReportRunClickListener(
    private val target: View,
    private val intervalMillis: Long,
    private val fragment: CSGenerateReportFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val now = System.currentTimeMillis()
        // Repeated clicks inside the interval are ignored, except on checkable views
        val canRun = now - target.getLastClickTime() > intervalMillis
        // Checkable targets skip the interval check entirely, so every click on them runs the
        // generate action.
        if (!canRun && target !is Checkable) return
        target.setLastClickTime(now)
        val clickedView = target as TextView

        fragment.runGenerateClick()
    }
}
