/*
 * Serializable single-record counterpart of the list entry, adding hour and holding siZhuList as a
 * string; fields start empty, week at -1.
 */
package com.galtarix.siue.entity

import app.common.core.util.DateUtils
import java.io.Serializable

class WelleVikModel : Serializable {
    var id = ""
    var year = ""
    var month = ""
    var day = ""
    var hour = ""
    var lunarCalendarTime = ""
    var lunarCalendarDay = ""
    var week: Int = -1
    var yearOf = ""
    var fiveElements = ""
    var pengzuTaboos = ""
    var eclipticUnderworld = ""
    var twelveValues = ""
    var yearPassedDay = ""
    var yearRemainDay = ""
    var suitable = ""
    var avoid = ""
    var thoroughfare = ""
    var fetalGodFormula = ""
    var moslemCalendar = ""
    var fiveElementsToday = ""
    var luckyGod = ""
    var demon = ""
    var moon = ""
    var sunMoonYellowScripture = ""
    var mengZhongjiYue = ""
    var nineStars = ""
    var lizao = ""
    var distanceChuXiDayCount = ""
    var siZhuList = ""

    /**
     * Same shift as the list entry: week + 1 goes to DateUtils.conventWeekDesc, so the default -1
     * arrives there as 0.
     */
    fun getWeekDesc(): String = DateUtils.conventWeekDesc(week + 1)

}
