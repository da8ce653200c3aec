/*
 * A save prompt with a toggle whose state is persisted in shared preferences under one key.
 * onCreate loads the stored flag into the toggle before wiring the clicks. Each toggle tap writes
 * the new state back at once. OK reports the current toggle state. Cancel resets the stored flag
 * to false and reports false. The dialog cannot be cancelled, so one of the two buttons must end
 * it.
 */
package com.zentevik.bz.shot.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.galtarix.siue.R
import com.zentevik.bz.shot.util.SpUtils
import com.zentevik.bz.shot.util.ext.singleClick
import kotlinx.android.synthetic.main.dialog_system_tips_save.*

class SystemTipsSaveDialog(context: Context) : Dialog(context, R.style.CustomDialog) {

    private var listener: TipListener? = null
    // This is assigned in onCreate before initViewAndData runs, and the click handlers depend on
    // it being set.
    private lateinit var sharedPreferencesUtils: SpUtils

    private fun initViewAndData() {
        tvOk.singleClick {
            dismiss()
            listener?.doRightEvent(this@SystemTipsSaveDialog, tvCancelTips.isSelected)
        }
        tvCancel.singleClick {
            dismiss()
            // Cancel overwrites any stored choice, so the toggle starts unselected the next time
            // the dialog is created.
            sharedPreferencesUtils.putBoolean("key_cs_save_cancel_tips", false)
            listener?.doLeftEvent(this@SystemTipsSaveDialog, false)
        }
        tvCancelTips.singleClick {
            tvCancelTips.isSelected = !tvCancelTips.isSelected
            sharedPreferencesUtils.putBoolean("key_cs_save_cancel_tips", tvCancelTips.isSelected)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_system_tips_save)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        sharedPreferencesUtils = SpUtils(context, "sp_name_constant")
        val checked = sharedPreferencesUtils.getBoolean("key_cs_save_cancel_tips",false)
        tvCancelTips.isSelected = checked
        initViewAndData()
    }

    fun setTipsListener(listener: TipListener) {
        this.listener = listener
    }

    interface TipListener {
        fun doLeftEvent(dialog: SystemTipsSaveDialog, isCheck: Boolean)
        /**
         * This has an empty default body, so implementers only have to provide doLeftEvent.
         */
        fun doRightEvent(dialog: SystemTipsSaveDialog, isCheck: Boolean) {}
    }
}
