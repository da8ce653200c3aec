/*
 * Opens the fragment's date-time dialog when clickedView is clicked, throttled by interval
 * milliseconds except for Checkable views.
 */
package com.galtarix.siue.fragment

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.bazi.util.view.getLastClickTime
import app.bazi.util.view.setLastClickTime

class DateTimeClickListener(
    private val clickedView: View,
    private val interval: Long,
    private val fragment: ComposingStickFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = clickedView.getLastClickTime()
        // A gap exactly equal to interval is still rejected, since the comparison is strict.
        if (currentTime - lastClickTime > interval || clickedView is Checkable) {
            clickedView.setLastClickTime(currentTime)
            val tv = clickedView as TextView
            fragment.invokeShowDateTimeDialog()
        }
    }
}
