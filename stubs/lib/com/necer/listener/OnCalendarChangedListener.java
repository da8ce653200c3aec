// Stand-in for NCalendar (necer) OnCalendarChangedListener: the month shown and the day checked (null when none).
package com.necer.listener;

import com.necer.enumeration.DateChangeBehavior;

import org.threeten.bp.LocalDate;

public interface OnCalendarChangedListener {
    void onCalendarChange(int year, int month, LocalDate localDate, DateChangeBehavior dateChangeBehavior);
}
