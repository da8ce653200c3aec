package com.galtarix.siue.fragment

/**
 * Refresh personal-calendar UI after calendar initialization.
 */
internal fun PersonalCalendarFragment.refreshInitialCalendar() {
    // Shows or hides the VIP unlock views once the calendar is set up.
    updateVipView()
}
