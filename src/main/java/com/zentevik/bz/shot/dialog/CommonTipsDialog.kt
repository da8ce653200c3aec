/*
 * Builds a confirmation dialog with a title, a message and two buttons; the caller chooses each
 * button's text, text color and background. The back button and outside touches can't cancel it,
 * so it closes only through a button. Each button calls its TipListener method first and then
 * dismisses. showDialog builds and shows the dialog in one call, and onCreate sets its width to
 * three quarters of the screen.
 */
package com.zentevik.bz.shot.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle

import androidx.core.content.ContextCompat

import com.galtarix.siue.R
import kotlinx.android.synthetic.main.dialog_common_tips.*

import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.textColor

/**
 * leftTextColor and rightTextColor are color resource ids resolved with ContextCompat.getColor.
 * The BgColor parameters are drawable resource ids applied as button backgrounds.
 */
class CommonTipsDialog(context: Context,
                       private val title: String = "提示",
                       private val content: String,
                       private val leftText: String = "取消",
                       private val leftTextColor: Int = R.color.black,
                       private val leftBtnBgColor: Int = R.drawable.shape_white_left_bottom_solid8,
                       private val rightText: String = "确认",
                       private val rightTextColor: Int = R.color.black,
                       private val rightBtnBgColor: Int = R.drawable.shape_white_right_bottom_solid8,
                       private val mListener: TipListener?)
    : Dialog(context, R.style.CustomDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_common_tips)
        setWidth()
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        initViewAndData()
    }

    private fun initViewAndData() {
        tvTitle.text = title
        tvContent.text = content

        //left btn
        tvLeftBtn.text = leftText
        tvLeftBtn.textColor = ContextCompat.getColor(context, leftTextColor)
        tvLeftBtn.backgroundResource = leftBtnBgColor

        //right btn
        tvRightBtn.text = rightText
        tvRightBtn.textColor = ContextCompat.getColor(context, rightTextColor)
        tvRightBtn.backgroundResource = rightBtnBgColor

        tvLeftBtn.setOnClickListener {
            // A null listener still lets the button close the dialog.
            if (mListener != null) {
                mListener.doLeftEvent(this)
            }
            dismiss()
        }

        tvRightBtn.setOnClickListener {
            if (mListener != null) {
                mListener.doRightEvent(this)
            }
            dismiss()
        }
    }

    private fun setWidth() {
        val windowManager = window?.windowManager
        val display = windowManager?.defaultDisplay //为获取屏幕宽、高
        val lp = window?.attributes
        val point = Point()
        if (display != null) {
            display.getSize(point)
        }
        if (lp != null) {
            // On a screen 1080 pixels wide this gives 1080 * 0.75 = 810 pixels; the window's
            // height attribute is left untouched.
            lp.width = (point.x * 0.75).toInt() //dialog宽度为屏幕宽度的0.75
        }
        window?.attributes = lp
    }

    companion object {
        /**
         * Here listener comes before rightBtnBgColor, but it comes last in the constructor, so
         * named arguments keep call sites independent of either order.
         */
        fun showDialog(context: Context,
                       title: String = "提示",
                       content: String,
                       leftText: String = "取消",
                       leftTextColor: Int = R.color.black,
                       leftBtnBgColor: Int = R.drawable.shape_white_left_bottom_solid8,
                       rightText: String = "确认",
                       rightTextColor: Int = R.color.black,
                       listener: TipListener?,
                       rightBtnBgColor: Int = R.drawable.shape_white_right_bottom_solid8) {

            CommonTipsDialog(context,
                title,
                content,
                leftText,
                leftTextColor,
                leftBtnBgColor,
                rightText,
                rightTextColor,
                rightBtnBgColor,listener
            ).show()
        }
    }

    interface TipListener {

        /**
         * The empty default body lets implementers override only doRightEvent.
         */
        fun doLeftEvent(dialog: CommonTipsDialog) {

        }

        fun doRightEvent(dialog: CommonTipsDialog)

    }

}
