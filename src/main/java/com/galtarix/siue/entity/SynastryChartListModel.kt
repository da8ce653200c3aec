/*
 * Holds one saved synastry record that pairs a left and a right person. Each side has a sex, a
 * case id and name, solar birth fields and lunar birth fields. The date fields are strings that
 * start empty.
 */
package com.galtarix.siue.entity

class SynastryChartListModel {
    var id: Long = 0
    var appid = ""
    var userId = ""
    var sexLeft = 0
    var sexRight = 0
    var userCaseIdLeft = ""
    var userCaseIdRight = ""
    var userCaseNameLeft = ""
    var userCaseNameRight = ""
    var yearLeft = "" //"阳历生日/年"
    var monthLeft = ""//"阳历生日/月"
    var dayLeft = ""//"阳历生日/日"
    var hourLeft = ""//"阳历生日/时"
    var minuteLeft = ""//"阳历生日/分钟"
    var solarTimeLeft = ""//"时间校正结果":

    var nongLiYearLeft = ""//"农历生日/年"
    var nongLiMonthLeft =""// "农历生日/月"
    var nongLiDayLeft = ""//"农历生日/日"
    var nongLiHourLeft = ""//"农历生日/时"
    var yearRight = ""//"阳历生日/年"
    var monthRight = ""//"阳历生日/月"
    var dayRight = ""//"阳历生日/日"
    var hourRight = ""//"阳历生日/时"
    var nongLiYearRight = ""//"农历生日/年"
    var nongLiMonthRight = ""//"农历生日/月"
    var nongLiDayRight = ""//"农历生日/日"
    var nongLiHourRight = ""//"农历生日/时"
    var minuteRight = ""//"阳历生日/分钟"
    var solarTimeRight = ""//"时间校正结果":
    var createTime = ""//"创建时间"

    /**
     * Joins the lunar year, month and day with no separator, then adds two spaces and the lunar
     * hour; empty fields add nothing, so an empty record gives just two spaces.
     */
    fun getLunarDateLeftFormat(): String {
        return """${nongLiYearLeft}${nongLiMonthLeft}${nongLiDayLeft}  $nongLiHourLeft"""
    }

    fun getLunarDateRightFormat(): String {
        return """${nongLiYearRight}${nongLiMonthRight}${nongLiDayRight}  $nongLiHourRight"""
    }
}
