package com.galtarix.siue.fragment

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.bazi.util.view.getLastClickTime
import app.bazi.util.view.setLastClickTime
import com.galtarix.siue.R

/**
 * 经纬度点击监听
 */
class LatitudeClickListener(private val clickedView: View, private val minIntervalMillis: Long, private val fragment: CompassNewFragment) : View.OnClickListener {

        /**
         * Throttled by the time stored on clickedView, not on v; Checkable views bypass the
         * interval so every toggle is delivered.
         */
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - clickedView.getLastClickTime() > minIntervalMillis || clickedView is Checkable) {
                clickedView.setLastClickTime(currentTime)
                clickedView as TextView
                // Forwards to tv_latitude's own listener; requireView() throws if the fragment's
                // view is gone.
                fragment.requireView().findViewById<TextView>(R.id.tv_latitude).performClick()
            }
        }
    }
