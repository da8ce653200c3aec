package com.galtarix.siue.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import app.bazi.util.view.getLastClickTime
import app.bazi.util.view.setLastClickTime
import app.feedback.AlmanacHelper
import com.galtarix.siue.R
import com.galtarix.siue.dialog.FuncTipsExampleDialog

/**
 * 自定义的LinearLayout子类，用于显示具有示例功能的提示信息。
 */
@SuppressLint("Recycle")
class FuncTipsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * 与这个视图相关联的Drawable示例ID。
     */
    var drawableExample = -1;

    /**
     * 构造函数，初始化视图并设置点击事件。
     */
    init {
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.FuncTipsView)
        // Index 0 is the first attribute in the FuncTipsView styleable; -1 marks that no example
        // drawable was given.
        drawableExample = typeArray.getResourceId(0, -1);
        LayoutInflater.from(context).inflate(R.layout.layout_func_tips, this, true).let {
            it.findViewById<ImageView>(R.id.iv_example).apply {
                if (drawableExample == -1) {
                    this.visibility = View.GONE
                } else {
                    setOnClickListener {
                        val nowTime = System.currentTimeMillis()
                        // Clicks within 400 ms of the last accepted one are dropped so a double
                        // tap opens only one dialog; a Checkable view is never throttled.
                        if (nowTime - getLastClickTime(this) > 400 || this is Checkable) {
                            setLastClickTime(this, nowTime)
                            this.visibility = View.VISIBLE
                            FuncTipsExampleDialog.showDialog(context, drawableExample)
                        }
                    }
                }
            }
            it.findViewById<ImageView>(R.id.iv_question).apply {
                setOnClickListener {
                    val nowTime = System.currentTimeMillis()
                    // Same 400 ms guard as the example icon, timed per view, so each icon
                    // throttles on its own.
                    if (nowTime - getLastClickTime(this) > 400 || this is Checkable) {
                        setLastClickTime(this, nowTime)
                        AlmanacHelper.navigateIfLoggedIn(context)

                    }
                }
            }
        }
    }


    /**
     * 测量视图的尺寸。
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val mode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize =  MeasureSpec.getSize(heightMeasureSpec)
        // 计算整个视图的总高度，加上所有子视图的measureHeight
        if(mode==MeasureSpec.AT_MOST || mode==MeasureSpec.UNSPECIFIED){
            val childCount = childCount
            var totalHeight = 0
            for (i in 0 until childCount) {
                totalHeight += getChildAt(i).measuredHeight
            }
            setMeasuredDimension(measuredWidth, totalHeight)
        }else{
            // An exact height spec is used unchanged.
            setMeasuredDimension(measuredWidth, heightSize)
        }

    }
}
