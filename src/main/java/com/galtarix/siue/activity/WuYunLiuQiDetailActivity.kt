/*
 * Shows a title and a block of text that are passed in as extras. start does nothing when the
 * context is null; otherwise it puts the description under "key_content" and the title under
 * "title". init reads both back, uses a default title when none was given, and finishes the
 * activity from the back button after the same 400 ms debounce.
 */
package com.galtarix.siue.activity

import com.galtarix.siue.R
import android.content.Context
import android.widget.Checkable
import app.bazi.util.view.getLastClickTime
import app.bazi.util.view.setLastClickTime
import com.galtarix.siue.ad.AdActivity
import kotlinx.android.synthetic.main.activity_wu_yun_liu_qi_detail.*
import org.jetbrains.anko.internals.AnkoInternals

class WuYunLiuQiDetailActivity : AdActivity() {

    companion object {
        fun start(context: Context?, title: String, desc: String) {
            if (context == null) return
            AnkoInternals.internalStartActivity(
                context,
                WuYunLiuQiDetailActivity::class.java,
                arrayOf("key_content" to desc, "title" to title)
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_wu_yun_liu_qi_detail
    }

    override fun init() {
        topBar.setTitle(intent.getStringExtra("title") ?: "解析")
        val backButton = topBar.addLeftBackImageButton()
        backButton.setOnClickListener {
            // ignore repeated taps within 400 ms
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getLastClickTime(backButton) > 400L || backButton is Checkable) {
                setLastClickTime(backButton, currentTimeMillis)
                finish()
            }
        }
        val content: String? = intent.getStringExtra("key_content")
        // A null or empty content extra shows placeholder text instead of a blank view.
        tvContent.text = if (content.isNullOrEmpty()) "暂无解析" else content
    }
}
