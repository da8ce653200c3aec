package app.permission.ui

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import app.theme.ThemeSettings

/**
 * 自定义 Drawable，用于绘制居中的文字
 * 支持动态设置文字，并根据全局主题（颜色、字号、透明度）进行绘制
 */
class TextDrawable : Drawable() {

    /**
     * 需要绘制的文字
     * 调用 setText() 后才可用
     */
    var text: String? = null

    /**
     * 文字画笔
     * 初始化时直接引用 ThemeSettings.xxx
     */
    val paint: Paint = Paint().also {
        // Theme values are read once, when the drawable is built, so later changes to
        // ThemeSettings do not reach an existing instance.
        it.isAntiAlias = true
        it.textAlign = Paint.Align.CENTER

        // ⚠️ 注意：这里使用的是 ThemeSettings 的属性
        it.textSize = ThemeSettings.textSize.toFloat() // 文字大小
        // Setting the color also replaces the alpha, so the theme alpha has to be applied after
        // it.
        it.color = ThemeSettings.textColor            // 文字颜色
        it.alpha = ThemeSettings.textAlpha            // 0-255 透明度
    }

    /**
     * 绘制文字
     * 核心逻辑：居中绘制，根据基线计算
     */
    override fun draw(canvas: Canvas) {
        // 获取容器区域（控件或图片区域）
        val bounds: Rect = bounds

        // 绘制文字
        canvas.drawText(
            text!!,                                         // 要显示的文字
            bounds.centerX().toFloat(),                     // X 坐标 = 区域中心
            computeBaseline(bounds.centerY().toFloat()),    // Y 坐标 = 基线
            paint                                           // 画笔
        )
    }

    /**
     * 计算基线 y 坐标
     * @param centerY 垂直中心位置
     * 使用 Paint.getFontMetrics() 获取文字上下偏移
     */
    fun computeBaseline(centerY: Float): Float {
        // This keeps the glyph box from top to bottom centred on centerY. For example, with top =
        // -30 and bottom = 10 the baseline is centerY - 20 + 30 = centerY + 10.
        val fontMetrics = paint.fontMetrics
        // centerY - (上下间距一半) - top偏移 = 基线位置
        return centerY - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top
    }

    /**
     * 设置文字透明度
     * @param alpha 0~255
     */
    override fun setAlpha(alpha: Int) {
        // This overrides the theme alpha set in the initializer.
        paint.alpha = alpha
    }

    /**
     * 设置颜色过滤器
     * @param colorFilter 可以为空，用于染色等效果
     */
    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    /**
     * 返回 Drawable 的不透明性
     * 固定返回 0（PixelFormat.UNKNOWN）
     */
    @SuppressLint("WrongConstant")
    override fun getOpacity(): Int {
        // 0 is the value of PixelFormat.UNKNOWN.
        return 0
    }
}
