/*
 * Inflates a tips layout holding an example button and a customer-service button, and wires both
 * to open dialogs. The example button shows only when the view's first styleable attribute names a
 * resource; otherwise it is hidden. Both listeners share a 400 ms throttle through ClickUtils
 * timestamps stored per view. onMeasure lets wrap_content heights grow to the sum of the
 * children's heights.
 */
package com.zentevik.bz.shot.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import com.galtarix.siue.R
import com.zentevik.bz.shot.dialog.FuncTipsExampleDialog
import com.zentevik.bz.shot.util.SexTextFormatter
import com.zentevik.bz.shot.util.click.ClickUtils

@SuppressLint("Recycle")
class FuncTipsView : LinearLayout {
    /**
     * Resource id of the example image; -1 means none was given.
     */
    internal var drawableExample = -1

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {

        val typedArray = context.obtainStyledAttributes(
            attrs,
            com.zentevik.bz.shot.R.styleable.FuncTipsView
        )

        // Index 0 is the first attribute declared in the FuncTipsView styleable.
        drawableExample = typedArray.getResourceId(0, -1)
        // With attachToRoot true the call returns this view, so the lookups below search the
        // inflated children.
        val binding = LayoutInflater.from(context)
            .inflate(R.layout.layout_func_tips, this, true)

        val customFunc: ImageView = binding.findViewById(R.id.ivUnlockFuncExample2)
        val customerService: ImageView = binding.findViewById(R.id.ivUnlockCustomerService2)
        if (drawableExample == -1) {
            customFunc.visibility = View.GONE
        } else {
            customFunc.setOnClickListener(object : OnClickListener {
                override fun onClick(v: View?) {
                    val current = System.currentTimeMillis()
                    // A click counts only if more than 400 ms passed since the last counted one,
                    // e.g. clicks at 1000 and 1300 ms leave the second ignored; a Checkable view
                    // skips the check.
                    if (current - ClickUtils.getLastClickTime(customFunc) > 400
                        || customFunc is Checkable
                    ) {
                        // The timestamp is stored only for counted clicks, so ignored taps do not
                        // extend the wait.
                        ClickUtils.setLastClickTime(customFunc, current)
                        customFunc.visibility = View.VISIBLE
                        FuncTipsExampleDialog.showDialog(context, drawableExample)
                    }
                }
            })
        }
        // Same throttle as above, kept separately for this button.
        customerService.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                val current = System.currentTimeMillis()
                if (current - ClickUtils.getLastClickTime(customerService) > 400
                    || customerService is Checkable
                ) {
                    ClickUtils.setLastClickTime(customerService, current)
                    SexTextFormatter.showCustomDialog(context)
                }
            }
        })

    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The superclass measures the children first, so their measuredHeight values are ready to
        // sum.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // For wrap_content or unbounded parents the height becomes the sum of the child heights,
        // which fits a vertical stack; an exact parent height is used as given.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            // 当父视图未指定确切高度 (例如 wrap_content) 时，
            // 计算所有子视图的总高度
            var totalHeight = 0
            for (i in 0 until childCount) {
                val childView = getChildAt(i)
                totalHeight += childView.measuredHeight
            }
            // 设置测量尺寸
            setMeasuredDimension(measuredWidth, totalHeight)
        } else {
            // 父视图已指定高度，使用指定的高度
            setMeasuredDimension(measuredWidth, heightSize)
        }
    }

}
