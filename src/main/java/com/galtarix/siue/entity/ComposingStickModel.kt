/*
 * Holds one date as strings: year, month and day, then nongLi, tianGan and diZhi values for year,
 * month, day and hour, all empty by default.
 */
package com.galtarix.siue.entity

class ComposingStickModel {

    var id: Long = 0
    var year: String = ""
    var month: String = ""
    var day: String = ""
    var nongLiYear: String = ""
    var nongLiMonth: String = ""
    var nongLiDay: String = ""
    var nongLiHour: String = ""
    var tianGanYear: String = ""
    var tianGanMonth: String = ""
    var tianGanDay: String = ""
    var tianGanHour: String = ""
    var diZhiYear: String = ""
    var diZhiMonth: String = ""
    var diZhiDay: String = ""
    var diZhiHour: String = ""

}
