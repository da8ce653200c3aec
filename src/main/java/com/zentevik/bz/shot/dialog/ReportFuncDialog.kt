/*
 * Shows a dialog with report, rename and delete actions for one item identified by id and name,
 * and hands the chosen action to an optional OnFuncListener. Rename opens a further name-entry
 * dialog, and delete first asks for confirmation in a tips dialog before the listener is called.
 */
package com.zentevik.bz.shot.dialog

import android.content.Context

import com.galtarix.siue.R
import com.zentevik.bz.shot.base.BaseDialog
import com.zentevik.bz.shot.util.click.singleClick
import kotlinx.android.synthetic.main.dialog_report_func.*

/**
 * 功能处理弹窗：举报、修改名称、删除
 */
class ReportFuncDialog(private val mContext: Context, private var id: Long, private var name: String) : BaseDialog(
    mContext
) {
    interface  OnFuncListener{
        fun onEditName(id:Long,newName:String)//修改名称
        fun onReport(id:Long,reportContent:String)//举报
        fun onDelete(id:Long,name: String)//删除
    }
    // Stays null until setOnFuncListener runs; with no listener, the buttons only close this
    // dialog or open the others.
    private var mListener:OnFuncListener?=null
    fun setOnFuncListener(listener: OnFuncListener){
        this.mListener=listener
    }
    override fun getContentViewId(): Int {
        return R.layout.dialog_report_func
    }

    override fun initView() {
        tvReport.singleClick {
            mListener?.onReport(id,name)
            dismiss()
        }
        tvEditName.singleClick {
            // The entered name reaches the listener only later, after this dialog has already been
            // dismissed.
            EditNameDialog(context){
                mListener?.onEditName(id,it)
            }.show()
            dismiss()
        }
        tvDelete.singleClick {
            CommonTipsDialog.showDialog(mContext,
                null,
                "删除后不可恢复，是否确认删除?",
                null,
                0,
                0,
                "确认删除",
                R.color.white,object: CommonTipsDialog.TipListener {
                    override fun doRightEvent(dialog: CommonTipsDialog) {
                        // The delete callback runs only once the user confirms with the right-hand
                        // button of the tips dialog.
                        mListener?.onDelete(id,name)
                        dismiss()
                    }
                },R.drawable.shape_red_right_bottom_solid8)
        }
        ivClose.singleClick {
            dismiss()
        }
    }

}
