/*
 * Asks for a name, passes a non-empty entry to the event callback, then closes. The default
 * callback only prints the text.
 */
package com.zentevik.bz.shot.dialog

import android.app.Dialog
import android.content.Context
import android.widget.Toast

import com.galtarix.siue.R
import com.zentevik.bz.shot.util.click.singleClick
import kotlinx.android.synthetic.main.dialog_edit_name.*

class EditNameDialog(context: Context, event: (text: String) -> Unit = {
    println(it)} )
    : Dialog(context, R.style.CustomDialog) {

    init {
        setContentView(R.layout.dialog_edit_name)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        tvLeftBtn.singleClick {
            dismiss()
        }
        tvRightBtn.singleClick {
            val text = etName.text.toString()
            // Only the empty string is refused, so a name made of spaces passes through; when the
            // input is refused, the dialog stays open.
            if (text.isNullOrEmpty()) {
                Toast.makeText(context, "请输入名字", Toast.LENGTH_SHORT).show()
            } else {
                event.invoke(text)
                dismiss()
            }
        }
    }

}
