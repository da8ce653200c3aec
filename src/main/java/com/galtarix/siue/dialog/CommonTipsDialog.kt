/*
 * Shows a fixed-width, non-cancelable confirmation dialog with a title, a message and two
 * configurable buttons. Callers use showDialog or the constructor and then show(). onCreate
 * inflates the layout, sizes the window and fills the views from the constructor values. Each
 * button click first calls the matching TipListener method with this dialog and then dismisses it,
 * so the listener should not expect the dialog to stay open.
 */
package com.galtarix.siue.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galtarix.siue.R

/**
 * 通用对话框提示
 */
class CommonTipsDialog(
    context: Context,
    private var title: String = "提示",
    private var content: String,
    private var leftText: String = "取消",
    private var leftTextColor: Int = R.color.black,
    private var leftBtnBgColor: Int = 2131231292,
    private var rightText: String = "确认",
    private var rightTextColor: Int = R.color.black,
    private var rightBtnBgColor: Int = 2131231293,
    private var mListener: TipListener?
) : Dialog(context, R.style.CustomDialog) {

    companion object {
        /**
         * Here listener comes before rightBtnBgColor, unlike the constructor order, so positional
         * callers must follow this signature; named arguments avoid a mix-up.
         */
        fun showDialog(
            context: Context, title: String = "提示", content: String,
            leftText: String = "取消", leftTextColor: Int = R.color.black, leftBtnBgColor: Int = 2131231292,
            rightText: String = "确认", rightTextColor: Int = R.color.black,
            listener: TipListener?, rightBtnBgColor: Int = 2131231293
        ) {
            val dialog = CommonTipsDialog(
                context, title, content,
                leftText, leftTextColor, leftBtnBgColor,
                rightText, rightTextColor, rightBtnBgColor,
                listener
            )
            dialog.show()
        }
    }

    /**
     * Only doRightEvent has to be implemented; doLeftEvent does nothing by default.
     */
    interface TipListener {
        fun doLeftEvent(dialog: CommonTipsDialog) {}

        fun doRightEvent(dialog: CommonTipsDialog)
    }

    private fun initViewAndData() {
        findViewById<TextView>(R.id.tvTitle)!!.text = title

        findViewById<TextView>(R.id.tvContent)!!.text = content

        // The text colors are resource ids resolved through ContextCompat, and the background
        // values go to setBackgroundResource, so each must name an existing resource or the call
        // throws.
        findViewById<TextView>(R.id.tvLeftBtn)!!.let {
            it.text = leftText
            it.setTextColor(ContextCompat.getColor(context, leftTextColor))
            it.setBackgroundResource(leftBtnBgColor)
        }

        findViewById<TextView>(R.id.tvRightBtn)!!.let {
            it.text = rightText
            it.setTextColor(ContextCompat.getColor(context, rightTextColor))
            it.setBackgroundResource(rightBtnBgColor)
        }

        // With a null listener the button still closes the dialog.
        findViewById<TextView>(R.id.tvLeftBtn)!!.setOnClickListener {
            mListener?.doLeftEvent(this)
            dismiss()
        }

        findViewById<TextView>(R.id.tvRightBtn)!!.setOnClickListener {
            mListener?.doRightEvent(this)
            dismiss()
        }

    }

    /**
     * Sets the window width to three quarters of the display width, so a 1080 px display gives 810
     * px; writing the attributes back applies the change.
     */
    private fun setWidth() {
        val mDisplay = window?.windowManager?.defaultDisplay
        val lp = window?.attributes
        val point = Point()
        mDisplay?.getSize(point)
        lp?.width = (point.x * 0.75).toInt()
        window?.attributes = lp
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_common_tips)
        setWidth()
        // Back presses and outside taps do not close the dialog, so the two buttons are the only
        // way out.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        // This runs after setContentView because the lookups need the inflated layout; each !!
        // throws if an id is missing from it.
        initViewAndData()
    }
}
