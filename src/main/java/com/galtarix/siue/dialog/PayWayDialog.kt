/*
 * Offers two payment options at the bottom of the screen. It passes the chosen one to event as
 * "wxpay" or "alipay".
 */
package com.galtarix.siue.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import app.bazi.util.view.singleClick
import com.galtarix.siue.R

//支付方式选择弹窗
class PayWayDialog(context: Context, event: (String) -> Unit) :
    Dialog(context, R.style.GreenDialog) {

    init {
        setContentView(R.layout.dialog_pay_way)
        // Each option dismisses the dialog before invoking the callback.
        findViewById<TextView>(R.id.tvWxPay).singleClick {
            dismiss()
            event.invoke("wxpay")
        }

        findViewById<TextView>(R.id.tvAliPay).singleClick {
            dismiss()
            event.invoke("alipay")
        }
        // 设置弹窗底部对齐和弹出动画
        window?.apply {
            setGravity(Gravity.BOTTOM) // 底部对齐
            setWindowAnimations(R.style.popupDialogStyle) // 设置弹出动画
            // Stretches the dialog to full width, while its height follows the layout.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
