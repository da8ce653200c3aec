/*
 * Builds a confirm dialog from the constructor arguments: title, message, both button texts and
 * the positive button background. It reports the tapped button through event, with 0 for negative
 * and 1 for positive. Everything is wired in init, so the dialog is ready once constructed.
 * Because cancelling is disabled, it closes only through a button.
 */
package com.galtarix.siue.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import app.bazi.util.view.singleClick
import com.galtarix.siue.R
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView

//确认取消提示弹窗
class MsgDialog(
    context: Context,
    msg: String,
    title: String = "提示",
    negative: String = "取消",
    positive: String = "确定",
    showNegative: Boolean = true,
    positiveBackground: Int = R.drawable.bg_red_raduis,
    event: (Int) -> Unit = { println(it) }
) :
    Dialog(context, R.style.GreenDialog) {

    init {
        setContentView(R.layout.dialog_msg)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvMsg).text = msg

        // When showNegative is false the negative button is hidden, so event can only receive 1.
        if (showNegative){
            findViewById<QMUIAlphaTextView>(R.id.tvNegative).text = negative
            // Dismissing before invoking event means the callback runs with the dialog already
            // closed.
            findViewById<QMUIAlphaTextView>(R.id.tvNegative).singleClick {
                dismiss()
                event.invoke(0)
            }
        }else{
            findViewById<QMUIAlphaTextView>(R.id.tvNegative).visibility=View.GONE
        }
        findViewById<QMUIAlphaTextView>(R.id.tvPositive).setBackgroundResource(positiveBackground)
        findViewById<QMUIAlphaTextView>(R.id.tvPositive).text = positive
        findViewById<QMUIAlphaTextView>(R.id.tvPositive).singleClick {
            dismiss()
            event.invoke(1)
        }

    }


}
