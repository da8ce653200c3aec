// Stand-in for NCalendar (necer) calendar.ICalendar (decompiled as com.necer.calendar.c): what a painter may
// ask of its calendar.
package com.necer.calendar;

public interface ICalendar {
    /** Redraws the days, e.g. after the painter's data changed. */
    void notifyCalendar();
}
