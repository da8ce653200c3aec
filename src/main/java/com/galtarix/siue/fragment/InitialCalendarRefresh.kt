package com.galtarix.siue.fragment

/**
 * Refresh personal-calendar UI after calendar initialization.
 */
internal fun PersonalCalendarFragment.refreshInitialCalendar() {
    // Runs the fragment's calendar data update once initialization has finished.
    updateCalendarData()
}
