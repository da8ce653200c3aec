/*
 * Shows a term's title and explanation through BaseDialog, with a close icon and a feedback link
 * that opens the feedback screen while leaving the dialog open.
 */
package com.zentevik.bz.shot.dialog

import android.content.Context
import com.galtarix.siue.R
import com.zentevik.bz.shot.activity.FeedbackCenterActivity
import com.zentevik.bz.shot.base.BaseDialog
import com.zentevik.bz.shot.util.click.singleClick
import kotlinx.android.synthetic.main.dialog_noun_paraphrase.*

class NounParaphraseDialog(val mContext: Context, private var mTitle: String, private var mContent: String) : BaseDialog(mContext) {
    override fun initView() {
        tvTitle.text = mTitle
        // When mContent is empty, a fixed placeholder message is shown instead.
        tvContent.text = if (mContent.isEmpty()) "暂无更多解释" else mContent
        ivClose.singleClick { dismiss() }
        tvErrorFeedback.singleClick { FeedbackCenterActivity.start(mContext) }
    }

    override fun getContentViewId(): Int = R.layout.dialog_noun_paraphrase
}
