/*
 * Looks up fixed Gregorian festivals by month and day in a table filled once when the object
 * initializes; the year plays no part, and dates without an entry yield null.
 */
package app.calendar.lunar

/**
 * 公历节日查询类
 */
object SolarFestival {
    @JvmField
    val festivals: HashMap<Pair<Int, Int>, String> = HashMap()

    init {
        festivals[1 to 1] = "元旦"
        festivals[2 to 14] = "情人节"
        festivals[3 to 8] = "妇女节"
        festivals[3 to 12] = "植树节"
        festivals[3 to 15] = "消费者"
        festivals[4 to 1] = "愚人节"
        festivals[5 to 1] = "劳动节"
        festivals[5 to 4] = "青年节"
        festivals[6 to 1] = "儿童节"
        festivals[7 to 1] = "建党节"
        festivals[8 to 1] = "建军节"
        festivals[9 to 10] = "教师节"
        festivals[10 to 1] = "国庆节"
    }

    /**
     * 获取公历节日名称
     */
    fun getFestival(month: Int, day: Int): String? {
        // Pair equality compares both numbers in order, so 3 to 12 and 12 to 3 are different keys.
        return festivals[month to day]
    }
}
