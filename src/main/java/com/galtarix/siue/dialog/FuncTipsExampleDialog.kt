/*
 * Shows a dialog with an optional example image and a close button, sized to 80% of the display
 * width. Callers use showDialog to build and show it in one step. onCreate inflates the layout
 * first because initEvent looks up views that exist only after setContentView. Cancelling by back
 * key or outside touch is turned off, so the close button is the only way out.
 */
package com.galtarix.siue.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.widget.ImageView
import com.galtarix.siue.R

class FuncTipsExampleDialog(context: Context, private var exampleImg:Int=-1): Dialog(context, R.style.GreenDialog) {

    companion object {
        fun showDialog(context: Context,exampleImg:Int=-1) {
            val dialog = FuncTipsExampleDialog(context,exampleImg)
            dialog.show()

        }
    }

    private fun initEvent() {
        // A value of -1 means no image was passed, so the image the layout defines is kept.
        if (exampleImg!=-1){
            findViewById<ImageView>(R.id.ivExample)!!.setImageResource(exampleImg)
        }
        findViewById<ImageView>(R.id.ivClose)!!.setOnClickListener {
            dismiss()
        }
    }

    private fun setWidth() {
        val winParams = window?.attributes
        val win = window?.windowManager
        val display = win?.defaultDisplay
        window?.attributes = winParams?.apply {
            // The width is 80% of the display width, so a 1080-pixel-wide display gives an
            // 864-pixel dialog.
            width = (Point().apply { display?.getSize(this) }.x * 0.8).toInt()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_func_example)
        setWidth()
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        initEvent()
    }


}
