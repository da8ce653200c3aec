/*
 * Shows a dialog that cannot be cancelled, with a confirm button, a cancel button and a toggle
 * view whose selected state is saved in SharedPrefsStore under key_cs_save_cancel_tips. onCreate
 * loads the saved flag into the toggle before any click handlers are attached. Each flip of the
 * toggle writes the flag back at once. Confirm dismisses the dialog and passes the toggle's
 * current state to doRightEvent. Cancel resets the saved flag to false, dismisses the dialog and
 * calls doLeftEvent with false.
 */
package com.galtarix.siue.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Checkable
import android.widget.TextView
import app.feedback.SharedPrefsStore
import app.bazi.util.view.getLastClickTime
import app.bazi.util.view.setLastClickTime
import com.galtarix.siue.R
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView

class SystemTipsSaveDialog(context: Context) : Dialog(context, R.style.CustomDialog) {

    /**
     * Stays null until setTipsListener is called, and while it is null the buttons only dismiss
     * the dialog.
     */
    private var listener: TipListener? = null
    /**
     * Assigned in onCreate, so the click handlers can use it because they are attached later in
     * that same method.
     */
    private lateinit var sharedPreferencesUtils: SharedPrefsStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_system_tips_save)
        // Together with setCancelable(false), this means only tvOk or tvCancel can close the
        // dialog.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        sharedPreferencesUtils = SharedPrefsStore(context, "sp_name_constant")
        // Defaults to false when nothing has been saved yet.
        val isCancelTips = sharedPreferencesUtils.getBoolean("key_cs_save_cancel_tips", false)
        findViewById<TextView>(R.id.tvCancelTips)!!.isSelected = isCancelTips
        // Must run after setContentView, because otherwise findViewById returns null and the !!
        // calls throw.
        initViewAndData()
    }

    private fun initViewAndData() {
        // Each click is ignored if it follows the previous one within 400 ms
        val tvOk = findViewById<QMUIAlphaTextView>(R.id.tvOk)!!
        tvOk.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Example: a previous click at 1000 ms and this one at 1300 ms gives a gap of 300, so
            // the click is dropped, while a click at 1401 ms passes. A view that is Checkable
            // skips this check.
            if (currentTimeMillis - tvOk.getLastClickTime() > 400L || tvOk is Checkable) {
                tvOk.setLastClickTime(currentTimeMillis)
                // The dialog is dismissed before the listener runs, so the listener receives a
                // dialog that is already closed.
                dismiss()
                listener?.doRightEvent(this, findViewById<TextView>(R.id.tvCancelTips)!!.isSelected)
            }
        }
        val tvCancel = findViewById<QMUIAlphaTextView>(R.id.tvCancel)!!
        tvCancel.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - tvCancel.getLastClickTime() > 400L || tvCancel is Checkable) {
                tvCancel.setLastClickTime(currentTimeMillis)
                dismiss()
                // Clears the saved flag whatever the toggle shows, so the next onCreate starts
                // with the toggle unselected.
                sharedPreferencesUtils.putBoolean("key_cs_save_cancel_tips", false)
                listener?.doLeftEvent(this, false)
            }
        }
        val tvCancelTips = findViewById<TextView>(R.id.tvCancelTips)!!
        tvCancelTips.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - tvCancelTips.getLastClickTime() > 400L || tvCancelTips is Checkable) {
                tvCancelTips.setLastClickTime(currentTimeMillis)
                findViewById<TextView>(R.id.tvCancelTips)!!.isSelected = !findViewById<TextView>(R.id.tvCancelTips)!!.isSelected
                // Saved on every flip, but a later tvCancel click overwrites it with false.
                sharedPreferencesUtils.putBoolean("key_cs_save_cancel_tips", findViewById<TextView>(R.id.tvCancelTips)!!.isSelected)
            }
        }
    }

    fun setTipsListener(listener: TipListener) {
        this.listener = listener
    }

    interface TipListener {
        fun doLeftEvent(dialog: SystemTipsSaveDialog, isCancelTips: Boolean)
        /**
         * Has an empty default body, so an implementer only has to supply doLeftEvent.
         */
        fun doRightEvent(dialog: SystemTipsSaveDialog, isCancelTips: Boolean) {}
    }
}
