/*
 * Throttles clicks on a LinearLayout; accepted clicks refresh the fragment's date for non-VIP
 * users and open the fragment's date-time picker for VIP users.
 */
package com.galtarix.siue.fragment

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import app.account.user.session.UserManager
import app.bazi.util.view.lastClickTime

internal class LayoutClickListener(
	private val view: View,
	private val minInterval: Long,
	private val fragment: PersonalCalendarFragment
) : View.OnClickListener {
	override fun onClick(v: View) {
		val currentTime = System.currentTimeMillis()
		// The check is strictly greater, so a click exactly minInterval ms later is still ignored.
		if (currentTime - view.lastClickTime > minInterval || view is Checkable) {
			view.lastClickTime = currentTime
			(view as LinearLayout)
			if (!UserManager.getInstance().isVip()) {
				fragment.refreshDateFromFragment()
			} else {
				fragment.openDatimePickerFrom()
			}
		}
	}
}
