/*
 * Draws a fixed-height row of outlined circles, each with a short text, placed along a horizontal
 * track at slots given by the model's point values. Each pair of neighbouring circles is joined by
 * a line with the model's relation text above its middle. setPillarsModel stores the model and
 * slot count and triggers a redraw. Until it is called, onDraw draws nothing.
 */
package com.zentevik.bz.shot.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.galtarix.siue.R
import com.zentevik.bz.shot.base.DimenUtils
import com.zentevik.bz.shot.entity.SiZhuGanZhiModel

class FourPillarsChineseEraView : View {
    private lateinit var textPaint: Paint
    private lateinit var linePaint: Paint
    private lateinit var labelPaint: Paint
    private lateinit var circlePaint: Paint
    private var mGanZhiModel: SiZhuGanZhiModel? = null
    /**
     * Number of slots on the track; a point value p lands at fraction p / (maxSize - 1) of the
     * track.
     */
    private var maxSize = 4

    constructor (context: Context?) : this(context, null)

    constructor (context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private fun calculateDesiredHeight(): Int {
        return DimenUtils.dp2px(context, 40f)
    }

    private fun init() {


        textPaint = Paint()
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.black444))
        textPaint.setTextSize(DimenUtils.sp2px(context, 12f)) //设置文字大小
        textPaint.setTextAlign(Paint.Align.CENTER) //设置居中
        textPaint.setAntiAlias(true) //抗锯齿
        linePaint = Paint()
        linePaint.setColor(ContextCompat.getColor(getContext(), R.color.trans20))
        linePaint.setStrokeWidth(3f)
        linePaint.setStyle(Paint.Style.FILL)
        linePaint.setAntiAlias(true) //抗锯齿

        labelPaint = Paint()
        labelPaint.setColor(ContextCompat.getColor(getContext(), R.color.black444))
        labelPaint.setTextSize(DimenUtils.sp2px(context, 12f)) //设置文字大小
        labelPaint.setTextAlign(Paint.Align.CENTER) //设置居中
        labelPaint.setAntiAlias(true) //抗锯齿
        circlePaint = Paint()
        circlePaint.setColor(ContextCompat.getColor(getContext(), R.color.black444))
        circlePaint.setStyle(Paint.Style.STROKE) //空心圆
        circlePaint.setStrokeWidth(3f) //空心圆宽度
        circlePaint.setAntiAlias(true) //抗锯齿
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With no model set, nothing is drawn beyond the background.
        val ganZhiModel = mGanZhiModel ?: return

        val totalWidth = width
        val diameter = DimenUtils.dp2px(context, 12f).toFloat()
        // Keeps one diameter free at each side so end circles stay inside the view.
        val lineWidth = totalWidth - 2 * diameter // 线条宽度
        val marginTop = DimenUtils.dp2px(context, 12f) // top
        val lineTop = marginTop + labelPaint.getTextSize()
        // Example: maxSize 4, width 300 px and diameter 36 px give lineWidth 228, so point 2 sits
        // at 2 / 3 * 228 + 18 = 170 px.
        val spicSize = maxSize - 1f //计算间距

        // Point 0 is placed at 6 dp plus one diameter from the left rather than by the slot
        // formula.
        ganZhiModel.pointArr?.forEachIndexed { index, point ->
            val startX =
                if (point == 0) DimenUtils.dp2px(context, 6f) + diameter else (point / spicSize * lineWidth) + diameter / 2
            // The diameter value is passed as the radius, so each circle is twice as wide as the
            // name suggests.
            canvas.drawCircle(startX, lineTop, diameter, circlePaint)
            // Texts are matched to points by index, so stringArr must be non-null and at least as
            // long as pointArr; adding a third of the text size to the baseline roughly centres
            // the text on the circle.
            canvas.drawText(
                ganZhiModel.stringArr!![index],
                startX,
                lineTop + textPaint.getTextSize() / 3,
                textPaint
            )

            // Only consecutive points are joined; the last point gets no outgoing line.
            if (index + 1 < (ganZhiModel.pointArr?.size ?: 0)) {
                val endX = lineWidth * (ganZhiModel.pointArr!![index + 1].toFloat() / spicSize) + diameter / 2

                // Both ends are pulled in by one diameter, the circle radius here, so the line
                // stops at the circle outlines.
                canvas.drawLine(
                    startX + diameter,
                    lineTop,
                    endX - diameter,
                    lineTop.toFloat(),
                    linePaint
                )
                // Every segment shows the same relation text, 8 dp above the line, or nothing when
                // it is null.
                canvas.drawText(
                    ganZhiModel.restrictiveRelation ?: "",
                    (startX + endX) / 2,
                    (lineTop - DimenUtils.dp2px(context, 8f)).toFloat(),
                    labelPaint
                )
            }
        }
    }

    /**
     * The width is taken from the parent spec unchanged; the height asks for 40 dp but yields to
     * the parent's limits.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 设置控件的期望高度
        val widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)
        val finalHeight = calculateDesiredHeight()
        setMeasuredDimension(
            widthSpecSize,
            resolveSizeAndState(finalHeight, heightMeasureSpec, 0)
        )
    }

    fun setPillarsModel(mGanZhiModel: SiZhuGanZhiModel, maxSize: Int = 4) {
        this.mGanZhiModel = mGanZhiModel;
        this.maxSize = maxSize;
        invalidate();
    }
}
