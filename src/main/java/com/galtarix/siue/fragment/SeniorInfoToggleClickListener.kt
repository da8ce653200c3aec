/*
 * On a debounced click, flips the selected state of the fragment's tvShowStatus label, sets the
 * label text to match the new state, then calls buildShenShaList on the fragment.
 */
package com.galtarix.siue.fragment

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.galtarix.siue.R
import app.bazi.util.view.getLastClickTime
import app.bazi.util.view.setLastClickTime

internal class SeniorInfoToggleClickListener(
    private val target: View,
    private val intervalMillis: Long,
    private val fragment: CSSeniorInfoFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val now = System.currentTimeMillis()
        // Repeated clicks inside the interval are ignored, except on checkable views
        val canRun = now - target.getLastClickTime() > intervalMillis
        if (!canRun && target !is Checkable) return
        target.setLastClickTime(now)
        val clickedView = target as TextView

        // requireView throws IllegalStateException if the fragment has no view at click time, and
        // the label is looked up again on each access.
        fragment.requireView().findViewById<TextView>(R.id.tvShowStatus).isSelected =
            !fragment.requireView().findViewById<TextView>(R.id.tvShowStatus).isSelected
        // The selected state gets the first label string and the cleared state the second, so the
        // text always follows the state just set.
        if (fragment.requireView().findViewById<TextView>(R.id.tvShowStatus).isSelected) fragment.requireView()
            .findViewById<TextView>(R.id.tvShowStatus).text = "展开" else fragment.requireView()
            .findViewById<TextView>(R.id.tvShowStatus).text = "收起"
        // Runs only after both the selected state and the label text have changed.
        fragment.buildShenShaList()
    }
}
