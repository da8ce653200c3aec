/*
 * A blocking VIP-expiry notice. Its positive button uses the given background and calls event with
 * 1 on every tap. The dialog never dismisses itself, so the callback must close it.
 */
package com.zentevik.bz.shot.dialog

import android.app.Dialog
import android.content.Context
import com.galtarix.siue.R
import com.zentevik.bz.shot.util.ext.singleClick
import kotlinx.android.synthetic.main.dialog_vip_expire.*

class VipExpireDialog(context: Context, bg: Int = R.drawable.btn_dialog_positive, event: (Int) -> Unit = { println(it) }) : Dialog(context, R.style.CustomDialog) {
    init {
        setContentView(R.layout.dialog_vip_expire)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        tvPositive.setBackgroundResource(bg)
        tvPositive.singleClick {
            event.invoke(1)
        }
    }
}
