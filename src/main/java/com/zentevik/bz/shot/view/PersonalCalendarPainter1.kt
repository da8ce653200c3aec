/*
 * Paints each calendar day cell. The top row shows the day number and a lunar label. Two rows
 * below show stem and branch text from CalendarUtils.ganZhi. A stretch label can appear lower
 * still, and checked dates get a background drawable behind the text. The four override callbacks
 * pick colors and alpha for each kind of cell, then call the same private helpers, which share one
 * Paint. The reference time solarTime fades some dates to alpha 60, and its day stem (tianGanDay)
 * feeds GanZhiTextFormatter. refreshTianGanDay updates both values and, if asked, calls
 * iCalendar.a().
 */
package com.zentevik.bz.shot.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.galtarix.siue.R
import com.necer.c.a
import com.necer.calendar.c
import com.zentevik.bz.shot.base.DimenUtils
import com.zentevik.bz.shot.util.DateUtils
import com.zentevik.bz.shot.util.UiHelper
import com.zentevik.bz.shot.util.data.CalendarUtils
import com.zentevik.bz.shot.util.data.GanZhiTextFormatter
import java.util.Calendar
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

/**
 * solarTime is a var so refreshTianGanDay can replace it; init parses it at once through
 * refreshTianGanDay, so it must already match that method's pattern at construction.
 */
class PersonalCalendarPainter1(
    private val mContext: Context,
    private val iCalendar: c,
    private var solarTime: String
) : a {
    /**
     * Every draw helper uses this one Paint, and its state carries over between calls, so each
     * helper sets the color, alpha and size it needs before drawing; drawGanZhi sets no bold flag,
     * so it keeps whatever isFakeBoldText the lunar label left.
     */
    private val mTextPaint = Paint()
    /**
     * Full opacity on the 0–255 scale, used for current-month and today cells.
     */
    private val noAlphaColor = 255
    private val mDateFormatter = DateTimeFormatter.ofPattern("yyyy-M-d")

    /**
     * Day stem of solarTime, taken as index 0 of ganZhi; empty only until init calls
     * refreshTianGanDay.
     */
    private var tianGanDay = ""

    private val mPointList = ArrayList<LocalDate>()
    private val mHolidayList = ArrayList<LocalDate>()
    private val mWorkdayList = ArrayList<LocalDate>()
    /**
     * Per-date replacement for the lunar label; a missing or empty entry falls back to the
     * computed lunar text.
     */
    private val mReplaceLunarStrMap = HashMap<LocalDate, String>()
    /**
     * Per-date color used only for the lunar label; dates without an entry use the cell's
     * textColor.
     */
    private val mReplaceLunarColorMap = HashMap<LocalDate, Int>()
    /**
     * Per-date text drawn by drawStretchText, but only if the cell is tall enough.
     */
    private val mStretchStrMap = HashMap<LocalDate, String>()

    /**
     * Nullable because ContextCompat.getDrawable may return null; each drawable is loaded once
     * here and reused for every cell.
     */
    private val mDefaultCheckedBackground: Drawable?
    private val mTodayCheckedBackground: Drawable?
    private val mDefaultCheckedPoint: Drawable?
    private val mDefaultUnCheckedPoint: Drawable?
    private val mTodayCheckedPoint: Drawable?
    private val mTodayUnCheckedPoint: Drawable?

    init {
        mTextPaint.isAntiAlias = true
        // With CENTER alignment, each x passed to drawText is the middle of the string, so the dp
        // offsets in the helpers place text columns left or right of the cell center.
        mTextPaint.textAlign = Paint.Align.CENTER

        val attrs = com.necer.d.a
        mDefaultCheckedBackground = ContextCompat.getDrawable(mContext, attrs.g())
        mTodayCheckedBackground = ContextCompat.getDrawable(mContext, attrs.Z())
        mDefaultCheckedPoint = ContextCompat.getDrawable(mContext, attrs.l())
        mDefaultUnCheckedPoint = ContextCompat.getDrawable(mContext, attrs.s())
        mTodayCheckedPoint = ContextCompat.getDrawable(mContext, attrs.d0())
        mTodayUnCheckedPoint = ContextCompat.getDrawable(mContext, attrs.k0())

        // Runs before any drawing so tianGanDay is set; refresh keeps its default false here, so
        // iCalendar.a() is not called during construction.
        refreshTianGanDay(solarTime)
    }

    /**
     * Its only caller is getTextColorAlpha, where a positive result selects the faded alpha.
     */
    private fun compareResult(localDate: LocalDate): Int {
        return CalendarUtils.compareDate(solarTime, localDate)
    }

    /**
     * Float bounds are cut to Int for Drawable.bounds; alpha is set on the shared drawable
     * instance, so every call passes it again rather than relying on the last cell's value.
     */
    private fun drawCheckedBackground(canvas: Canvas, drawable: Drawable?, circleRectf: RectF, alpha: Int) {
        val rect = Rect(circleRectf.left.toInt(), circleRectf.top.toInt(), circleRectf.right.toInt(), circleRectf.bottom.toInt())
        drawable!!.bounds = rect
        drawable.alpha = alpha
        drawable.draw(canvas)
    }

    /**
     * Draws a 2x2 grid: the left column is at center−12dp, the right column at center+8dp, and the
     * rows are at center+6dp and +20dp, all below the day-number row at center−10dp.
     */
    private fun drawGanZhi(canvas: Canvas, rectF: RectF, localDate: LocalDate, textColor: Int, unMonthAlpha: Int, isCheckDate: Boolean) {
        mTextPaint.textSize = DimenUtils.spToPx(mContext, 12.0f)
        mTextPaint.alpha = getTextColorAlpha(localDate, unMonthAlpha)

        // Index 0 is used as the stem and index 1 as the branch below.
        val gzd = CalendarUtils.ganZhi(localDate.year, localDate.monthValue, localDate.dayOfMonth)
        val tianG = gzd[0]
        val diZ = gzd[1]

        val tianX = rectF.centerX() - DimenUtils.dpToPx(mContext, 12f)
        val tianY = rectF.centerY() + DimenUtils.dpToPx(mContext, 6f)
        val diX = rectF.centerX() + DimenUtils.dpToPx(mContext, 8f)
        val diY = rectF.centerY() + DimenUtils.dpToPx(mContext, 20f)

        // Checked cells draw white text over their background; otherwise UiHelper.colorFor picks a
        // color for each character.
        mTextPaint?.color = if (isCheckDate) {
            ContextCompat.getColor(mContext, R.color.white)
        } else {
            ContextCompat.getColor(mContext, UiHelper.colorFor(tianG))
        }
        // Alpha is set again after each color change because Paint's color carries its own alpha
        // channel, which would otherwise replace the faded value.
        mTextPaint?.alpha = getTextColorAlpha(localDate, unMonthAlpha)
        canvas.drawText(tianG, tianX, tianY, mTextPaint)

        mTextPaint?.color = if (isCheckDate) {
            ContextCompat.getColor(mContext, R.color.white)
        } else {
            ContextCompat.getColor(mContext, R.color.black444)
        }
        mTextPaint?.alpha = getTextColorAlpha(localDate, unMonthAlpha)
        // The right column pairs this cell's stem with tianGanDay through the formatter, in
        // black444 unless checked.
        canvas.drawText(GanZhiTextFormatter.formatStem(tianG, tianGanDay), diX, tianY, mTextPaint)


        mTextPaint?.color = if (isCheckDate) {
            ContextCompat.getColor(mContext, R.color.white)
        } else {
            ContextCompat.getColor(mContext, UiHelper.colorFor(diZ))
        }
        mTextPaint?.alpha = getTextColorAlpha(localDate, unMonthAlpha)
        canvas.drawText(diZ, tianX, diY, mTextPaint)

        mTextPaint?.color = if (isCheckDate) {
            ContextCompat.getColor(mContext, R.color.white)
        } else {
            ContextCompat.getColor(mContext, R.color.black444)
        }


        mTextPaint?.alpha = getTextColorAlpha(localDate, unMonthAlpha)
        canvas.drawText(GanZhiTextFormatter.formatBranch(diZ, tianGanDay), diX, diY, mTextPaint)
    }

    /**
     * Day of month goes left of center and the lunar label right, both on the baseline 10dp above
     * center.
     */
    private fun drawSolarAndLunar(canvas: Canvas, rectF: RectF, localDate: LocalDate, textColor: Int, unMonthAlpha: Int) {
        mTextPaint.color = textColor
        mTextPaint.alpha = getTextColorAlpha(localDate, unMonthAlpha)
        mTextPaint.textSize = com.necer.d.a.S()
        mTextPaint.isFakeBoldText = com.necer.d.a.R()
        val solarTextX = rectF.centerX() - DimenUtils.dpToPx(mContext, 12f)
        val lunarTextX = rectF.centerX() + DimenUtils.dpToPx(mContext, 8f)
        val solarTextY = rectF.centerY() - DimenUtils.dpToPx(mContext, 10f)
        canvas.drawText("${localDate.dayOfMonth}", solarTextX, solarTextY, mTextPaint)

        val lunar = com.necer.d.d.a(localDate)
        // A non-empty override wins; otherwise lunar.a() is shown, except when it equals "初一",
        // where lunar.c() is shown instead.
        val lunarText = mReplaceLunarStrMap[localDate].takeIf { !it.isNullOrEmpty() }
            ?: lunar.a().let { if (it == "初一") lunar.c() else it }
        // Resets to textColor when there is no override, since the shared Paint may still hold a
        // previous cell's override color.
        mReplaceLunarColorMap[localDate]?.let { mTextPaint.color = it } ?: run { mTextPaint.color = textColor }
        mTextPaint.textSize = com.necer.d.a.J()
        mTextPaint.alpha = getTextColorAlpha(localDate, unMonthAlpha)
        mTextPaint.isFakeBoldText = com.necer.d.a.I()
        canvas.drawText(lunarText, lunarTextX, solarTextY, mTextPaint)
    }

    private fun drawStretchText(canvas: Canvas, rectF: RectF, unMonthAlpha: Int, localDate: LocalDate) {
        // Draws only if the baseline fits: with top 0, bottom 100 and X() 40, 50+40=90 ≤ 100
        // draws, but X() 60 gives 110 and is skipped.
        if (rectF.centerY() + com.necer.d.a.X() <= rectF.bottom) {
            val stretchStr = mStretchStrMap[localDate]
            if (!stretchStr.isNullOrEmpty()) {
                mTextPaint.textSize = com.necer.d.a.Y()
                mTextPaint.color = com.necer.d.a.W()
                // Uses unMonthAlpha directly rather than getTextColorAlpha, so stretch text is not
                // faded by the solarTime comparison.
                mTextPaint.alpha = unMonthAlpha
                mTextPaint.isFakeBoldText = com.necer.d.a.V()
                canvas.drawText(stretchStr, rectF.centerX(), rectF.centerY() + com.necer.d.a.X(), mTextPaint)
            }
        }
    }



    /**
     * Returns a rect twice the intrinsic size around the point, e.g. center (50,50) with a 10x8
     * drawable gives (40,42,60,58); a null drawable yields an empty Rect.
     */
    private fun getDrawableBounds(centX: Int, centY: Int, drawable: Drawable?): Rect {
        if (drawable == null) {
            return Rect()
        }
        return Rect(centX - drawable.intrinsicWidth, centY - drawable.intrinsicHeight, centX + drawable.intrinsicWidth, centY + drawable.intrinsicHeight)
    }

    /**
     * A positive comparison forces 60 even over the dimmed alphas G() or w(); for example, 255
     * becomes 60.
     */
    private fun getTextColorAlpha(localDate: LocalDate, unMonthAlpha: Int): Int {

        return when(compareResult(localDate) > 0) {
            true -> 60
            else -> unMonthAlpha
        }
    }

    /**
     * A cell is checked when it is in the list; its background is painted first so text lies on
     * top, and isCheckDate always matches the branch taken.
     */
    override fun onDrawCurrentMonthOrWeek(canvas: Canvas, circleRectf: RectF, localDate: LocalDate, checkedDateList: List<LocalDate>) {
        if (checkedDateList.contains(localDate)) {
            drawCheckedBackground(canvas, mDefaultCheckedBackground, circleRectf, noAlphaColor)
            drawSolarAndLunar(canvas, circleRectf, localDate, com.necer.d.a.m(), noAlphaColor)
            drawGanZhi(canvas, circleRectf, localDate,
                com.necer.d.a.k(), noAlphaColor, checkedDateList.contains(localDate))
        } else {
            drawSolarAndLunar(canvas, circleRectf, localDate, com.necer.d.a.t(), noAlphaColor)
            drawGanZhi(canvas, circleRectf, localDate,
                com.necer.d.a.r(), noAlphaColor, checkedDateList.contains(localDate))
        }

        drawStretchText(canvas, circleRectf, noAlphaColor, localDate)
    }

    /**
     * Disabled dates never get a checked background; w() supplies the alpha for all three text
     * parts.
     */
    override fun onDrawDisableDate(canvas: Canvas, rectF: RectF, localDate: LocalDate) {
        with(com.necer.d.a) {
            drawSolarAndLunar(canvas, rectF, localDate, t(), w())
            drawGanZhi(canvas, rectF, localDate, r(), w(), false)
            drawStretchText(canvas, rectF, w(), localDate)
        }
    }

    /**
     * Same layout as current-month cells, but G() sets the alpha for the background, the text and
     * the stretch label.
     */
    override fun onDrawLastOrNextMonth(canvas: Canvas, circleRectf: RectF, localDate: LocalDate, checkedDateList: List<LocalDate>) {
        if (checkedDateList.contains(localDate)) {
            drawCheckedBackground(canvas, mDefaultCheckedBackground, circleRectf, com.necer.d.a.G())
            drawSolarAndLunar(canvas, circleRectf, localDate, com.necer.d.a.m(), com.necer.d.a.G())
            drawGanZhi(canvas, circleRectf,
                localDate, com.necer.d.a.k() , com.necer.d.a.G(), checkedDateList.contains(localDate))
        } else {
            drawSolarAndLunar(canvas, circleRectf, localDate, com.necer.d.a.t(), com.necer.d.a.G())
            drawGanZhi(canvas, circleRectf,
                localDate, com.necer.d.a.r(), com.necer.d.a.G(), checkedDateList.contains(localDate))        }

        drawStretchText(canvas, circleRectf, com.necer.d.a.G(), localDate)
    }

    /**
     * Today uses its own background drawable and color values in both the checked and unchecked
     * cases.
     */
    override fun onDrawToday(canvas: Canvas, circleRectf: RectF, localDate: LocalDate, checkedDateList: List<LocalDate>) {
        if (checkedDateList.contains(localDate)) {
            drawCheckedBackground(canvas, mTodayCheckedBackground, circleRectf, noAlphaColor)
            drawSolarAndLunar(canvas, circleRectf, localDate, com.necer.d.a.e0(), noAlphaColor)
            drawGanZhi(canvas, circleRectf,
                localDate, com.necer.d.a.c0(), noAlphaColor, checkedDateList.contains(localDate))
        } else {
            drawSolarAndLunar(canvas, circleRectf, localDate, com.necer.d.a.l0(), noAlphaColor)
            drawGanZhi(canvas, circleRectf,
                localDate, com.necer.d.a.j0(), noAlphaColor, checkedDateList.contains(localDate))
        }

        drawStretchText(canvas, circleRectf, noAlphaColor, localDate)
    }

    fun refreshTianGanDay(solarTime: String, refresh: Boolean = false) {
        val calendar = DateUtils.parse(solarTime,"yyyy-MM-dd HH:ss")
        // One is added because Calendar.MONTH counts from zero, e.g. March is 2 and becomes 3.
        val tianGanDate = CalendarUtils.ganZhi(year = calendar.get(Calendar.YEAR), month = calendar.get(
            Calendar.MONTH)+1, day = calendar.get(Calendar.DAY_OF_MONTH))
        this.tianGanDay = tianGanDate.get(0)
        // Stored after the stem is computed, so later compareResult calls use the new time.
        this.solarTime=solarTime
        // Called only after both fields are updated, so the new values are in place when
        // iCalendar.a() runs.
        if (refresh) {
            iCalendar.a()
        }
    }

}
