package com.galtarix.siue.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import app.common.base.BaseBottomSheetDialog
import app.bazi.util.view.singleClick
import com.galtarix.siue.R

/**
 * Bottom sheet offering rename and delete for one item; id and name are fixed at construction and
 * passed back through the listener.
 */
class CaseFuncDialog(context: Context, private val id: Long, private val name: String) : BaseBottomSheetDialog(context) {

    private val mContext = context
    private var mListener: OnFuncListener? = null

    override fun initView() {
        // The rename dialog is shown before this sheet is dismissed, so the listener is still
        // called later from the rename dialog's callback with the new name.
        findViewById<TextView>(R.id.tvEditName).singleClick {
            //重命名
            EditNameDialog(context) { name ->
                mListener?.onEditName(id, name)
            }.show()
            dismiss()
        }

        findViewById<TextView>(R.id.tvDelete).singleClick {
            //删除
            CommonTipsDialog.showDialog(
                mContext,
                content = "删除后不可恢复，是否确认删除?",
                rightText = "确认删除",
                rightTextColor = R.color.colorPrimary,
                listener = object : CommonTipsDialog.TipListener {
                    // The listener gets the name given at construction, not any name set through
                    // rename.
                    override fun doRightEvent(dialog: CommonTipsDialog) {
                        mListener?.onDelete(id, name)
                        // Only the confirm button dismisses this sheet; closing the tips dialog
                        // any other way leaves it open.
                        dismiss()
                    }
                },
                iconRes = R.drawable.common_delete)
        }

        findViewById<ImageView>(R.id.ivClose).singleClick {
            //关闭
            dismiss()
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.dialog_case_func_layout
    }

    fun setOnFuncListener(listener: OnFuncListener) {
        this.mListener = listener
    }

    interface OnFuncListener {
        fun onEditName(id: Long, name: String)
        fun onDelete(id: Long, name: String)
    }
}
