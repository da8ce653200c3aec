package app.calendar.lunar

import com.nlf.calendar.LunarYear

/** Stem-branch names of lunar years, from cn.6tail lunar. */
object GanzhiCalendar {
    /** For example 2024 gives 甲辰. */
    fun getYearName(lunarYear: Int): String = LunarYear.fromYear(lunarYear).ganZhi
}
