/*
 * Models one hour slot of a calendar day and turns its string fields into a styled multi-line
 * description. getJiStatusImageRes maps jiStatus to one of two drawables. getDesc joins the fields
 * into labelled rows and colours each label. An empty field still leaves its label and spacing in
 * the output.
 */
package com.galtarix.siue.entity

import androidx.core.content.ContextCompat

import android.content.Context
import android.text.SpannableStringBuilder

import com.galtarix.siue.R
import com.blankj.utilcode.util.SpanUtils

class PerpetualCalendarHourModel {
    var id : Long = 0

    var year : String = ""

    var month : String = ""

    var day : String = ""

    /**
     * 时辰标题
     */
    var hourTitle : String = ""

    /**
     * 八字信息
     */
    var hourSizhu : String = ""

    /**
     * 五行信息
     */
    var hourFiveElements : String = ""

    /**
     * 五行
     */
    var hourFive : String = ""

    /**
     * 冲
     */
    var hourThoroughfare : String = ""

    /**
     * 煞方
     */
    var hourShafang : String = ""

    /**
     * This value follows the 时冲 label in getDesc, while hourThoroughfare follows the 冲 label.
     */
    var hourChong : String = ""

    /**
     * 原神
     */
    var hourYuanshen : String = ""

    /**
     * 星神
     */
    var hourXingshen : String = ""

    /**
     * 彭祖百忌
     */
    var hourPengzuTaboos : String = ""

    /**
     * 宜动用
     */
    var hourSuitable : String = ""

    /**
     * 忌动用
     */
    var hourAvoid : String = ""

    /**
     * This defaults to 1. Any other value, such as 0 or 2, selects icon_xiong in
     * getJiStatusImageRes.
     */
    var jiStatus : Int = 1

    fun getJiStatusImageRes() : Int{
        return if (jiStatus == 1) {
            R.drawable.icon_ji
        } else {
            R.drawable.icon_xiong
        }
    }

    /**
     * Builds six lines: hourSizhu, hourFiveElements and hourFive each on its own line, then
     * 冲/煞方/时冲, then 原神/星神, and last 彭祖百忌, which has no trailing newline.
     */
    fun getDesc(context: Context) : SpannableStringBuilder {
        val spanUtils = SpanUtils()
        spanUtils.append(hourSizhu)
        spanUtils.appendLine()
        spanUtils.append(hourFiveElements)
        spanUtils.appendLine()
        spanUtils.append(hourFive)
        spanUtils.appendLine()
        spanUtils.append("冲:")
        // setForegroundColor applies to the text appended just before it, so only the label is
        // coloured and the value keeps the default colour.
        spanUtils.setForegroundColor(ContextCompat.getColor(context,R.color.color_txt_19))
        // Three spaces separate the items that share a line.
        spanUtils.append(hourThoroughfare).append("   ")
        spanUtils.append("煞方:")
        spanUtils.setForegroundColor(ContextCompat.getColor(context,R.color.color_txt_19))
        spanUtils.append(hourShafang).append("   ")
        spanUtils.append("时冲:")
        spanUtils.setForegroundColor(ContextCompat.getColor(context,R.color.color_txt_19))
        spanUtils.append(hourChong).append("   ")
        spanUtils.appendLine()
        spanUtils.append("原神:")
        spanUtils.setForegroundColor(ContextCompat.getColor(context,R.color.color_txt_19))
        spanUtils.append(hourYuanshen).append("   ")
        spanUtils.append("星神:")
        spanUtils.setForegroundColor(ContextCompat.getColor(context,R.color.color_txt_19))
        spanUtils.append(hourXingshen).append("   ")
        spanUtils.appendLine()
        spanUtils.append("彭祖百忌:")
        spanUtils.setForegroundColor(ContextCompat.getColor(context,R.color.color_txt_19))
        spanUtils.append(hourPengzuTaboos)
        return spanUtils.create()
    }
}
