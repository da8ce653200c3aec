/*
 * Displays a loading indicator with a tip text. Whether back press or an outside touch can cancel
 * it follows isCancelable. Content and flags are applied in onCreate, on first show.
 */
package com.zentevik.bz.shot.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import android.widget.TextView
import com.galtarix.siue.R
import com.qmuiteam.qmui.util.e_2
import com.zentevik.bz.shot.R.id

/**
 * @param tipsContent 提示内容
 * @param isCancelable 是否可手动取消弹窗
 */
class ProgressLoadingDialog(
    var mContext: Context,
    private var tipsContent: String = "请稍后...",
    private var isCancelable: Boolean? = false
) : Dialog(mContext, R.style.LoadingDialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.progress_dialog)

        val layoutParams: WindowManager.LayoutParams? = window?.attributes
        layoutParams?.width = e_2.h(mContext)
        // isCancelable is nullable, so comparing it with true treats null the same as false.
        setCanceledOnTouchOutside(isCancelable == true)
        setCancelable(isCancelable == true)
        findViewById<TextView>(id.tvTipsContent).text = tipsContent
    }
}
