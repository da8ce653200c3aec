/*
 * Builds a confirm dialog with a title, a message and one or two buttons, all wired in init so the
 * content exists before show. Both buttons report the choice through one callback.
 */
package com.zentevik.bz.shot.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.galtarix.siue.R
import com.zentevik.bz.shot.util.click.singleClick
import kotlinx.android.synthetic.main.dialog_msg.*

class MsgDialog(
    context: Context,
    msg: String,
    title: String = "提示",
    negative: String = "取消",
    positive: String = "确定",
    showNegative: Boolean = true,
    positiveBackground: Int = R.drawable.btn_dialog_positive,
    event: (Int) -> Unit = { System.out.println(it) }
) : Dialog(context, R.style.CustomDialog) {
    init {
        setContentView(R.layout.dialog_msg)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        tvTitle.text = title
        tvMsg.text = msg
        // When showNegative is false the negative button is hidden, so event can only ever receive
        // 1.
        if (showNegative) {
            tvNegative.text = negative
            tvNegative.singleClick {
                // The dialog dismisses itself first and then reports 0 for the negative choice.
                // The positive button follows the same order with 1.
                dismiss()
                event(0)
            }
        } else {
            tvNegative.visibility = View.GONE
        }
        tvPositive.setBackgroundResource(positiveBackground)
        tvPositive.text = positive
        tvPositive.singleClick {
            dismiss()
            event(1)
        }
    }
}
