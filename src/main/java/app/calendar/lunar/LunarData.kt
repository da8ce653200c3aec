package app.calendar.lunar

import com.nlf.calendar.Lunar
import com.nlf.calendar.LunarMonth
import com.nlf.calendar.LunarYear

/**
 * Lunar year and month lengths for LunarDate, from cn.6tail lunar. Months are numbered 1 to 12;
 * the leap month is asked for apart, through getLeapMonth and getLeapDays.
 */
object LunarData {
    private val yearDays = HashMap<Int, Int>()

    /** Epoch day of lunar 1900-01-01 (solar 1900-01-31). */
    fun getBaseEpochDay(): Long = Lunar.fromYmd(1900, 1, 1).solar.run { org.threeten.bp.LocalDate.of(year, month, day).toEpochDay() }

    fun getMaxYear(): Int = 2100

    @Synchronized
    fun getYearDays(year: Int): Int = yearDays.getOrPut(year) { LunarYear.fromYear(year).dayCount }

    /** The leap month's number, or 0 when the year has none. */
    fun getLeapMonth(year: Int): Int = LunarYear.fromYear(year).leapMonth

    fun getLeapDays(year: Int): Int = getLeapMonth(year).let { if (it == 0) 0 else LunarMonth.fromYm(year, -it).dayCount }

    fun getMonthDays(year: Int, month: Int): Int = LunarMonth.fromYm(year, month).dayCount
}
