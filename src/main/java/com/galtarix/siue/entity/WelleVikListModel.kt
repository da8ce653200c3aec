/*
 * Mutable holder for one list entry: text properties start empty, week at -1 and siZhuList, typed
 * Any?, at null.
 */
package com.galtarix.siue.entity

import app.common.core.util.DateUtils

class WelleVikListModel {
    var id = ""
    var year = ""
    var month = ""
    var day = ""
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
    var siZhuList: Any? = null

    /**
     * Recomputed on each read; week is shifted up by one first, so the unset value -1 is passed as
     * 0 and 0 as 1.
     */
    val weekDesc: String
        get() = DateUtils.conventWeekDesc(week + 1)
}
