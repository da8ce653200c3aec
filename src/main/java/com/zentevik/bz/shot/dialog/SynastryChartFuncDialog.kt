/*
 * A confirmation dialog for deleting the record identified by id. Tapping delete opens a second
 * warning dialog, and only that dialog's right button passes the id to the listener and closes
 * this one. The close icon only dismisses. If setOnFuncListener was never called, the confirm tap
 * closes the dialog without reporting anything.
 */
package com.zentevik.bz.shot.dialog

import android.content.Context
import com.galtarix.siue.R
import com.zentevik.bz.shot.base.BaseDialog
import com.zentevik.bz.shot.util.ext.singleClick
import kotlinx.android.synthetic.main.dialog_synastry_chart_func.*

class SynastryChartFuncDialog(private val mContext: Context, private val id: Long) : BaseDialog(mContext) {

    // This stays null until setOnFuncListener is called, so it should be set before the dialog is
    // shown.
    private var mListener: OnFuncListener? = null

    override fun initView() {
        tvDelete.singleClick {
            CommonTipsDialog.showDialog(mContext, content = "删除后不可恢复，是否确认删除?",
                    rightText = "确认删除", rightTextColor = R.color.white,
                    listener = object : CommonTipsDialog.TipListener {
                        override fun doRightEvent(dialog: CommonTipsDialog) {
                            // The listener gets the id before this dialog is dismissed, so its
                            // handler still runs while the dialog is open.
                            mListener?.onDelete(id)
                            dismiss()
                        }

                    }, rightBg = R.drawable.shape_red_right_bottom_solid8)
        }
        ivClose.singleClick { dismiss() }
    }

    fun setOnFuncListener(mListener: OnFuncListener) {
        this.mListener = mListener
    }

    override fun getContentViewId(): Int {
        return R.layout.dialog_synastry_chart_func
    }

    interface OnFuncListener {
        fun onDelete(id: Long)
    }
}
