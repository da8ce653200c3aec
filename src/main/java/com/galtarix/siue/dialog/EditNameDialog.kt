/*
 * Asks for a name in a non-cancelable dialog and passes any non-empty entry to the event callback.
 * The layout and click handlers are set up in init, so the views exist as soon as the dialog is
 * constructed.
 */
package com.galtarix.siue.dialog

import android.app.Dialog
import android.content.Context
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import app.bazi.util.view.singleClick
import com.galtarix.siue.R

/**
 * 自定义名字的对话框
 */
class EditNameDialog(context: Context, event: (String) -> Unit = {
    println(it)
}) :
    Dialog(context, R.style.CustomDialog) {
    init {
        setContentView(R.layout.dialog_edit_name)
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        findViewById<TextView>(R.id.tvLeftBtn)!!.singleClick {
            dismiss()
        }

        findViewById<TextView>(R.id.tvRightBtn)!!.singleClick {
            val name: String = findViewById<EditText>(R.id.etName)!!.text.toString()
            // Only an empty string is rejected, and whitespace-only input passes; after a
            // rejection the dialog stays open for another try.
            if (name.isEmpty()) {
                Toast.makeText(context, "请输入名字", Toast.LENGTH_SHORT).show()
            } else {
                event.invoke(name)
                dismiss()
            }
        }
    }
}
