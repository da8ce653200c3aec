/*
 * Mutable holder whose text fields all default to empty strings, so none reads as null before
 * being assigned.
 */
package com.galtarix.siue.entity

/**
 * 大运list
 */
class DaYunDataModel {
    var year = ""

    var month = ""

    var day = ""

    var hour = ""

    var nongLiDay = ""

    var baZiMonth = ""

    var lunarCalendarTime = ""

    var tianGanYear = ""

    var tianGanMonth = ""

    var tianGanDay = ""

    var tianGanHour = ""

    var diZhiYear = ""

    var diZhiMonth = ""

    var diZhiDay = ""

    var diZhiHour = ""

    /**
     * Defaults to a new empty instance, so it is never null.
     */
    var baZiShenShaVo: BaZiListOnSiZhuModel = BaZiListOnSiZhuModel()
}
