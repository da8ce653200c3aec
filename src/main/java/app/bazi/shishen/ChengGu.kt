/*
 * Looks up four weight tables and sums them. getChengGu normalises the month text and finds the
 * index of each part. If any part is missing it returns the fallback map with qian 0; otherwise it
 * sums the four weights and picks the description from the total.
 */
package app.bazi.shishen

/**
 * 称骨 (bone weight): the classic weights of the birth year's gan-zhi, the lunar month, the lunar
 * day and the hour branch, summed in qian (10 qian = 1 liang). Month, day and hour come as the
 * chart gives them ("正月"/"闰四月", "初一", "子时"). Answers "zhong" (e.g. "4两2钱") and "desc".
 */
private val YEAR_QIAN = mapOf(
    "甲子" to 12, "乙丑" to 9, "丙寅" to 6, "丁卯" to 7, "戊辰" to 12, "己巳" to 5, "庚午" to 9, "辛未" to 8, "壬申" to 7, "癸酉" to 8,
    "甲戌" to 15, "乙亥" to 9, "丙子" to 16, "丁丑" to 8, "戊寅" to 8, "己卯" to 19, "庚辰" to 12, "辛巳" to 6, "壬午" to 8, "癸未" to 7,
    "甲申" to 5, "乙酉" to 15, "丙戌" to 6, "丁亥" to 16, "戊子" to 15, "己丑" to 7, "庚寅" to 9, "辛卯" to 12, "壬辰" to 10, "癸巳" to 7,
    "甲午" to 15, "乙未" to 6, "丙申" to 5, "丁酉" to 14, "戊戌" to 14, "己亥" to 9, "庚子" to 7, "辛丑" to 7, "壬寅" to 9, "癸卯" to 12,
    "甲辰" to 8, "乙巳" to 7, "丙午" to 13, "丁未" to 5, "戊申" to 14, "己酉" to 5, "庚戌" to 9, "辛亥" to 17, "壬子" to 5, "癸丑" to 7,
    "甲寅" to 12, "乙卯" to 8, "丙辰" to 8, "丁巳" to 6, "戊午" to 19, "己未" to 6, "庚申" to 8, "辛酉" to 16, "壬戌" to 10, "癸亥" to 6)
private val MONTHS = listOf("正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊")
private val MONTH_QIAN = intArrayOf(6, 7, 18, 9, 5, 16, 9, 15, 18, 8, 9, 5)
private val DAYS = listOf("初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十", "十一", "十二", "十三", "十四", "十五",
    "十六", "十七", "十八", "十九", "二十", "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十")
private val DAY_QIAN = intArrayOf(5, 10, 8, 15, 16, 15, 8, 16, 8, 16, 9, 17, 8, 17, 10, 8, 9, 18, 5, 15, 10, 9, 8, 9, 15, 18, 7, 8, 16, 6)
private const val ZHI = "子丑寅卯辰巳午未申酉戌亥"
private val HOUR_QIAN = intArrayOf(16, 6, 7, 10, 9, 16, 10, 8, 8, 9, 6, 6)

fun getChengGu(yearGanZhi: String, lunarMonth: String, lunarDay: String, hour: String): Map<String, Any> {
    // Stripping 闰 and 月 makes a leap month weigh the same as its plain month. Then "十一" becomes 冬,
    // "十二" becomes 腊 and "一" becomes 正; "十一" must be replaced first, or its 一 would turn into 正.
    // For example, "闰十一月" becomes "十一", then "冬", which is index 10.
    val month = lunarMonth.removePrefix("闰").removeSuffix("月").replace("十一", "冬").replace("十二", "腊").replace("一", "正")
    val m = MONTHS.indexOf(month)
    val d = DAYS.indexOf(lunarDay)
    // Only the first character counts, so "子时" and "子" both give 0. An empty string gives -1.
    val h = hour.firstOrNull()?.let { ZHI.indexOf(it) } ?: -1
    val y = YEAR_QIAN[yearGanZhi]
    if (y == null || m < 0 || d < 0 || h < 0) return mapOf("zhong" to "", "desc" to "出生信息不全，无法称骨", "qian" to 0)
    val qian = y + MONTH_QIAN[m] + DAY_QIAN[d] + HOUR_QIAN[h]
    // Integer division splits the total, so 42 qian gives "4两2钱".
    val zhong = "${qian / 10}两${qian % 10}钱"
    // The bands include their upper bounds: 30 falls in the first band and 45 in the second.
    val desc = when {
        qian <= 30 -> "（示例文本）骨轻，早年辛劳，凡事需靠自身努力。"
        qian <= 45 -> "（示例文本）骨重适中，衣食无忧，中年渐入佳境。"
        else -> "（示例文本）骨重，福禄丰厚，一生多得助力。"
    }
    return mapOf("zhong" to zhong, "desc" to desc, "qian" to qian)
}
