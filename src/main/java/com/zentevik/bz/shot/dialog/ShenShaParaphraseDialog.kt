/*
 * Shows a titled explanation whose body is rendered from HTML, with a close button and a link to
 * the feedback screen.
 */
package com.zentevik.bz.shot.dialog

import android.content.Context
import android.os.Build
import android.text.Html

import com.galtarix.siue.R
import com.zentevik.bz.shot.activity.FeedbackCenterActivity
import com.zentevik.bz.shot.base.BaseDialog
import com.zentevik.bz.shot.util.click.singleClick
import kotlinx.android.synthetic.main.dialog_shensha_paraphrase.*

/**
 * 神煞解释
 */
class ShenShaParaphraseDialog(private val mContext: Context,private var mTitle:String,private var mContent:String) : BaseDialog(mContext) {
    override fun getContentViewId(): Int {
        return R.layout.dialog_shensha_paraphrase
    }

    override fun initView() {
        tvShenShaTitle.text=mTitle
        // An empty body shows fixed placeholder text instead of parsing nothing.
        if(mContent.isEmpty()){
            tvShenShaContent.text="暂无更多解释"
        }else{
            // From API 24 the mode flag selects legacy HTML parsing; earlier versions only have
            // the single-argument overload.
            val htmlText = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(mContent, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(mContent)
            }
            tvShenShaContent.text =htmlText
        }

        ivShenShaClose.singleClick {
            dismiss()
        }
        tvSSErrorFeedback.singleClick {
            // Opens feedback without dismissing, so the dialog is still showing when the user
            // returns.
            FeedbackCenterActivity.start(mContext)
        }
    }
}
