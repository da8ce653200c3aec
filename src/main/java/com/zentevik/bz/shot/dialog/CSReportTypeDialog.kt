/*
 * Lets the user pick one of seven report categories from a vertical list, then passes the chosen
 * id as a string to OnFuncListener.onGenerate. It plugs into BaseDialog by supplying the layout
 * through getContentViewId and the wiring through initView. The selection lives in mCurrentId and
 * starts at 0, so generating without any tap sends "0", the first entry's id. If no listener was
 * set, the generate button just dismisses the dialog.
 */
package com.zentevik.bz.shot.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtarix.siue.R
import com.zentevik.bz.shot.adapter.ReportTypeAdapter
import com.zentevik.bz.shot.base.BaseDialog
import com.zentevik.bz.shot.entity.CommonModel
import com.zentevik.bz.shot.util.ext.singleClick

class CSReportTypeDialog(private val mContext: Context) : BaseDialog(mContext) {
    private var mListener: OnFuncListener? = null
    /**
     * The default 0 matches the id of the first entry in the list.
     */
    private var mCurrentId: Int = 0
    private lateinit var mAdapter: ReportTypeAdapter

    interface OnFuncListener {

        fun onGenerate(type: String)
    }

    fun setOnFuncListener(listener: OnFuncListener) {
        mListener = listener
    }

    private fun initAdapter() {
        // The ids run 0 to 6 in list order, so each id equals its row position; tapping row 5
        // gives mCurrentId 5.
        val list = arrayListOf(
            CommonModel(id = 0, title = "总盘"),
            CommonModel(id = 1, title = "财运"),
            CommonModel(id = 2, title = "爱情"),
            CommonModel(id = 3, title = "亲情"),
            CommonModel(id = 4, title = "父母"),
            CommonModel(id = 5, title = "事业"),
            CommonModel(id = 6, title = "婚姻"),

            )
        mAdapter = ReportTypeAdapter()
        findViewById<RecyclerView>(com.zentevik.bz.shot.R.id.rvReportType).apply {
            layoutManager = LinearLayoutManager(this@CSReportTypeDialog.context)
            adapter = mAdapter
        }

        // For a given position, the label and mCurrentId change only when isSelectable(position)
        // is true; otherwise both keep their previous values.
        mAdapter.k0 { _, _, position ->
            if (mAdapter.isSelectable(position)) {
                findViewById<TextView>(com.zentevik.bz.shot.R.id.tvSelectType).text =
                    (mAdapter.C(position) as CommonModel).title
                mCurrentId = (mAdapter.C(position) as CommonModel).id
            }
        }
        mAdapter.e0(list)
    }

    override fun getContentViewId(): Int {
        return R.layout.dialog_cs_report_type
    }

    override fun initView() {
        initAdapter()
        findViewById<TextView>(com.zentevik.bz.shot.R.id.tvGenerateReport).singleClick {
            // The Int id is sent as text, so a selected id of 3 arrives as "3".
            mListener?.onGenerate(mCurrentId.toString())
            dismiss()
        }
        // Close and cancel both dismiss without calling the listener, so no selection is reported.
        findViewById<ImageView>(com.zentevik.bz.shot.R.id.ivClose).singleClick {
            dismiss()
        }
        findViewById<TextView>(com.zentevik.bz.shot.R.id.tvCancel).singleClick {
            dismiss()
        }

    }
}
