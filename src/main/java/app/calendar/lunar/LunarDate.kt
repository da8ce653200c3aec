/*
 * Converts a Gregorian date to a lunar year, month and day by counting days from LunarData's base
 * day. It first subtracts whole lunar years from 1900, then whole months of the found year, with
 * any leap month taking its own slot. All conversion happens once in the constructor. Later calls
 * only format the stored fields or pass them to GanzhiCalendar, LunarFestival, SolarFestival and
 * HolidayCalendar.
 */
package app.calendar.lunar

import org.threeten.bp.LocalDate

/**
 * 农历日期类
 * 实现公历到农历的转换和农历信息的查询
 */
class LunarDate(localDate: LocalDate) {
    // 公历日期
    val solarYear: Int = localDate.year
    val solarMonth: Int = localDate.monthValue
    val solarDay: Int = localDate.dayOfMonth

    // 农历年份和月份
    val lunarYear: Int
    val lunarMonth: Int
    val lunarDay: Int
    val leapMonth: Boolean

    // 中国传统月份名称
    val traditionalMonthNames = arrayOf("正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊")

    // 生肖动物
    val zodiacAnimals = arrayOf("鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪")

    // 中文数字
    val chineseDigits = arrayOf("一", "二", "三", "四", "五", "六", "七", "八", "九", "十")

    // 中文月份数字
    val chineseMonthNumbers = arrayOf("一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二")

    init {
        // 计算农历日期
        val daysFromBase = localDate.toEpochDay() - LunarData.getBaseEpochDay()
        // Zero-based offset from the base day, which the year loop treats as the first day of
        // lunar year 1900; it shrinks year by year, then month by month, until it fits inside one
        // month.
        var remainingDays = daysFromBase.toInt()

        // 确定农历年份
        var y = 1900
        while (y <= LunarData.getMaxYear()) {
            val yearDays = LunarData.getYearDays(y)
            if (remainingDays < yearDays) {
                break
            }
            remainingDays -= yearDays
            y++
        }

        lunarYear = y

        // 确定农历月份
        val leapMonthNum = LunarData.getLeapMonth(lunarYear)
        var passedLeapMonth = false
        var monthIndex = 1

        while (monthIndex < 13) {
            // With a leap month after month N, slot N+1 is the leap month and each later slot k
            // holds ordinary month k-1; e.g. leap month 4 gives slots 4 (month four), 5 (leap
            // four), 6 (month five).
            val currentMonthDays = if (leapMonthNum > 0 && monthIndex == leapMonthNum + 1) {
                // 处理闰月
                passedLeapMonth = true
                LunarData.getLeapDays(lunarYear)
            } else {
                // 正常月份，闰月之后的月份序号需减一
                LunarData.getMonthDays(lunarYear, if (passedLeapMonth) monthIndex - 1 else monthIndex)
            }
            if (remainingDays < currentMonthDays) {
                break
            }
            remainingDays -= currentMonthDays
            monthIndex++
        }

        val isLeapMonth = leapMonthNum > 0 && monthIndex == leapMonthNum + 1

        leapMonth = isLeapMonth

        // The leap slot keeps lunarMonth one above its number, so leap four is stored as 5 with
        // leapMonth true; later slots step back by one, so slot 6 becomes month 5.
        lunarMonth = if (passedLeapMonth && !isLeapMonth) monthIndex - 1 else monthIndex

        // 确定农历日期
        lunarDay = remainingDays + 1
    }

    // 重写toString方法
    override fun toString(): String {
        // Joins the ganzhi year, zodiac, 年, traditional month name and day name.
        return String.format("%s%s年 %s%s",
            getGanzhiYear(), getLunarZodiac(),
            getTraditionalMonthName(),
            getLunarDayName())
    }

    /**
     * 获取农历年天干地支
     */
    fun getGanzhiYear(): String {
        return GanzhiCalendar.getYearName(lunarYear)
    }

    /**
     * 获取农历年生肖
     */
    fun getLunarZodiac(): String? {
        return getZodiacOfYear(lunarYear)
    }

    /**
     * 获取指定年份的生肖
     */
    fun getZodiacOfYear(year: Int): String? {
        if (year < 1900) {
            return null
        }
        // Counts from 1900 as a rat year: 1900 and 1912 give 鼠, 1901 gives 牛. Earlier years return
        // null because Kotlin's % keeps the sign, and a negative remainder is no valid index.
        return zodiacAnimals[(year - 1900) % zodiacAnimals.size]
    }

    /**
     * 获取传统农历月份名称
     */
    fun getTraditionalMonthName(): String {
        return getMonthName(true)
    }

    /**
     * 获取农历月份名称
     */
    fun getMonthName(traditional: Boolean): String {
        // Undoes the +1 stored for a leap slot, so leap four (lunarMonth 5) prints as 闰四月.
        return formatMonth(leapMonth, if (leapMonth) lunarMonth - 1 else lunarMonth, traditional)
    }

    /**
     * 格式化月份名称
     */
    fun formatMonth(leap: Boolean, month: Int, traditional: Boolean): String {
        return buildString {
            if (leap) {
                append("闰")
            }
            // month must be 1 to 12; in traditional form, 1, 11 and 12 print as 正, 冬 and 腊.
            append(if (traditional) traditionalMonthNames[month - 1] else chineseMonthNumbers[month - 1])
            append("月")
        }
    }

    /**
     * 获取农历日名称
     */
    fun getLunarDayName(): String {
        val dayPrefixes = arrayOf("初", "十", "廿", "卅")
        val tenIndex = lunarDay / 10
        // Days 1 to 9 map to indices 0 to 8, and multiples of ten map to 十 at index 9; e.g. day 21
        // gives tenIndex 2 and dayIndex 0, which is 廿一.
        val dayIndex = if (lunarDay % 10 == 0) 9 else lunarDay % 10 - 1

        // Multiples of ten are spelled out because the general rule would yield 十十, 廿十 and 卅十;
        // days above 30 give an empty name.
        return when {
            lunarDay > 30 -> ""
            lunarDay == 10 -> "初十"
            lunarDay == 20 -> "二十"
            lunarDay == 30 -> "三十"
            else -> dayPrefixes[tenIndex] + chineseDigits[dayIndex]
        }
    }

    /**
     * 获取农历节日
     */
    fun getLunarFestival(): String? {
        // A leap month's lunarMonth is one above its number, and festivals fall in ordinary months only.
        if (leapMonth) return null
        return LunarFestival.getFestivalForDate(lunarYear, lunarMonth, lunarDay)
    }

    /**
     * 获取公历节日
     */
    fun getSolarFestival(): String? {
        // Looked up by solar month and day only, so the same name comes back every year.
        return SolarFestival.getFestival(solarMonth, solarDay)
    }

    /**
     * 获取节日
     */
    fun getHoliday(): String? {
        // Unlike the solar festival lookup, this one also receives the year.
        return HolidayCalendar.getFestival(solarYear, solarMonth, solarDay)
    }
}
