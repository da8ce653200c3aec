package com.galtarix.siue.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import app.common.base.BaseBottomSheetDialog
import app.bazi.util.view.singleClick
import com.galtarix.siue.R
import com.galtarix.siue.activity.FeedbackCenterActivity

/**
 * 专业名词弹窗
 */
class NounParaphraseDialog(val mContext: Context,private var mTitle:String,private var mContent:String)
    : BaseBottomSheetDialog(mContext) {


    override fun initView() {
        findViewById<TextView>(R.id.tvTitle).text=mTitle
        // An empty mContent falls back to a fixed placeholder so the sheet never shows a blank
        // body.
        findViewById<TextView>(R.id.tvContent).text=if (mContent.isEmpty()) "暂无更多解释" else mContent

        findViewById<ImageView>(R.id.ivClose).singleClick {
            dismiss()
        }

        // The sheet stays open while the feedback screen starts; only ivClose dismisses it.
        findViewById<TextView>(R.id.tvErrorFeedback).singleClick {
            FeedbackCenterActivity.start(mContext)
        }
    }

    override fun getContentViewId(): Int {
       return R.layout.dialog_noun_pr
    }
}
