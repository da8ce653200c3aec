/*
 * Shows a non-cancellable tips dialog that is three quarters of the display width. Its left button
 * hands the click to an optional listener, and its close icon dismisses it. The companion creates
 * and shows an instance in one call. Layout, sizing, cancel flags and click wiring all run in
 * onCreate, so they take effect when the dialog is first shown.
 */
package com.zentevik.bz.shot.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.galtarix.siue.R
import com.zentevik.bz.shot.R.id

class FuncTipsDialog(context: Context, value: Int = -1, listener: TipListener?) : Dialog(context, R.style.CustomDialog) {
    /**
     * Both callbacks have empty default bodies, so an implementer overrides only the ones it
     * needs, and each receives the dialog so it can dismiss it.
     */
    interface TipListener {
        fun doLeftEvent(dialog: FuncTipsDialog) {}
        fun doRightEvent(dialog: FuncTipsDialog) {}
    }

    private var mListener: TipListener? = listener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_func_tips)
        setWidth()
        // 禁止返回取消
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        initViewAndData()
    }

    private fun initViewAndData() {
        // With a null listener the safe call makes this click do nothing.
        findViewById<TextView>(id.tvLeftBtn).setOnClickListener { mListener?.doLeftEvent(this) }
        findViewById<ImageView>(id.ivCommonClose).setOnClickListener {
            dismiss()
        }
    }

    private fun setWidth() {
        var params = window?.windowManager?.defaultDisplay
        val layoutParams = window?.attributes
        val point = Point()
        params?.getSize(point)

        // Example: a 1080-pixel-wide display gives (1080 * 0.75).toInt() = 810 pixels, with any
        // fraction truncated.
        layoutParams?.width = (point.x * 0.75).toInt()
        window?.attributes = layoutParams
    }

    companion object {
        fun showDialog(context: Context, value: Int = -1, listener: TipListener?) {
            FuncTipsDialog(context, value, listener).show()
        }
    }
}
