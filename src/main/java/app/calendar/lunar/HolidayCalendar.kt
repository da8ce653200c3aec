package app.calendar.lunar

import com.nlf.calendar.util.HolidayUtil

/** China's public holidays, as cn.6tail lunar's HolidayUtil holds them. */
object HolidayCalendar {
    /** The holiday's name on a day off, or null (also on a make-up working day). */
    fun getFestival(year: Int, month: Int, day: Int): String? =
        HolidayUtil.getHoliday(year, month, day)?.takeIf { !it.isWork }?.name
}
