// Stand-in for NCalendar (necer) OnClickDisableDateListener: a day outside the date interval was tapped.
package com.necer.listener;

import org.threeten.bp.LocalDate;

public interface OnClickDisableDateListener {
    void onClickDisableDate(LocalDate localDate);
}
