package com.galtarix.siue.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import app.bazi.util.view.singleClick
import com.galtarix.siue.R

/**
 * Modal tip dialog with a single confirm button that closes it and then notifies the registered
 * listener.
 */
class SystemTipsDialog(context: Context) : Dialog(context, R.style.CustomDialog) {

    private var listener: TipListener? = null

    private fun initViewAndData() {
        findViewById<TextView>(R.id.tvSure).singleClick {
            dismiss()
            // The dialog is already dismissed when the listener receives it.
            listener?.doRightEvent(this@SystemTipsDialog)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.dialog_system_tips1)
        // Touching outside and pressing back are both disabled, so tvSure is the only way to close
        // the dialog.
        this.setCanceledOnTouchOutside(false)
        this.setCancelable(false)
        initViewAndData()
    }

    interface TipListener {
        fun doRightEvent(dialog: SystemTipsDialog)
    }

    /**
     * Register before the user taps tvSure; with no listener, the tap only dismisses.
     */
    fun setTipsListener(listener: TipListener) {
        this.listener = listener
    }
}
