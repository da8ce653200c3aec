package com.zentevik.bz.shot.entity

import com.zentevik.bz.shot.util.DateUtils

class PerpetualCalendarModel {
    var id:Long = 0
    var year = ""                   //年
    var month = ""                  //月
    var day = ""                    //日
    var lunarCalendarTime = ""       //农历时间
    var lunarCalendarDay = ""       //黄历天
    var week = -1                   //星期
    /**
     * The stored week is shifted by one before conversion, so a week of 0 is passed as 1; the
     * default of -1 is passed as 0.
     */
    fun getWeekDesc(): String {
        return DateUtils.conventWeekDesc(week+1)
    }
    var yearOf = ""
    var fiveElements = ""           //五行
    var pengzuTaboos = ""           //彭祖百忌
    var eclipticUnderworld = ""     //黄道黑道
    var twelveValues = ""           //十二神值
    var yearPassedDay = ""          //年中已过天数
    var yearRemainDay = ""          //年内剩余日数
    var suitable = ""               //宜
    var avoid = ""                  //忌
    var thoroughfare = ""           //冲
    var fetalGodFormula = ""        //胎神吉煞
    var moslemCalendar = ""         //伊斯兰历
    var fiveElementsToday = ""      //今日五脏喜忌
    var luckyGod = ""               //吉神
    var demon = ""                  //凶煞
    var moon = ""                   //月
    var sunMoonYellowScripture = ""             //日月黄经
    var mengZhongjiYue = ""         //孟中祭月
    var nineStars = ""              //九星
    var lizao = ""
    /**
     * Starts empty, so callers indexing into it must check its size first.
     */
    var siZhuList = arrayListOf<String>()
    var distanceChuXiDayCount = ""  //除夕天数
}
