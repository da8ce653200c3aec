/*
 * A bottom sheet in which the user picks one of seven report types and asks to generate a report.
 * getContentViewId supplies the layout. initView fills the list and wires the generate, close and
 * cancel controls. mCurrentId holds the chosen type. It changes only when a list selection
 * succeeds, and it is sent to OnFuncListener.onGenerate as a string.
 */
package com.galtarix.siue.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.bazi.adapter.SelectableCommonAdapter
import app.bazi.util.view.singleClick
import app.common.base.BaseBottomSheetDialog

import com.galtarix.siue.R
import com.galtarix.siue.entity.CommonModel

class CSReportTypeDialog(private val mContext: Context) : BaseBottomSheetDialog(mContext) {

    private lateinit var mAdapter: SelectableCommonAdapter
    var mListener: OnFuncListener? = null
    /**
     * Starts at 0, so generating without tapping any item sends "0", the id of the first entry.
     */
    var mCurrentId = 0

    /**
     * Ids 0 to 6 equal their list positions, so a position and an id name the same entry.
     */
    private fun initAdapter() {
        val data = arrayListOf(
            CommonModel(0, "总盘"),
            CommonModel(1, "财运"),
            CommonModel(2, "爱情"),
            CommonModel(3, "亲情"),
            CommonModel(4, "父母"),
            CommonModel(5, "事业"),
            CommonModel(6, "婚姻"),
        )
        mAdapter = SelectableCommonAdapter()
        findViewById<RecyclerView>(R.id.rvReportType)!!.layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rvReportType)!!.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            if (mAdapter.selectPosition(position)) {
                findViewById<TextView>(R.id.tvSelectType)!!.text = mAdapter.getItem(position).title
                mCurrentId = mAdapter.getItem(position).id
            }
        }
        mAdapter.setList(data)
    }

    override fun getContentViewId(): Int = R.layout.dialog_cs_report_type

    override fun initView() {
        initAdapter()
        findViewById<TextView>(R.id.tvGenerateReport)!!.singleClick {
            // The id is sent as text, so selecting id 5 sends "5". With no listener set, the tap
            // only dismisses.
            mListener?.onGenerate(mCurrentId.toString())
            dismiss()
        }
        findViewById<ImageView>(R.id.ivClose)!!.singleClick {
            dismiss()
        }
        findViewById<TextView>(R.id.tvCancel)!!.singleClick {
            dismiss()
        }
    }

    /**
     * Has the same effect as assigning the public mListener field. Set it before the user taps
     * generate.
     */
    fun setOnFuncListener(listener: OnFuncListener) {
        mListener = listener
    }

    interface OnFuncListener {
        fun onGenerate(type: String)
    }

}
