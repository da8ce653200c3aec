/*
 * Shows a progress dialog with a tip text, full screen width and cancel behaviour all taken from
 * the constructor. All of them are applied in onCreate, which runs on the first show.
 */
package com.galtarix.siue.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView

import app.main.DensityUtils

import com.galtarix.siue.R

/**
 * description：显示loading对话框
 */
class ProgressLoadingDialog constructor(
        var mContext: Context,
        private var tipsContent: String = "请稍后...",
        private var isCancelable: Boolean? = false
) : Dialog(mContext, 2131886351) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.progress_dialog)

        val params = window?.attributes
        params?.width = DensityUtils.getScreenWidth(mContext)
        // 点击Dialog外部消失
        setCanceledOnTouchOutside(isCancelable == true)
        // isCancelable is nullable, so comparing it with true makes null act like false; by
        // default neither the back key nor an outside tap closes the dialog.
        setCancelable(isCancelable == true)
        // The tip is read only here, so changing tipsContent after the first show has no effect.
        findViewById<TextView>(R.id.tvTipsContent).text = tipsContent
    }
}
