/*
 * Maps lunar (month, day) pairs to festival names in a table filled once when the object
 * initializes. It also adjusts the New Year's Eve lookup for years whose twelfth month is short.
 */
package app.calendar.lunar

/**
 * 农历节日查询类
 */
object LunarFestival {
    @JvmField
    val festivals: HashMap<Pair<Int, Int>, String> = HashMap()

    init {
        festivals[1 to 1] = "春节"
        festivals[1 to 15] = "元宵节"
        festivals[5 to 5] = "端午节"
        festivals[7 to 7] = "七夕"
        festivals[7 to 15] = "中元节"
        festivals[8 to 15] = "中秋节"
        festivals[9 to 9] = "重阳节"
        festivals[10 to 15] = "下元节"
        festivals[12 to 8] = "腊八节"
        festivals[12 to 23] = "小年"
        festivals[12 to 30] = "除夕"
    }

    /**
     * 获取农历节日名称
     */
    fun getFestival(month: Int, day: Int): String? {
        return festivals[month to day]
    }

    /**
     * 处理小月等特殊情况的农历节日
     */
    fun getFestivalForDate(year: Int, month: Int, day: Int): String? {
        // 处理除夕（有时是小月29日）
        if (month == 12 && day == 29) {
            // When month 12 has only 29 days, its 29th is the last day of the year and is reported
            // as 除夕, the 12/30 festival.
            val monthDays = LunarData.getMonthDays(year, month)
            if (monthDays == 29) {
                return getFestival(12, 30)
            }
        }
        // Pairs absent from the table return null.
        return getFestival(month, day)
    }
}
