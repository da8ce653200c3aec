/*
 * Shows a dialog that cannot be cancelled, with tipContent as the message and one button using
 * buttonText and the positiveBg background. A button click that passes the 400 ms filter calls
 * event with code 1 and this dialog. The dialog never dismisses itself, so closing it is left to
 * the event callback.
 */
package com.galtarix.siue.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Checkable
import android.widget.TextView
import app.bazi.util.view.getLastClickTime
import app.bazi.util.view.setLastClickTime
import com.galtarix.siue.R

class VipExpireDialog(
        context: Context, private val positiveBg: Int = 2131230842,
        private val tipContent: String = "", private val buttonText: String = "",
        private val event: (Int, Dialog) -> Unit,
) : Dialog(context, 2131886326) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131493017)
        // With back presses and outside touches disabled, the event callback is the only way out.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        findViewById<TextView>(R.id.tvMsg).text = tipContent
        findViewById<TextView>(R.id.tvPositive).text = buttonText
        findViewById<TextView>(R.id.tvPositive).setBackgroundResource(positiveBg)
        // Clicks within 400 ms of the previous one are ignored
        val tvPositive = findViewById<TextView>(R.id.tvPositive)
        tvPositive.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - tvPositive.getLastClickTime() > 400L || tvPositive is Checkable) {
                tvPositive.setLastClickTime(currentTimeMillis)
                // Nothing here dismisses the dialog, so the callback must call dismiss on the
                // dialog it receives to close it.
                event(1, this)
            }
        }
    }
}
