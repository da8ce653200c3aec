/*
 * Holds year, month, day and hour value strings, each empty unless given.
 */
package com.galtarix.siue.entity

class SiZhuGanZhiBasicInfoModel(yearValue: String = "",
                                monthValue: String = "",
                                dayValue: String = "",
                                hourValue: String = "") {
    /**
     * The constructor parameters only seed these mutable properties and are not properties
     * themselves.
     */
    var yearValue: String = yearValue
    var monthValue: String = monthValue
    var dayValue: String = dayValue
    var hourValue: String = hourValue
}
