/*
 * Filters clicks on a compass button: a click counts only if more than minIntervalMillis has
 * passed since the last accepted click on clickedView, or if that view is Checkable. An accepted
 * click reloads the fragment's compass list, or shows a tip on tipAnchor when the device has no
 * sensors.
 */
package com.galtarix.siue.fragment

import android.view.View
import android.widget.Button
import android.widget.Checkable
import app.bazi.util.view.getLastClickTime
import app.bazi.util.view.setLastClickTime

class CompassButtonClickListener(private val clickedView: View, private val minIntervalMillis: Long, private val fragment: CompassNewFragment, private val tipAnchor: Button) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            // Example: with minIntervalMillis 500 and the last accepted click at 1000, a click at
            // 1400 is dropped and a click at 1600 passes.
            if (currentTime - clickedView.getLastClickTime() > minIntervalMillis || clickedView is Checkable) {
                clickedView.setLastClickTime(currentTime)
                clickedView as Button
                if (fragment.hasSensors()) {
                    fragment.reloadCompassList()
                } else {
                    fragment.showViewTip(tipAnchor, "您的设备暂不支持罗盘功能")
                }
            }
        }
    }
