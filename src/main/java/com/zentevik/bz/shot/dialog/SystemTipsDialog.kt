/*
 * A blocking notice: back press and outside touch are both disabled, so the single button is the
 * only way to close it. That button dismisses the dialog first and then notifies the listener, if
 * one is set.
 */
package com.zentevik.bz.shot.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.galtarix.siue.R
import com.zentevik.bz.shot.util.ext.singleClick
import kotlinx.android.synthetic.main.dialog_system_tips1.*

class SystemTipsDialog(context: Context) : Dialog(context, R.style.CustomDialog) {

    private var listener: TipListener? = null

    private fun initViewAndData() {
        tvSure.singleClick {
            dismiss()
            listener?.doRightEvent(this@SystemTipsDialog)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_system_tips1)
        setCanceledOnTouchOutside(false)
        // Together with the line above, this makes any dismissal depend on the button handler.
        setCancelable(false)
        initViewAndData()
    }

    fun setTipsListener(listener: TipListener) {
        this.listener = listener
    }

    interface TipListener {
        fun doRightEvent(dialog: SystemTipsDialog)
    }
}
