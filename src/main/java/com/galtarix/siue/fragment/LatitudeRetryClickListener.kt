package com.galtarix.siue.fragment

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.bazi.util.view.getLastClickTime
import app.bazi.util.view.setLastClickTime
import com.galtarix.siue.R

class LatitudeRetryClickListener(private val clickedView: View, private val minIntervalMillis: Long, private val fragment: CompassNewFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // Passes when more than minIntervalMillis has elapsed since the stored time; a Checkable
        // view always passes.
        if (currentTime - clickedView.getLastClickTime() > minIntervalMillis || clickedView is Checkable) {
            clickedView.setLastClickTime(currentTime)
            clickedView as TextView;
            // Re-triggers tv_latitude's click handler; if that handler is this listener, repeats
            // are throttled by the same stored time.
            fragment.requireView().findViewById<TextView>(R.id.tv_latitude).performClick()
        }
    }
}
