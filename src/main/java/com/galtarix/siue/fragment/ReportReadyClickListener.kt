/*
 * Forwards a debounced click to the fragment's onFragmentReady, after the shared interval and
 * Checkable check.
 */
package com.galtarix.siue.fragment

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.bazi.util.view.getLastClickTime
import app.bazi.util.view.setLastClickTime

internal class ReportReadyClickListener(
    private val target: View,
    private val intervalMillis: Long,
    private val fragment: CSGenerateReportFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val now = System.currentTimeMillis()
        // Repeated clicks inside the interval are ignored, except on checkable views
        val canRun = now - target.getLastClickTime() > intervalMillis
        if (!canRun && target !is Checkable) return
        // Only accepted clicks update the stamp, so a dropped click never extends the waiting
        // window.
        target.setLastClickTime(now)
        // The cast throws ClassCastException if target is not a TextView, before the fragment is
        // called.
        val clickedView = target as TextView

        fragment.onFragmentReady()
    }
}
