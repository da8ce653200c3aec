/*
 * Shows a non-cancelable tip dialog sized to three quarters of the display width. Its left button
 * reports to a listener, and its close icon dismisses it. onCreate inflates the layout, sizes the
 * window and then wires the two clicks.
 */
package com.galtarix.siue.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.galtarix.siue.R

/**
 * 某些模块提示对话框
 */
class FuncTipsDialog(context: Context, kind: Int = -1, private var mListener: TipListener?) :
    Dialog(context, R.style.CustomDialog) {

    companion object {
        fun showDialog(context: Context, kind: Int = -1, listener: TipListener?) {
            val dialog = FuncTipsDialog(context, kind, listener)
            dialog.show()
        }
    }

    /**
     * Both methods do nothing by default, so implementers override only what they need.
     */
    interface TipListener {
        fun doLeftEvent(dialog: FuncTipsDialog) {}

        fun doRightEvent(dialog: FuncTipsDialog) {}
    }

    private fun initViewAndData() {
        // Unlike CommonTipsDialog, this click does not dismiss the dialog. The listener gets the
        // dialog and must close it itself if needed.
        findViewById<TextView>(R.id.tvLeftBtn)!!.setOnClickListener {
            mListener?.doLeftEvent(this)
        }
        findViewById<ImageView>(R.id.ivCommonClose)!!.setOnClickListener {
            dismiss()
        }
    }

    private fun setWidth() {
        val mDisplay = window?.windowManager?.defaultDisplay
        val lp = window?.attributes
        val point = Point()
        mDisplay?.getSize(point)
        // For example, a 720 px wide display gives a 540 px dialog.
        lp?.width = (point.x * 0.75).toInt()
        window?.attributes = lp
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_func_tips)
        setWidth()
        setCanceledOnTouchOutside(false)
        // With cancel disabled, the close icon is the only path in this file that dismisses the
        // dialog.
        setCancelable(false)
        initViewAndData()
    }
}
