/*
 * Debounced click listener that passes the fragment's context to AlmanacHelper.navigateIfLoggedIn,
 * using the same interval check as the other report listeners.
 */
package com.galtarix.siue.fragment

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.feedback.AlmanacHelper
import app.bazi.util.view.getLastClickTime
import app.bazi.util.view.setLastClickTime

internal class ReportNavClickListener(
    private val target: View,
    private val intervalMillis: Long,
    private val fragment: CSGenerateReportFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val now = System.currentTimeMillis()
        // Repeated clicks inside the interval are ignored, except on checkable views
        val canRun = now - target.getLastClickTime() > intervalMillis
        // Example: with an interval of 500, a last stamp of 1000 and now at 1400, the gap is 400,
        // which is not above 500, so the click is dropped.
        if (!canRun && target !is Checkable) return
        target.setLastClickTime(now)
        val clickedView = target as TextView

        AlmanacHelper.navigateIfLoggedIn(fragment.getFragmentContext())
    }
}
