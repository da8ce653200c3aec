/*
 * Describes one two-hour period of a calendar day and turns its fields into multi-line styled text
 * for display. The fields are plain strings set from outside. getDesc reads them in a fixed order,
 * and getJiStatusImageRes picks one of two icons from jiStatus.
 */
package com.zentevik.bz.shot.entity

import android.content.Context
import android.text.SpannableStringBuilder
import androidx.core.content.ContextCompat
import com.galtarix.siue.R
import com.zentevik.bz.shot.util.SpanUtils

class PerpetualCalendarHourModel {
    var id:Long = 0
    var year = ""               //年
    var month = ""              //月
    var day = ""                //日
    var hourTitle = ""          //时辰
    var hourSizhu = ""          //时辰四柱
    var hourFiveElements = ""   //时辰五行
    var hourFive = ""           //时辰天地合
    var hourThoroughfare = ""   //时辰冲
    var hourShafang = ""        //时辰煞方
    var hourChong = ""          //时辰冲方
    var hourYuanshen = ""       //时辰原神
    var hourXingshen = ""       //时辰星神
    var hourPengzuTaboos = ""   //彭祖百忌
    var hourSuitable = "" //宜
    var hourAvoid = "" //忌
    var jiStatus = 1 //吉凶状态 1吉 其他为凶
    /**
     * Only the exact value 1 gives the lucky icon; 0, 2 or any other number gives the demon icon.
     */
    fun getJiStatusImageRes(): Int {
        return if (jiStatus == 1) {
            R.mipmap.icon_lucky
        } else {
            R.mipmap.icon_demon
        }
    }

    /**
     * Builds six lines: the pillars, the five elements and the heaven-earth text, then clash, sha
     * direction and hour clash on one row, yuan shen and xing shen on the next, and the Pengzu
     * taboos last. Labels are written even when their values are empty.
     */
    fun getDesc(context: Context): SpannableStringBuilder {
        val stringBuilder = SpanUtils()
        stringBuilder.append(hourSizhu)
        stringBuilder.appendLine()
        stringBuilder.append(hourFiveElements)
        stringBuilder.appendLine()
        stringBuilder.append(hourFive)
        stringBuilder.appendLine()
        stringBuilder.append("冲:")
        // Each colour call sits between a label and its value, so keep that order when adding a
        // label.
        stringBuilder.setForegroundColor(ContextCompat.getColor(context, R.color.colorPrimary))
        stringBuilder.append(hourThoroughfare)
        stringBuilder.append("   ")
        stringBuilder.append("煞方:")
        stringBuilder.setForegroundColor(ContextCompat.getColor(context, R.color.colorPrimary))
        stringBuilder.append(hourShafang)
        stringBuilder.append("   ")
        stringBuilder.append("时冲:")
        stringBuilder.setForegroundColor(ContextCompat.getColor(context, R.color.colorPrimary))
        stringBuilder.append(hourChong)
        stringBuilder.append("   ")
        stringBuilder.appendLine()
        stringBuilder.append("原神:")
        stringBuilder.setForegroundColor(ContextCompat.getColor(context, R.color.colorPrimary))
        stringBuilder.append(hourYuanshen)
        stringBuilder.append("   ")
        stringBuilder.append("星神:")
        stringBuilder.setForegroundColor(ContextCompat.getColor(context, R.color.colorPrimary))
        stringBuilder.append(hourXingshen)
        stringBuilder.append("   ")
        stringBuilder.appendLine()
        stringBuilder.append("彭祖百忌:")
        stringBuilder.setForegroundColor(ContextCompat.getColor(context, R.color.colorPrimary))
        stringBuilder.append(hourPengzuTaboos)

        return stringBuilder.create()
    }
}
