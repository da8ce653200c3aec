/*
 * Base for bottom-sheet dialogs. Subclasses supply a layout id and initView, which onCreate runs
 * after the layout is set, and they may override the height, cancel, drag and fixed-height
 * settings. onStart applies these settings to the sheet's behavior and to the window, so overrides
 * take effect each time the dialog starts.
 */
package app.common.base

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import com.blankj.utilcode.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

abstract class BaseBottomSheetDialog(context: Context) : BottomSheetDialog(context, R.style.message_dialog_theme) {
    abstract fun getContentViewId(): Int

    /**
     * The default MATCH_PARENT is negative, so changePeekHeight skips its work and the window
     * alone fills the height. A positive pixel value also sets the peek height.
     */
    open val peekHeight: Int
        get() = ViewGroup.LayoutParams.MATCH_PARENT

    open val isCancelable: Boolean
        get() = false

    abstract fun initView()
    open val isDraggable: Boolean
        get() = false

    open val isFixHeight: Boolean
        get() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentViewId())
        initView()
    }

    override fun onStart() {
        super.onStart()
        changePeekHeight()
        val window = window
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, peekHeight)
            window.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            setCanceledOnTouchOutside(isCancelable)
            setCancelable(isCancelable)
        }
    }

    private fun changePeekHeight() {
        val peekHeight = peekHeight
        if (peekHeight > 0) {
            var sheet = findViewById<View?>(R.id.design_bottom_sheet)
            if (sheet != null) {
                val behavior = BottomSheetBehavior.from(sheet)
                behavior.isDraggable = isDraggable
                behavior.peekHeight = peekHeight
                behavior.maxWidth = Resources.getSystem().displayMetrics.widthPixels
                val layoutParams = sheet.layoutParams
                // When this is false, the sheet keeps its own layout height and only the peek
                // height changes.
                if (isFixHeight) {
                    layoutParams.height = peekHeight
                }
                sheet.layoutParams = layoutParams
            }
        }
    }
}
