/*
 * Shows a small menu for one case with three choices: rename it, delete it, or close the menu.
 * Each chosen action is reported through OnFuncListener, using the caseId given at construction.
 * Renaming hands off to EditNameDialog and closes this menu at once. Deleting first asks for
 * confirmation in CommonTipsDialog.
 */
package com.zentevik.bz.shot.dialog

import android.content.Context

import com.galtarix.siue.R
import com.zentevik.bz.shot.base.BaseDialog
import com.zentevik.bz.shot.util.click.singleClick
import kotlinx.android.synthetic.main.dialog_case_func.*

class CaseFuncDialog(private val mContext: Context, private val caseId: Long, private val name: String) :
    BaseDialog(mContext) {

    private var mListener: OnFuncListener? = null

    override fun getContentViewId(): Int = R.layout.dialog_case_func

    override fun initView() {
        tvEditName.singleClick {
            // The callback keeps caseId and mListener, so the new name still reaches the listener
            // after this menu is dismissed just below.
            EditNameDialog(context) {
                mListener?.onEditName(caseId, it)
            }.show()
            this.dismiss()
        }
        tvDelete.singleClick {
            CommonTipsDialog.showDialog(
                mContext, content = "删除后不可恢复，是否确认删除?", rightText = "确认删除",
                rightTextColor = R.color.white, rightBtnBgColor = R.drawable.shape_red_right_bottom_solid8,
                listener = object : CommonTipsDialog.TipListener {
                    override fun doRightEvent(dialog: CommonTipsDialog) {
                        mListener?.onDelete(caseId, name)
                        // Closes this menu, while the tips dialog dismisses itself after
                        // doRightEvent returns.
                        dismiss()
                    }
                }
            )
        }
        ivClose.singleClick {
            dismiss()
        }
    }

    fun setOnFuncListener(listener: OnFuncListener) {
        mListener = listener
    }

    interface OnFuncListener {
        fun onEditName(caseId: Long, name: String)
        fun onDelete(caseId: Long, name: String)
    }

}
