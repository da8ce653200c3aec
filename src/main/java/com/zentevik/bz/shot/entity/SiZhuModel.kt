/*
 * Holds one set of four pillars (year, month, day, hour) as strings, grouped as plain values,
 * lunar forms, heavenly stems, earthly branches and naYin values. Every field, id included, starts
 * as an empty string.
 */
package com.zentevik.bz.shot.entity

class SiZhuModel {
    var id: String = ""

    //年，月，日，时
    var year: String = ""
    var month: String = ""
    var day: String = ""
    var hour: String = ""

    //（农历）
    var nongLiYear: String = ""
    var nongLiMonth: String = ""
    var nongLiDay: String = ""
    var nongLiHour: String = ""

    //（天干）
    var tianGanYear: String = ""
    /**
     * The stem fields are declared as year, month, hour, day, unlike the other groups, but this
     * order does not change how the fields are read.
     */
    var tianGanMonth: String = ""
    var tianGanHour: String = ""
    var tianGanDay: String = ""

    //（地支）
    var diZhiYear: String = ""
    var diZhiMonth: String = ""
    var diZhiDay: String = ""
    var diZhiHour: String = ""

    //(纳音）
    var naYinYear: String = ""
    var naYinMonth: String = ""
    var naYinDay: String = ""
    var naYinHour: String = ""
}
