/*
 * Shows a non-cancellable dialog holding one example image, 80% of the display width, that closes
 * only through its close icon. The companion creates and shows it in one call, passing value
 * through as the image resource.
 */
package com.zentevik.bz.shot.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.widget.ImageView
import com.galtarix.siue.R
import com.zentevik.bz.shot.R.id

class FuncTipsExampleDialog(context: Context, private var exampleImg: Int = -1) : Dialog(context, R.style.CustomDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_func_tips_example)
        setWidth()
        // 禁止返回取消
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        initEvent()
    }

    private fun initEvent() {
        // -1 means no image was given, so the layout's own ivExample content stays.
        if (exampleImg != -1) findViewById<ImageView>(id.ivExample).setImageResource(exampleImg)
        findViewById<ImageView>(id.ivClose).setOnClickListener {
            dismiss()
        }
    }

    private fun setWidth() {
        var params = window?.windowManager?.defaultDisplay
        val layoutParams = window?.attributes
        val point = Point()
        params?.getSize(point)

        // Example: a 720-pixel-wide display yields (720 * 0.8).toInt() = 576 pixels.
        layoutParams?.width = (point.x * 0.8).toInt()
        window?.attributes = layoutParams
    }

    companion object {
        fun showDialog(context: Context, value: Int = -1) {
            FuncTipsExampleDialog(context, value).show()
        }
    }
}
