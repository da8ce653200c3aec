/*
 * Holds the year, month, day and hour pillar strings of a chart, each with a hex colour defaulting
 * to black, an element text and an explanation text, and maps a single element character to an
 * icon resource.
 */
package com.galtarix.siue.entity

import com.galtarix.siue.R

/**
 * 排盘基础信息
 * */
class ComposingStickBasicModel(
        var dateValue: String,
        var yearValue: String, //年柱
        var monthValue: String, //月柱
        var dayValue: String, //日柱
        var hourValue: String, //时柱

        var yearColor: String = "#000000", //年柱五行颜色
        var monthColor: String = "#000000", //月柱五行颜色
        var dayColor: String = "#000000", //日柱五行颜色
        var hourColor: String = "#000000", //时柱五行颜色

        var yearFiveValue: String = "", //年柱五行
        var monthFiveValue: String = "", //月柱五行
        var dayFiveValue: String = "", //日柱五行
        var hourFiveValue: String = "", //时柱五行

        var diShiYearParaphrase: String = "", //地势年柱释义
        var diShiMonthParaphrase: String = "", //地势月柱释义
        var diShiDayParaphrase: String = "", //地势日柱释义
        var diShiHourParaphrase: String = "", //地势时柱释义
){

    /**
     * Matches the whole string exactly against the five element characters, so "金" gives
     * ic_txt_wx_gold, while "" or "金水" give -1, which must be checked before use as a resource id.
     */
    fun getImgRes(text: String): Int {
        return when(text){
            "火" -> R.mipmap.ic_txt_wx_fire
            "土" -> R.mipmap.ic_txt_wx_soil
            "金" -> R.mipmap.ic_txt_wx_gold
            "木" -> R.mipmap.ic_txt_wx_wood
            "水" -> R.mipmap.ic_txt_wx_water
            else -> {
                -1
            }
        }
    }

}
