/*
 * Shows a detail screen whose title and body text come from intent extras; a debounced back button
 * closes it, and the companion start() packs the same extra keys that init() reads.
 */
package com.zentevik.bz.shot.activity

import android.content.Context
import android.view.View
import android.widget.Checkable
import com.galtarix.siue.R
import com.zentevik.bz.shot.base.BaseActivity
import com.zentevik.bz.shot.util.click.ClickUtils
import kotlinx.android.synthetic.main.activity_wu_yun_liu_qi_detail.*
import org.jetbrains.anko.startActivity

class WuYunLiuQiDetailActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_wu_yun_liu_qi_detail
    }

    override fun init() {
        topBar.u(intent.getStringExtra("title") ?: "解析")
        val backButton = topBar.h()
        backButton.setOnClickListener(TopBarClickListener(backButton, 400, this));

        val content = intent.getStringExtra("key_content")
        // An empty or missing key_content extra shows the placeholder text instead.
        tvContent.text = if (content.isNullOrEmpty()) "暂无解析" else content
    }

    private class TopBarClickListener(private val view: View, private val time: Long, private val activity: WuYunLiuQiDetailActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentClickTime = System.currentTimeMillis()
            // A click counts only if more than the given gap has passed since the last accepted
            // one. With a 400 ms gap and the last click at 1000 ms, a tap at 1300 is ignored and
            // one at 1401 finishes the activity. Checkable views skip the gap.
            if (currentClickTime - ClickUtils.getClickTime(view) > time || view is Checkable) {
                ClickUtils.setClickTime(view, currentClickTime)
                activity.finish();
            }
        }
    }

    companion object {
        fun start(context: Context?, title: String, desc: String) {
            // A null context does nothing, so callers need not check it.
            if (context != null) {
                context.startActivity<WuYunLiuQiDetailActivity>("key_content" to desc, "title" to title)
            }
        }
    }
}
