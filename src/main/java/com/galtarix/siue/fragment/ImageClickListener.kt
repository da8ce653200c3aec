/*
 * Throttles clicks on an ImageView and makes the fragment refresh its date for each accepted
 * click.
 */
package com.galtarix.siue.fragment

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import app.bazi.util.view.lastClickTime

internal class ImageClickListener(
	private val view: View,
	private val minInterval: Long,
	private val fragment: PersonalCalendarFragment
) : View.OnClickListener {
	override fun onClick(v: View) {
		val currentTime = System.currentTimeMillis()
		if (currentTime - view.lastClickTime > minInterval || view is Checkable) {
			view.lastClickTime = currentTime
			(view as ImageView)
			fragment.refreshDateFromFragment()
		}
	}
}
