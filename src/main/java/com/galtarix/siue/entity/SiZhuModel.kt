/*
 * A mutable holder for one chart result: an id, four date strings, their nongLi forms, and a
 * tianGan, diZhi and naYin string for each period, all starting empty rather than null.
 */
package com.galtarix.siue.entity

class SiZhuModel {
    var id: String = ""
    var year: String = ""
    var month: String = ""
    var day: String = ""
    var hour: String = ""
    var nongLiYear: String = ""
    var nongLiMonth: String = ""
    var nongLiDay: String = ""
    var nongLiHour: String = ""

    /**
     * 天干
     */
    var tianGanYear: String = ""
    var tianGanMonth: String = ""
    /**
     * This is declared before tianGanDay, unlike the day-then-hour order of the other groups.
     */
    var tianGanHour: String = ""
    var tianGanDay: String = ""

    /**
     * 地支
     */
    var diZhiYear: String = ""
    var diZhiMonth: String = ""
    var diZhiDay: String = ""
    var diZhiHour: String = ""

    /**
     * 纳音
     */
    var naYinYear: String = ""
    var naYinMonth: String = ""
    var naYinDay: String = ""
    var naYinHour: String = ""
}
