/*
 * Holds the data for one day of a perpetual calendar: the Gregorian date, its lunar-calendar and
 * almanac text fields, a weekday number and a list of pillar strings. The one method turns the
 * weekday number into display text.
 */
package com.galtarix.siue.entity

import app.common.core.util.DateUtils

class PerpetualCalendarModel {
    var id: Long=0
    var year: String=""
    var month:String=""
    var day:String=""
    var lunarCalendarTime:String=""
    var lunarCalendarDay:String=""
    /**
     * Defaults to -1, which marks a weekday that has not been set.
     */
    var week:Int=-1
    var yearOf:String=""
    var fiveElements:String=""
    var pengzuTaboos:String=""
    var eclipticUnderworld:String=""
    var twelveValues:String=""
    var yearPassedDay:String=""
    var yearRemainDay:String=""
    var suitable:String=""
    var avoid:String=""
    var thoroughfare:String=""
    var fetalGodFormula:String=""
    var moslemCalendar:String=""
    var fiveElementsToday:String=""
    var luckyGod:String=""
    var demon:String=""
    var moon:String=""
    var sunMoonYellowScripture:String=""
    var mengZhongjiYue:String=""
    var nineStars:String=""
    var lizao:String=""
    var distanceChuXiDayCount:String=""
    var siZhuList= arrayListOf<String>()

    /**
     * Adds one to week before calling DateUtils, so the default -1 arrives as 0 and a week of 0
     * arrives as 1.
     */
    fun getWeekDesc(): String {
        return DateUtils.conventWeekDesc(this.week+1)
    }
}
