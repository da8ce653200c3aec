/*
 * Bottom sheet that explains a shensha term, showing the given title and rendering the content
 * string as HTML. Empty content is replaced by a fixed placeholder. The close icon dismisses the
 * sheet, while the error feedback link opens FeedbackCenterActivity and leaves the sheet showing.
 */
package com.galtarix.siue.dialog

import android.content.Context
import android.os.Build
import android.text.Html
import android.widget.ImageView
import android.widget.TextView

import app.common.base.BaseBottomSheetDialog
import app.bazi.util.view.singleClick

import com.galtarix.siue.R
import com.galtarix.siue.activity.FeedbackCenterActivity

/**
 * description：神煞释义对话框
 */
class ShenShaParaphraseDialog(private val mContext: Context, private var mTitle: String, private var mContent: String) : BaseBottomSheetDialog(mContext) {
    override fun getContentViewId(): Int {
        return R.layout.dialog_shensha_paraphrase
    }

    override fun initView() {
        findViewById<TextView>(R.id.tvShenShaTitle)!!.setText(mTitle)
        if (mContent.isEmpty()) {
            findViewById<TextView>(R.id.tvShenShaContent)!!.text = "暂无更多解释"
        } else {
            // The flag-taking fromHtml overload exists only from Android N (API 24); older devices
            // use the one-argument form.
            val ss = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(mContent, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(mContent)
            }
            findViewById<TextView>(R.id.tvShenShaContent)!!.text = ss
        }

        findViewById<ImageView>(R.id.ivShenShaClose)!!.singleClick {
            dismiss()
        }
        // 错误反馈
        findViewById<TextView>(R.id.tvSSErrorFeedback)!!.singleClick {
            FeedbackCenterActivity.start(mContext)
        }
    }
}
