/*
 * Throttles clicks on a ConstraintLayout, and each accepted click makes the fragment refresh its
 * date.
 */
package com.galtarix.siue.fragment

import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import app.bazi.util.view.lastClickTime

internal class ConstraintLayoutClickListener(
	private val view: View,
	private val minInterval: Long,
	private val fragment: PersonalCalendarFragment
) : View.OnClickListener {
	override fun onClick(v: View) {
		val currentTime = System.currentTimeMillis()
		// Example: with minInterval 500, a last accepted click at 1000 and a click at 1400, the
		// gap is 400, so the click is ignored.
		if (currentTime - view.lastClickTime > minInterval || view is Checkable) {
			view.lastClickTime = currentTime
			(view as ConstraintLayout)
			fragment.refreshDateFromFragment()
		}
	}
}
