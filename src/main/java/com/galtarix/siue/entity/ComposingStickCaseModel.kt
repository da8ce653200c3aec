package com.galtarix.siue.entity

import app.feedback.AlmanacHelper
import java.io.Serializable

/**
 * 排盘案例
 * */
class ComposingStickCaseModel : Serializable{

    var caseName = "" //名称
    /**
     * 0 means male and 1 means female; no other value is given a meaning.
     */
    var sex: Int = 0 //性别：0男，1女
    var year = "" //年
    var month: Int = 0 //月
    var day: Int = 0 //日
    var hour: Int = 0 //时
    var isDst: Int = 0 //是否夏令时
    var minute: Int = 0 //分

    var nongLiYear = "" //年份
    var nongLiMonth = "" //月份
    var nongLiDay = "" //日期
    var nongLiHour = "" //时辰

    var tianGanYear = "" //年干
    var tianGanMonth = "" //月干
    var tianGanDay = "" //日干
    var tianGanHour = "" //时干

    var diZhiYear = "" //年地支
    var diZhiMonth = "" //月地支
    var diZhiDay = "" //日地支
    var diZhiHour = "" //时地支

    var animal = "" //生肖
    var address = "" //地址
    var id: Long = 0 //id
    var solarCalendar = "" //阳历
    var solarTime = "" //阳历时间
    var latitude = "" //纬度
    var longitude = "" //经度
    var createTime: String = ""//创建时间

    /**
     * 获取公历时间
     * */
    fun getDateFormat(): String{
        // Month, day, hour and minute are zero-padded to two digits, e.g. month 3, day 7, 9:05
        // gives "2024年03月07日 09:05" when year is "2024". The year is a string and is inserted
        // unpadded.
        val monthString = String.format("%02d", month)
        val dayString = String.format("%02d", day)
        val hourString = String.format("%02d", hour)
        val minuseString = String.format("%02d", minute)
        return "${year}年${monthString}月${dayString}日 ${hourString}:${minuseString}"
    }

    /**
     * 获取农历时间
     * */
    fun getLunarDateFormat(): String {
        // The lunar parts are joined with no separator, and two spaces come before the hour.
        return "${nongLiYear}${nongLiMonth}${nongLiDay}  ${nongLiHour}"
    }

    fun getColorInt(text: String): Int {
        return AlmanacHelper.getWuxingColor(text)
    }

    fun getImgRes(text: String): Int {
        return AlmanacHelper.getWuxingIconRes(text)
    }

}
