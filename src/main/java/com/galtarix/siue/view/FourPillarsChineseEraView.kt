package com.galtarix.siue.view

import common.core.res.ResUtils
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.main.DensityUtils
import com.galtarix.siue.R
import com.galtarix.siue.entity.SiZhuGanZhiModel

class FourPillarsChineseEraView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    /**
     * Number of slots on the horizontal scale; pointArr values are positions on it from 0 to
     * maxSize-1.
     */
    private var maxSize: Int = 4

    private var mGanZhiModel: SiZhuGanZhiModel? = null

    private lateinit var textPaint: Paint
    private lateinit var linePaint: Paint
    private lateinit var labelPaint: Paint
    private lateinit var circlePaint: Paint

    init {
        init()
    }

    private fun calculateDesiredHeight(): Int {
        return DensityUtils.dp2px(context, 40f)
    }


    private fun init() {
        textPaint = Paint().apply {
            color = ResUtils.getColor(context, R.color.white)
            textSize = DensityUtils.sp2px(context, 12f).toFloat()
            textAlign = Paint.Align.CENTER
            isAntiAlias = true
        }

        linePaint = Paint().apply {
            color = ResUtils.getColor(context, R.color.yellowBrown)
            strokeWidth = 3f
            style = Paint.Style.FILL
            isAntiAlias = true
        }

        labelPaint = Paint().apply {
            color = ResUtils.getColor(context, R.color.white)
            textSize = DensityUtils.sp2px(context, 12f).toFloat() // 可以单独设置文本大小
            textAlign = Paint.Align.CENTER
            isAntiAlias = true
        }

        circlePaint = Paint().apply {
            color = ResUtils.getColor(context, R.color.white)
            style = Paint.Style.STROKE
            strokeWidth = 3f
            isAntiAlias = true
        }

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (mGanZhiModel == null) return

        val width = width
        val topade = DensityUtils.dp2px(context, 12f)
        val circleRadius = DensityUtils.dp2px(context, 12f).toFloat()
        for (i in mGanZhiModel?.pointArr.orEmpty().indices) {
            val x = if (mGanZhiModel?.pointArr?.get(i) == 0) {
                // Index 0 ignores the scale and sits at radius plus 6dp, so its left edge never
                // clips at the view's edge.
                circleRadius + DensityUtils.dp2px(context, 6f) // 第一项向右移动12dp
            } else {
                // Each pillar index is scaled by maxSize-1 across the width minus one diameter.
                // With maxSize 4 and width 400 at radius 12, index 3 gives 6 + 3/3*376 = 382. A
                // maxSize of 1 divides by zero and yields an infinite or NaN x.
                0.5f*circleRadius+(mGanZhiModel?.pointArr?.get(i)?.toFloat()?.div((maxSize-1))
                    ?.times((width - 2*circleRadius))
                    ?: 0f)
            }
            val y = topade + labelPaint.textSize

            // 绘制圆圈
            canvas.drawCircle(x, y, circleRadius, circlePaint)

            // 绘制圆圈中的文本
            val circleText = mGanZhiModel?.stringArr!![i]
            // A third of the text size pushes the baseline down so the glyphs sit near the
            // circle's vertical centre.
            val circleTextY = y + textPaint.textSize / 3
            canvas.drawText(circleText, x, circleTextY, textPaint)

            // 绘制连接线
            if (i < (mGanZhiModel?.pointArr?.size?:0) - 1) {
                val nextIndex = i + 1
                // The next x always uses the scaled formula, even when the next index is 0, so a
                // line toward a 0 entry ends elsewhere than that circle is drawn.
                val nextX = 0.5f*circleRadius+(mGanZhiModel?.pointArr!![nextIndex].toFloat().div((maxSize-1))
                    .times((width - 2*circleRadius)))

                canvas.drawLine(x + circleRadius, y, nextX - circleRadius, y, linePaint)

                // 绘制连接线上的标签
                val labelText = mGanZhiModel?.restrictiveRelation?: ""
                val labelXPosition = (x + nextX) / 2
                val labelTextY = y - DensityUtils.dp2px(context, 8f)

                canvas.drawText(labelText, labelXPosition, labelTextY, labelPaint)
            }
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val desiredHeight = calculateDesiredHeight()
        // The width is always taken from the spec size, so under wrap_content it fills whatever
        // the parent offers.
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = resolveSizeAndState(desiredHeight, heightMeasureSpec, 0)
        setMeasuredDimension(width, height)
    }

    /**
     * Replaces the model and scale, then redraws; measured height is fixed, so no layout pass is
     * requested.
     */
    fun setPillarsModel(mGanZhiModel: SiZhuGanZhiModel, maxSize: Int = 4) {
        this.mGanZhiModel = mGanZhiModel
        this.maxSize = maxSize
        invalidate()
    }
}
