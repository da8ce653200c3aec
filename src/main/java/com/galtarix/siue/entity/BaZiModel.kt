/*
 * Holds one birth chart as a serializable bag of mutable fields, most of them strings that default
 * to empty. The solar date keeps the year as text and the month through minute as integers, while
 * the lunar date and the per-pillar values are text. Five element weights are numeric strings that
 * default to "0" and are parsed only when read. The methods build display strings from these
 * fields and turn the weights into integer progress values on a shared times-1000 scale, so the
 * maximum and each bar can be compared directly.
 */
package com.galtarix.siue.entity

import android.text.TextUtils
import java.io.Serializable
import java.util.Locale

class BaZiModel : Serializable {
    var id = ""

    //阳历时间
    var year = ""
    /**
     * These integers are zero-padded to two digits by getDateFormat, so the default of 0 prints as
     * "00".
     */
    var month = 0
    var day = 0
    var hour = 0
    var minute = 0

    //农历时间
    var nongLiYear = ""
    var nongLiMonth = ""
    var nongLiDay = ""
    var nongLiHour = ""

    //天干
    var tianGanYear = ""
    var tianGanYearRemark = ""
    var tianGanMonth = ""
    var tianGanMonthRemark = ""
    var tianGanDay = ""
    var tianGanDayRemark = ""
    var tianGanHour = ""
    var tianGanHourRemark = ""

    // 八字
    var baZiYear = ""
    var baZiMonth = ""
    var baZiDay = ""
    var baZiHour = ""

    // 五行
    var fiveElementsYear = ""
    var fiveElementsMonth = ""
    var fiveElementsDay = ""
    var fiveElementsHour = ""

    // 地支
    var diZhiYear = ""
    var diZhiYearRemark = ""
    var diZhiMonth = ""
    var diZhiMonthRemark = ""
    var diZhiDay = ""
    var diZhiDayRemark = ""
    var diZhiHour = ""
    var diZhiHourRemark = ""

    // 藏干 ZangGan
    var zangGanYear = ""
    var zangGanMonth = ""
    var zangGanDay = ""
    var zangGanHour = ""

    // 纳音
    var naYinYear = ""
    var naYinMonth = ""
    var naYinDay = ""
    var naYinHour = ""

    //旬空 (XunKong)
    var xunKongYear = ""
    var xunKongMonth = ""
    var xunKongDay = ""
    var xunKongHour = ""

    // 旬
    var xunYear = ""
    var xunMonth = ""
    var xunDay = ""
    var xunHour = ""

    // 地势 (DiShi)
    var diShiYear = ""
    var diShiMonth = ""
    var diShiDay = ""
    var diShiHour = ""

    // 胎元 太元
    var taiYuan = ""

    //胎息 太息
    var taiXi = ""

    // 命宫
    var mingGong = ""

    // 身宫
    var shenGong = ""

    // 喜用
    var xiYongSheng = ""

    /**
     * 五行金
     */
    var fiveElementsJing = "0"

    /**
     * 五行木
     */
    var fiveElementsMu = "0"

    /**
     * 五行水
     */
    var fiveElementsShui = "0"

    /**
     * 五行火
     */
    var fiveElementsHuo = "0"

    /**
     * 五行土
     */
    var fiveElementsTu = "0"

    /**
     * 天字 吞类
     */
    var tonLei = ""

    /**
     * 易类
     */
    var yiLei = ""

    /**
     * 生日吉神
     */
    var birthdayJiSheng = ""

    /**
     * 大运
     */
    var daYun = ""

    /**
     * 天干十神流年命格
     */
    var tgLiuYi = ""

    /**
     * 地支十神流月命格
     */
    var dzLiuYi = ""

    fun getDateFormat(): String {
        // Locale.CHINA fixes how the digits are formatted; for example, month 3, day 7, hour 9 and
        // minute 5 give "03月07日 09:05" after the year.
        return "$year\u5e74${String.format(Locale.CHINA, "%02d月%02d日 %02d:%02d", month, day, hour, minute)}"
    }

    fun getLunarDateFormat(): String {
        return "$nongLiYear$nongLiMonth$nongLiDay $nongLiHour"
    }

    /**
     * 四个地支
     */
    fun getSiZhuDiZhi(): String {
        // Empty branches still keep their separators, so an unfilled chart yields "---".
        return "$diZhiYear-$diZhiMonth-$diZhiDay-$diZhiHour"
    }

    /**
     * 四个天干
     */
    fun getSiZhuTianGan(): String {
        return "$tianGanYear-$tianGanMonth-$tianGanDay-$tianGanHour"
    }

    fun getMaxValueByWuXing(): Int {
        val wuXingDoubleList = listOf(
            fiveElementsJing.toDouble(),
            fiveElementsMu.toDouble(),
            fiveElementsShui.toDouble(),
            fiveElementsHuo.toDouble(),
            fiveElementsTu.toDouble()
        )


        // The list always has five entries, so maxOrNull cannot return null; a top weight of
        // 0.3456 becomes 345.6 and toInt truncates it to 345.
        return wuXingDoubleList.maxOrNull()!!.times(1000).toInt()
    }

    /**
     * 把五行值换算成进度值，空值按 0 处理
     */
    fun getProgressByWuXing(wuXingValue: String): Int {
        val wuXingValueText = if (TextUtils.isEmpty(wuXingValue)) {
            "0"
        } else {
            wuXingValue
        }
        val wuxingPercent = wuXingValueText.toDouble()
        // Uses the same times-1000 truncation as getMaxValueByWuXing, so 0.25 maps to 250 against
        // that maximum.
        return (wuxingPercent * 1000).toInt()
    }
}
