/*
 * Describes one report record that can be passed along as Serializable, with birth date parts in
 * numeric and string form plus location fields. Derived properties turn stored values into display
 * text: reportType into a label, the date parts into a padded timestamp, and the nongLi strings
 * into one line. Icon and colour lookups for a given text are passed to AlmanacHelper.
 */
package com.galtarix.siue.entity

import app.feedback.AlmanacHelper

import java.io.Serializable

class ComposingStickReportModel: Serializable {


    var id: Long = 0
    var paiPanReportId: Long = 0
    var paiPanReportName: String = ""

    var reportType: Int = 0
    var sex: Int = 0
    var year: String = ""
    var month: Int = 0
    var day: Int = 0
    var hour: Int = 0
    var minute: Int = 0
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
    var createTime: String = ""
    var reportStatus: Int = 0

    fun getImgRes(text: String): Int {
        return AlmanacHelper.getWuxingIconRes(text)
    }

    var animal: String = ""
    var solarCalendar: String = ""
    var solarTime: String = ""
    var latitude: String = ""
    var longitude: String = ""
    var address: String = ""

    val reportValue: String
        get() {
            // Codes 0 through 6 map to labels, and any other reportType gives an empty string.
            when (reportType) {
                0 -> return "总盘"
                1 -> return "财运"
                2 -> return "爱情"
                3 -> return "亲情"
                4 -> return "父母"
                5 -> return "事业"
                6 -> return "婚姻"
                else -> return "";
            }
        }

    val dateFormat: String
        get() {
            // Pads each part to two digits, so year 2020, month 3, day 7, hour 9 and minute 5 give
            // 2020年03月07日 09:05.
            var strMonth = String.format("%02d", month)
            var strDay = String.format("%02d", day)

            var strHour = String.format("%02d", hour)
            var strMinute = String.format("%02d", minute)
            return "$year" + "年" + "$strMonth" + "月" + "$strDay" + "日" + " $strHour:$strMinute"
        }

    fun getColorInt(text:String):Int{
       return AlmanacHelper.getWuxingColor(text)
    }


    val lunarDateFormat: String
        get() = "$nongLiYear" + "$nongLiMonth" + "$nongLiDay" + "  " + "$nongLiHour"


}
