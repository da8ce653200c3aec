/*
 * Paints each day cell of a calendar widget. It shows the Gregorian day number, a lunar-day label,
 * the day's two ganzhi characters, and a label beside each one from HiddenStemTable computed
 * against a reference stem taken from solarTime. The calendar library calls one of the four
 * override hooks per cell. Each hook picks a background, colours and a base alpha, then calls
 * drawSolarAndLunar, drawGanZhi and drawStretchText in that order, and all three share one Paint.
 * refreshTianGanDay sets the reference stem and the cut-off used by getTextColorAlpha. It can
 * redraw the calendar when the reference changes.
 */
package com.galtarix.siue.view

import com.galtarix.siue.R
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.TextUtils
import app.main.DensityUtils
import app.feedback.AlmanacHelper
import app.common.core.util.DateUtils
import app.bazi.shishen.HiddenStemTable
import app.bazi.shishen.LunarCalendarUtil
import com.necer.calendar.ICalendar
import com.necer.painter.CalendarPainter
import app.calendar.lunar.LunarDate
import common.core.res.ResUtils
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

/**
 * solarTime is only a constructor parameter here. The init block passes it to refreshTianGanDay,
 * which stores it in the property of the same name.
 */
class PersonalCalendarPainter1(private val mContext: Context, private val iCalendar: ICalendar, solarTime: String) : CalendarPainter {
    /**
     * A single Paint is reused for every string in every cell. Each draw step must therefore set
     * size, colour, alpha and boldness itself, or it inherits the previous step's values.
     */
    private val mTextPaint: Paint = Paint()
    private val attrs = CalendarAttrs(mContext)
    /**
     * Paint alpha runs from 0 to 255, so 255 draws text and backgrounds fully opaque.
     */
    private val noAlphaColor = 255
    private val mDateFormatter = DateTimeFormatter.ofPattern("yyyy-M-d")
    /**
     * The first element of getDayGanZhi for the reference date. drawGanZhi passes it as the second
     * argument to tenGod and hiddenTenGod.
     */
    private var tianGanDay: String = ""
    private var solarTime: String = ""

    private val mPointList: List<LocalDate> = ArrayList()
    private val mHolidayList: List<LocalDate> = ArrayList()
    private val mWorkdayList: List<LocalDate> = ArrayList()


    private val mReplaceLunarStrMap: Map<LocalDate, String> = HashMap()
    private val mReplaceLunarColorMap: Map<LocalDate, Int?> = HashMap()
    private val mStretchStrMap: Map<LocalDate, String> = HashMap()


    private val mDefaultCheckedBackground: Drawable?

    private val mTodayCheckedBackground: Drawable?

    private val mDefaultCheckedPoint: Drawable?

    private val mDefaultUnCheckedPoint: Drawable?


    private val mTodayCheckedPoint: Drawable?


    private val mTodayUnCheckedPoint: Drawable?

    init {
        mDefaultCheckedBackground = ResUtils.getDrawable(mContext, attrs.defaultCheckedBackground)
        mTodayCheckedBackground = ResUtils.getDrawable(mContext, attrs.todayCheckedBackground)
        mDefaultCheckedPoint = ResUtils.getDrawable(mContext, attrs.defaultCheckedPoint)
        mDefaultUnCheckedPoint = ResUtils.getDrawable(mContext, attrs.defaultUnCheckedPoint)
        mTodayCheckedPoint = ResUtils.getDrawable(mContext, attrs.todayCheckedPoint)
        mTodayUnCheckedPoint = ResUtils.getDrawable(mContext, attrs.todayUnCheckedPoint)
        mTextPaint.isAntiAlias = true
        mTextPaint.textAlign = Paint.Align.CENTER
        // This runs after the property initializers above, including solarTime = "", so the value
        // set here is not overwritten.
        refreshTianGanDay(solarTime)
    }

    /**
     * Recomputes the reference stem from a solarTime string. With refreshCalendar true, it asks
     * the calendar to redraw so every cell picks up the new labels and dimming.
     */
    fun refreshTianGanDay(solarTime: String, refreshCalendar: Boolean = false) {
        val calendar = DateUtils.stringToCalendar(solarTime, "yyyy-MM-dd HH:ss")
        this.tianGanDay = LunarCalendarUtil.getDayGanZhi(
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH] + 1,
            calendar[Calendar.DAY_OF_MONTH]
        )[0]
        // Both fields are assigned before notifyCalendar, so the redraw already sees the new stem
        // and cut-off.
        this.solarTime = solarTime
        if (refreshCalendar) {
            iCalendar.notifyCalendar()
        }
    }

    private fun compareResult(date: LocalDate): Int {
        // Compares the stored solarTime with the cell's date. getTextColorAlpha dims the cell only
        // when the result is positive.
        return LunarCalendarUtil.compareDate(solarTime, date)
    }

    private fun drawCheckedBackground(
        canvas: Canvas,
        drawable: Drawable?, rectF: RectF, alpha: Int
    ) {
        // Truncates the float cell bounds to whole pixels, because Drawable bounds are integers.
        val rect = Rect(
            rectF.left.toInt(),
            rectF.top.toInt(),
            rectF.right.toInt(),
            rectF.bottom.toInt()
        )
        // Throws NullPointerException if the drawable resource could not be loaded.
        drawable!!.bounds = rect
        drawable.alpha = alpha
        drawable.draw(canvas)
    }

    private fun drawGanZhi(
        canvas: Canvas,
        rectF: RectF,
        localDate: LocalDate,
        color: Int,
        noAlphaColor: Int,
        isCheckDate: Boolean
    ) {
        // drawGanZhi does not set isFakeBoldText, so it keeps whatever drawSolarAndLunar last set,
        // which is attrs.lunarTextBold.
        mTextPaint.textSize = DensityUtils.spToPx(mContext, 12f).toFloat()

        val textColorAlpha = getTextColorAlpha(localDate, noAlphaColor)
        mTextPaint.alpha = textColorAlpha

        val ganZhiDay = LunarCalendarUtil.getDayGanZhi(
            localDate.year,
            localDate.monthValue,
            localDate.dayOfMonth
        )
        val ganok = ganZhiDay[0]

        val zhiok = ganZhiDay[1]

        // Text is centre-aligned, so x values are column centres and y values are baselines. The
        // left column sits 12dp left of the cell centre and the right column 8dp right of it. The
        // stem row is 6dp below centre, the branch row 20dp below, and drawSolarAndLunar uses a
        // row 10dp above.
        val cenWidth = rectF.centerX() - DensityUtils.dpToPx(mContext, 12f)
        val ganH = rectF.centerY() + DensityUtils.dpToPx(mContext, 6f)
        val rightGanWidth = rectF.centerX() + DensityUtils.dpToPx(mContext, 8f)
        val zhiH = rectF.centerY() + DensityUtils.dpToPx(mContext, 20f)


        // Checked cells draw all four strings white on the checked background. Unchecked cells
        // colour the two ganzhi characters by AlmanacHelper.getWuxingColor.
        mTextPaint.color = if (isCheckDate)
            ResUtils.getColor(mContext, R.color.white)
        else
            ResUtils.getColor(mContext, AlmanacHelper.getWuxingColor(ganok))

        // Alpha is reapplied after each colour change, because Paint.setColor also overwrites the
        // alpha with the colour's own.
        mTextPaint.alpha = getTextColorAlpha(localDate, noAlphaColor)
        canvas.drawText(ganok, cenWidth,  ganH, mTextPaint)

        //十神文字设置
        mTextPaint.color = if (isCheckDate)
            ResUtils.getColor(mContext, R.color.white)
        else ResUtils.getColor(mContext, R.color.black444)
        mTextPaint.alpha = getTextColorAlpha(localDate, noAlphaColor)
        // Right of the stem goes the label HiddenStemTable.tenGod gives for this day's stem
        // against the reference stem.
        canvas.drawText(HiddenStemTable.tenGod(ganok, tianGanDay),
            rightGanWidth,
            ganH,
            mTextPaint)

        //地支文字设置
        mTextPaint.color = if (isCheckDate)
            ResUtils.getColor(mContext, R.color.white)
        else ResUtils.getColor(mContext, AlmanacHelper.getWuxingColor(zhiok))
        mTextPaint.alpha = getTextColorAlpha(localDate, noAlphaColor)
        canvas.drawText(zhiok, (cenWidth), zhiH, mTextPaint)

        //地支十神
        mTextPaint.color = if (isCheckDate)
            ResUtils.getColor(mContext, R.color.white)
        else ResUtils.getColor(mContext, R.color.black444)

        mTextPaint.alpha = getTextColorAlpha(localDate, noAlphaColor)
        // Right of the branch goes HiddenStemTable.hiddenTenGod for this day's branch against the
        // same reference stem.
        canvas.drawText(HiddenStemTable.hiddenTenGod(zhiok, tianGanDay), rightGanWidth, zhiH, mTextPaint)

    }

    private fun drawSolarAndLunar(
        canvas: Canvas,
        rectF: RectF,
        localDate: LocalDate,
        color: Int,
        noAlphaColor: Int
    ) {
        mTextPaint.color = color
        mTextPaint.alpha = getTextColorAlpha(localDate, noAlphaColor)
        mTextPaint.textSize = attrs.solarTextSize.toFloat()
        mTextPaint.isFakeBoldText = attrs.solarTextBold
        // These share the left and right column positions with drawGanZhi, so the day number sits
        // above the stem and the lunar text sits above its label.
        val cenWidth = rectF.centerX() - DensityUtils.dpToPx(mContext, 12f)
        val rightGanWidth = rectF.centerX() + DensityUtils.dpToPx(mContext, 8f)

        val textHeight = rectF.centerY() - DensityUtils.dpToPx(mContext, 10f)
        canvas.drawText(
            localDate.dayOfMonth.toString(),
            cenWidth,
            textHeight,
            mTextPaint
        )
        val lunarDate = LunarDate(localDate)
        // A null or empty replacement string falls back to the computed lunar name.
        var lunarDateStr = mReplaceLunarStrMap[localDate]
        if (TextUtils.isEmpty(lunarDateStr)) {
            lunarDateStr = lunarDate.getLunarDayName()
            // On the first day of a lunar month, the month name is shown in place of the day name.
            if ("初一" == lunarDateStr) {
                lunarDateStr = lunarDate.getTraditionalMonthName()
            }
        }
        // A missing replacement colour falls back to the colour passed in by the hook.
        var lunarDayColor = mReplaceLunarColorMap[localDate]
        if (lunarDayColor == null) {
            lunarDayColor = color
        }
        mTextPaint.color = lunarDayColor
        mTextPaint.textSize = attrs.lunarTextSize.toFloat()
        mTextPaint.alpha = getTextColorAlpha(localDate, noAlphaColor)
        mTextPaint.isFakeBoldText = attrs.lunarTextBold
        canvas.drawText(
            lunarDateStr!!,
            rightGanWidth,
            textHeight,
            mTextPaint
        )
    }

    private fun drawStretchText(
        canvas: Canvas, rectF: RectF, alpha: Int,
        localDate: LocalDate
    ) {
        val stretchY = rectF.centerY()
        // Skips the text when it would fall below the cell. For example, with a distance of 96px,
        // centerY 100 and bottom 180, the baseline would be 196, which is past 180, so nothing is
        // drawn.
        if (stretchY + attrs.stretchTextDistance > rectF.bottom) {
            return
        }
        val stretchStr = mStretchStrMap[localDate]
        // Dates with no entry, or an empty one, in mStretchStrMap get no stretch text.
        if (TextUtils.isEmpty(stretchStr)) {
            return
        }
        mTextPaint.textSize = attrs.stretchTextSize.toFloat()
        mTextPaint.color = attrs.stretchTextColor
        mTextPaint.alpha = alpha
        mTextPaint.isFakeBoldText = attrs.stretchTextBold
        canvas.drawText(
            stretchStr!!,
            rectF.centerX(),
            rectF.centerY() + attrs.stretchTextDistance,
            mTextPaint
        )
    }

    private fun getDrawableBounds(cx: Int, cy: Int, drawable: Drawable?): Rect {
        if (drawable == null) {

            return Rect()
        }
        return Rect(
            cx - drawable.intrinsicWidth,
            cy - drawable.intrinsicHeight,
            cx + drawable.intrinsicWidth,
            cy + drawable.intrinsicHeight
        )
    }

    /**
     * A positive compareResult returns 60 whatever base alpha the caller passed. A disabled date
     * with base 50, for example, is drawn at 60 once it passes the cut-off.
     */
    private fun getTextColorAlpha(localDate: LocalDate, noAlphaColor: Int): Int {
        if (compareResult(localDate) > 0) {
            return 60
        }
        return noAlphaColor
    }

    /**
     * Handles days of the displayed month other than today. Text uses full alpha unless
     * getTextColorAlpha dims it.
     */
    override fun onDrawCurrentMonthOrWeek(
        canvas: Canvas, rectF: RectF, localDate: LocalDate,
        checkedDateList: List<LocalDate>
    ) {
        // Inside this branch the isCheckDate flag passed to drawGanZhi is always true, and in the
        // else branch it is always false.
        if (checkedDateList.contains(localDate)) {
            // The background is drawn first so the text drawn after it stays on top.
            drawCheckedBackground(canvas, mDefaultCheckedBackground, rectF, noAlphaColor)
            drawSolarAndLunar(
                canvas,
                rectF,
                localDate,
                attrs.defaultCheckedSolarTextColor,
                noAlphaColor
            )
            drawGanZhi(
                canvas,
                rectF,
                localDate,
                attrs.defaultCheckedLunarTextColor,
                noAlphaColor,
                checkedDateList.contains(
                    localDate
                )
            )
        } else {
            drawSolarAndLunar(
                canvas,
                rectF,
                localDate,
                attrs.defaultUnCheckedSolarTextColor,
                noAlphaColor
            )
            drawGanZhi(
                canvas,
                rectF,
                localDate,
                attrs.defaultUnCheckedLunarTextColor,
                noAlphaColor,
                checkedDateList.contains(
                    localDate
                )
            )
        }
        drawStretchText(canvas, rectF, noAlphaColor, localDate)
    }

    /**
     * Disabled dates never show the checked state; attrs.disabledAlphaColor is the base alpha for all
     * their text.
     */
    override fun onDrawDisableDate(canvas: Canvas, rectF: RectF, localDate: LocalDate) {

        drawSolarAndLunar(
            canvas,
            rectF,
            localDate,
            attrs.defaultUnCheckedSolarTextColor,
            attrs.disabledAlphaColor
        )
        drawGanZhi(
            canvas,
            rectF,
            localDate,
            attrs.defaultUnCheckedLunarTextColor,
            attrs.disabledAlphaColor,
            false
        )
        drawStretchText(canvas, rectF, attrs.disabledAlphaColor, localDate)
    }

    /**
     * Handles days from neighbouring months shown in the grid. attrs.alphaColor is the base alpha
     * for both the checked background and the text.
     */
    override fun onDrawLastOrNextMonth(
        canvas: Canvas, rectF: RectF, localDate: LocalDate,
        checkedDateList: List<LocalDate>
    ) {
        if (checkedDateList.contains(localDate)) {
            drawCheckedBackground(canvas, mDefaultCheckedBackground, rectF, attrs.alphaColor)
            drawSolarAndLunar(
                canvas,
                rectF,
                localDate,
                attrs.defaultCheckedSolarTextColor,
                attrs.alphaColor
            )
            drawGanZhi(
                canvas,
                rectF,
                localDate,
                attrs.defaultCheckedLunarTextColor,
                attrs.alphaColor,
                checkedDateList.contains(localDate)
            )
        } else {
            drawSolarAndLunar(
                canvas,
                rectF,
                localDate,
                attrs.defaultUnCheckedSolarTextColor,
                attrs.alphaColor
            )
            drawGanZhi(
                canvas,
                rectF,
                localDate,
                attrs.defaultUnCheckedLunarTextColor,
                attrs.alphaColor,
                checkedDateList.contains(localDate)
            )
        }
        drawStretchText(canvas, rectF, attrs.alphaColor, localDate)
    }

    /**
     * Same flow as onDrawCurrentMonthOrWeek, but it uses the today background and today colours.
     */
    override fun onDrawToday(
        canvas: Canvas,
        rectF: RectF,
        localDate: LocalDate,
        checkedDateList: List<LocalDate>
    ) {
        if (checkedDateList.contains(localDate)) {
            drawCheckedBackground(canvas, mTodayCheckedBackground, rectF, noAlphaColor)
            drawSolarAndLunar(
                canvas,
                rectF,
                localDate,
                attrs.todayCheckedSolarTextColor,
                noAlphaColor
            )
            drawGanZhi(
                canvas, rectF, localDate, attrs.todayCheckedLunarTextColor, noAlphaColor,
                checkedDateList.contains(localDate)
            )
        } else {
            drawSolarAndLunar(
                canvas, rectF, localDate, attrs.todayUnCheckedSolarTextColor, noAlphaColor
            )
            drawGanZhi(
                canvas,
                rectF,
                localDate,
                attrs.todayUnCheckedLunarTextColor,
                noAlphaColor,
                checkedDateList.contains(
                    localDate
                )
            )
        }
        drawStretchText(canvas, rectF, noAlphaColor, localDate)
    }
}

/** The calendar's look (NCalendar's Attrs, decompiled com.necer.d.a): backgrounds, text sizes, colours, alphas. */
private class CalendarAttrs(c: Context) {
    /**
     * Both backgrounds are drawable resource IDs. The constructor of PersonalCalendarPainter1
     * loads them through ResUtils.getDrawable.
     */
    val defaultCheckedBackground = com.galtarix.siue.R.drawable.bg_personal_calendar_checked
    val todayCheckedBackground = com.galtarix.siue.R.drawable.bg_personal_calendar_today
    /**
     * All four point drawables reuse the today background resource.
     */
    val defaultCheckedPoint = todayCheckedBackground
    val defaultUnCheckedPoint = todayCheckedBackground
    val todayCheckedPoint = todayCheckedBackground
    val todayUnCheckedPoint = todayCheckedBackground
    /**
     * Text sizes are converted to pixels once, using the Context passed at construction. They are
     * then applied straight to Paint.textSize.
     */
    val solarTextSize = DensityUtils.spToPx(c, 16f)
    val solarTextBold = false
    val lunarTextSize = DensityUtils.spToPx(c, 10f)
    val lunarTextBold = false
    val stretchTextSize = DensityUtils.spToPx(c, 10f)
    val stretchTextColor = 0xFF999999.toInt()
    val stretchTextBold = false
    /**
     * Vertical gap in pixels from the cell centre to the stretch-text baseline. drawStretchText
     * also uses it to decide whether the text fits.
     */
    val stretchTextDistance = DensityUtils.dpToPx(c, 32f)
    val defaultCheckedSolarTextColor = 0xFFFFFFFF.toInt()
    /**
     * Checked cells use one colour for every checked text variant, and the lunar colours mirror
     * the solar ones.
     */
    val defaultCheckedLunarTextColor = defaultCheckedSolarTextColor
    val todayCheckedSolarTextColor = defaultCheckedSolarTextColor
    val todayCheckedLunarTextColor = defaultCheckedSolarTextColor
    val defaultUnCheckedSolarTextColor = 0xFF333333.toInt()
    val defaultUnCheckedLunarTextColor = defaultUnCheckedSolarTextColor
    val todayUnCheckedSolarTextColor = 0xFFB5533C.toInt()
    val todayUnCheckedLunarTextColor = todayUnCheckedSolarTextColor
    /**
     * Both are Paint alpha values out of 255. They are used as base alphas by
     * onDrawLastOrNextMonth and onDrawDisableDate.
     */
    val alphaColor = 90
    val disabledAlphaColor = 50
}
