/*
 * Offers a bottom sheet with two payment options. Tapping either dismisses the dialog and passes a
 * fixed key, "wxpay" or "alipay", to the callback.
 */
package com.zentevik.bz.shot.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.galtarix.siue.R
import com.zentevik.bz.shot.util.click.singleClick

class PayWayDialog(context: Context, event: (String) -> Unit) : Dialog(context, R.style.CustomDialog) {
    init {
        setContentView(R.layout.dialog_pay_way)
        findViewById<TextView>(R.id.tv_pay_wechat).singleClick {
            dismiss()
            event("wxpay")
        }
        findViewById<TextView>(R.id.tv_pay_ali).singleClick {
            dismiss()
            event("alipay")
        }
        // Gravity, slide animation and full-width layout are applied after setContentView, so the
        // window sits at the bottom edge and spans the screen width.
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.DialogAnimBottom)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }
}
