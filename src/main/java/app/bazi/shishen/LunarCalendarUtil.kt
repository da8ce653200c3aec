/*
 * Converts between solar and lunar dates with the lunar calendar library and compares a parsed
 * timestamp with a LocalDate.
 */
package app.bazi.shishen

import app.common.core.util.DateUtils
import com.nlf.calendar.Lunar
import com.nlf.calendar.Solar
import java.util.Calendar
import org.threeten.bp.LocalDate

object LunarCalendarUtil {

    fun getDayGanZhi(year:Int,month:Int,day:Int): Array<String> {
        val lunarDateTime = Solar(year, month, day).lunar
        return arrayOf(lunarDateTime.dayGan, lunarDateTime.dayZhi)
    }

    fun solarToLunar(calendar: Calendar): Lunar {
      val lunarCalendar = Solar.fromCalendar(calendar).lunar
        return lunarCalendar
    }

    /**
     * Only the year, month and day of date1 count, with Calendar's zero-based month shifted up by
     * one. The result is negative, zero or positive, so two times on the same day give 0.
     */
    fun compareDate(date1: String, selectLocalDate2: LocalDate, pattern: String = "yyyy-MM-dd HH:mm"): Int {
        val calendar = DateUtils.stringToCalendar(date1, pattern)
        val localDate1 = LocalDate.of(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        return localDate1.compareTo(selectLocalDate2)
    }

}
