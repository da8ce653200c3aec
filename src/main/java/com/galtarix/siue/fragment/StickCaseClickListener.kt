/*
 * Throttles clicks on a TextView; for VIP users an accepted click opens
 * SelectComposingStickCaseActivity, and otherwise the fragment refreshes its date.
 */
package com.galtarix.siue.fragment

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.account.user.session.UserManager
import app.bazi.util.view.lastClickTime
import com.galtarix.siue.activity.SelectComposingStickCaseActivity

internal class StickCaseClickListener(
	private val view: View,
	private val minInterval: Long,
	private val fragment: PersonalCalendarFragment
) : View.OnClickListener {
	override fun onClick(v: View) {
		val currentTime = System.currentTimeMillis()
		if (currentTime - view.lastClickTime > minInterval || view is Checkable) {
			// Only accepted clicks stamp the time, so ignored taps do not extend the wait.
			view.lastClickTime = currentTime
			(view as TextView)
			if (!UserManager.getInstance().isVip()) {
				fragment.refreshDateFromFragment()
			} else {
				SelectComposingStickCaseActivity.start(
					fragment.mContext,
					2
				)
			}
		}
	}
}
