/*
 * Holds one chart's computed results: per-pillar stems, branches, colors and paraphrases, nearby
 * term and festival names with day counts, the period list and the pillar rows. Every field starts
 * as an empty string, empty list or new object, so a fresh instance is never null-filled. The
 * helper methods only read state: one reformats solarTime, two join daYunYearMap, two take maxima
 * over baZiListOnSiZhu.
 */
package com.galtarix.siue.entity

import app.common.core.util.DateUtils

import java.io.Serializable

class CSBasicModel : Serializable {

    var fiveElementsYearTianGan: String = ""
    var fiveElementsYearTianGanColor: String = ""
    var fiveElementsMonthTianGan: String = ""
    var fiveElementsMonthTianGanColor: String = ""
    var fiveElementsDayTianGan: String = ""
    var fiveElementsDayTianGanColor: String = ""
    var fiveElementsHourTianGan: String = ""
    var fiveElementsHourTianGanColor: String = ""
    var diShiYearParaphrase: String = ""
    var diShiMonthParaphrase: String = ""
    var diShiDayParaphrase: String = ""
    var diShiHourParaphrase: String = ""
    var fiveElementsYearDiZhi: String = ""
    var fiveElementsYearDiZhiColor: String = ""
    var fiveElementsMonthDiZhi: String = ""
    var fiveElementsMonthDiZhiColor: String = ""
    var fiveElementsDayDiZhi: String = ""
    var fiveElementsDayDiZhiColor: String = ""
    var fiveElementsHourDiZhi: String = ""
    var fiveElementsHourDiZhiColor: String = ""
    var beforeJieQiName: String = ""
    var beforeJieQiCountDay: String = ""
    var afterJieQiName: String = ""
    var afterJieQiCountDay: String = ""
    var beforeJieRiName: String = ""
    var beforeJieRiCountDay: String = ""
    var afterJieRiName: String = ""
    var afterJieRiCountDay: String = ""
    /**
     * List order decides the order of the joined strings built below.
     */
    var daYunYearMap = arrayListOf<DaYunYearMapModel>()
    var baZiListOnSiZhu = arrayListOf<BaZiListOnSiZhuModel>()
    var baZi = BaZiModel()
    var solarCalendar: String = ""
    var daYunDesc: String = ""
    var xinZuo: String = ""
    var animal: String = ""
    var solarTime: String = ""
    var jiaoYun: String = ""
    var kongWang: String = ""
    var siLing: String = ""

    /**
     * The input pattern must match how solarTime is stored; the output uses 年, 月 and 日 in place of
     * the dashes.
     */
    fun getDateFormat(): String {
        return DateUtils.convertDateFormat(
            solarTime,
            "yyyy-MM-dd HH:mm",
            "yyyy年MM月dd日 HH:mm"
        )
    }

    // Joins the earthly branch of every period with "-"
    fun getYunDiZhuDiZhi(): String {
        val sb = StringBuilder()
        for ((index, value) in daYunYearMap.withIndex()) {
            sb.append(value.yunDiZhi)
            // The dash goes only between entries: three periods give "a-b-c", one gives "a", an
            // empty list gives "".
            if (index < daYunYearMap.size - 1) sb.append("-")
        }
        return sb.toString()
    }

    // Joins the heavenly stem of every period with "-"
    fun getYunDiZhuTianGan(): String {
        val sb = StringBuilder()
        for ((index, value) in daYunYearMap.withIndex()) {
            sb.append(value.yunTianGan)
            if (index < daYunYearMap.size - 1) sb.append("-")
        }
        return sb.toString()
    }

    fun maxCangGanValue(): Int {
        // maxOf throws NoSuchElementException on an empty list, so call this only after
        // baZiListOnSiZhu is filled.
        return baZiListOnSiZhu.maxOf { it.zangGanCount }
    }

    /**
     * Same rule as above: an empty baZiListOnSiZhu throws.
     */
    fun maxShenShaValue(): Int {
        return baZiListOnSiZhu.maxOf { it.shenShaCount }
    }
}
