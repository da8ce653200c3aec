/*
 * Retries a location request when tvLocation's listener is clicked, but only while the label shows
 * the prompt that ComposingStickLocationCallback writes on error.
 */
package com.galtarix.siue.fragment

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.bazi.util.view.getLastClickTime
import app.bazi.util.view.setLastClickTime
import com.galtarix.siue.R

class LocationRetryClickListener(
    private val clickedView: View,
    private val interval: Long,
    private val fragment: ComposingStickFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = clickedView.getLastClickTime()
        if (currentTime - lastClickTime > interval || clickedView is Checkable) {
            clickedView.setLastClickTime(currentTime)
            val tv = clickedView as TextView
            if (fragment.requireView().findViewById<TextView>(R.id.tvLocation).text.contains("点击获取经纬度")) {
                // Replacing the prompt before the request makes further clicks fail the check
                // above until the location callback writes new text.
                fragment.requireView().findViewById<TextView>(R.id.tvLocation).text = "正在获取"
                fragment.invokeRequestLocation()
            }
        }
    }
}
