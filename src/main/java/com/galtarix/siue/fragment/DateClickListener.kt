/*
 * Throttles clicks on a TextView, then branches on VIP status: non-VIP users get the fragment's
 * date refresh, while VIP users see the calendar jump to today.
 */
package com.galtarix.siue.fragment

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.account.user.session.UserManager
import app.common.core.util.DateUtils
import app.bazi.util.view.lastClickTime
import com.galtarix.siue.R
import com.necer.calendar.NCalendar

internal class DateClickListener(
	private val view: View,
	private val minInterval: Long,
	private val fragment: PersonalCalendarFragment
) : View.OnClickListener {
	override fun onClick(v: View) {
		val currentTime = System.currentTimeMillis()
		// The interval is checked against the constructor's view, not the clicked v, and Checkable
		// views always pass.
		if (currentTime - view.lastClickTime > minInterval || view is Checkable) {
			view.lastClickTime = currentTime
			(view as TextView)
			if (!UserManager.getInstance().isVip()) {
				fragment.refreshDateFromFragment()
			} else {
				(fragment.findCachedViewById(R.id.viewPersonCalendar) as NCalendar)
					.jumpDate(DateUtils.getCurrentDate("yyyy-MM-dd"))
			}
		}
	}
}
