/*
 * Bottom sheet with report, rename and delete actions for one item, identified by the id and name
 * it was built with. Each action forwards the item to the optional OnFuncListener registered
 * through setOnFuncListener. Renaming goes through an EditNameDialog, and deleting goes through a
 * CommonTipsDialog confirmation.
 */
package com.galtarix.siue.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import app.common.base.BaseBottomSheetDialog
import app.bazi.util.view.singleClick

import com.galtarix.siue.R

/**
 * description：举报对话框
 */
class ReportFuncDialog(private val mContext: Context, private var id: Long, private var name: String) : BaseBottomSheetDialog(mContext) {

    override fun getContentViewId(): Int {
        return R.layout.dialog_report_func
    }

    override fun initView() {
        // 举报
        findViewById<TextView>(R.id.tvReport)!!.singleClick {
            // mListener is read with a safe call when the action runs, so without a listener the
            // action only closes the sheet.
            mListener?.onReport(id, name)
            dismiss()
        }
        // 编辑名字
        findViewById<TextView>(R.id.tvEditName)!!.singleClick {
            // This sheet is dismissed right after the rename dialog shows, so the lambda fires
            // later and passes the new name, not the stored one, to onEditName.
            EditNameDialog(context) {
                mListener?.onEditName(id, it)
            }.show()
            dismiss()
        }
        // 删除
        findViewById<TextView>(R.id.tvDelete)!!.singleClick {
            // Unlike the other actions, this one does not close the sheet at once; onDelete is
            // reached only from the confirm button.
            CommonTipsDialog.showDialog(context = mContext,
                    content = "删除后不可恢复，是否确认删除?",
                    rightText = "确认删除",
                    rightTextColor = R.color.white,
                    listener = object : CommonTipsDialog.TipListener {
                        override fun doRightEvent(dialog: CommonTipsDialog) {
                            mListener?.onDelete(id, name)
                            dismiss()
                        }
                    },
                    rightBtnBgColor = 2131231285)

        }
        // 取消
        findViewById<ImageView>(R.id.ivClose)!!.singleClick {
            dismiss()
        }
    }

    /**
     * Stays null until setOnFuncListener is called; every callback goes through a safe call on it.
     */
    private var mListener: OnFuncListener? = null
    fun setOnFuncListener(listener: OnFuncListener) {
        mListener = listener
    }

    interface OnFuncListener {
        fun onReport(id: Long, name: String)
        fun onEditName(id: Long, name: String)
        fun onDelete(id: Long, name: String)
    }
}
