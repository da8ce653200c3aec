/*
 * Bottom sheet offering delete and close for the record whose id is passed in. Delete first asks
 * for confirmation in a CommonTipsDialog, and only confirming passes the id to the listener and
 * closes the sheet.
 */
package com.galtarix.siue.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import app.common.base.BaseBottomSheetDialog
import app.bazi.util.view.singleClick
import com.galtarix.siue.R

/**
 * 合盘操作弹窗（删除）
 */
class SynastryChartFuncDialog(private val mContext: Context, private var id: Long) :
    BaseBottomSheetDialog(mContext) {

    private var mListener: OnFuncListener? = null

    override fun getContentViewId(): Int {
        return R.layout.dialog_synastry_chart_func
    }

    override fun initView() {
        // The non-null assertion throws if the layout lacks tvDelete.
        findViewById<TextView>(R.id.tvDelete)!!.singleClick {
            CommonTipsDialog.showDialog(mContext, content = "删除后不可恢复，是否确认删除?", rightText = "确认删除", rightTextColor = R.color.white, rightBtnBgColor = 2131231285 , listener = object : CommonTipsDialog.TipListener {
                override fun doRightEvent(dialog: CommonTipsDialog) {
                    // With no listener set, confirming only closes the sheet.
                    mListener?.onDelete(id)
                    dismiss()
                }
            })
        }
        findViewById<ImageView>(R.id.ivClose)!!.singleClick {
            dismiss()
        }
    }



    fun setOnFuncListener(listener: OnFuncListener){
        this.mListener = listener
    }
    interface OnFuncListener {
        fun onDelete(id:Long)
    }
}
