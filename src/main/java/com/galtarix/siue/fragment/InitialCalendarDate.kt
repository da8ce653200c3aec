/*
 * Restricts the calendar to the range from date through 2099-12-31, selects dateSel, then jumps
 * there after a pause.
 */
package com.galtarix.siue.fragment

import com.galtarix.siue.R
import com.necer.calendar.NCalendar
import kotlinx.coroutines.delay

/**
 * Show and focus the initial calendar date.
 */
internal suspend fun PersonalCalendarFragment.showInitialCalendarDate(
    date: String,
    dateSel: String
) {
    (findCachedViewById(R.id.viewPersonCalendar) as NCalendar?)?.setDateInterval(date, "2099-12-31", dateSel)
    // Suspends for 500 ms without blocking the thread.
    delay(500)
    (findCachedViewById(R.id.viewPersonCalendar) as NCalendar?)?.jumpDate(dateSel)
}
