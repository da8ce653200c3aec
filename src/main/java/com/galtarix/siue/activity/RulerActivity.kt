/*
 * Shows a ruler page with a titled top bar whose back button finishes the activity, and turns off
 * swipe-back when the content root's first child is a SwipeBackLayout.
 */
package com.galtarix.siue.activity

import android.view.View
import android.view.ViewGroup
import com.galtarix.siue.R
import com.galtarix.siue.ad.AdActivity
import com.qmuiteam.qmui.arch.SwipeBackLayout
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class RulerActivity : AdActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_ruler
    }

    override fun isStatusBarLight(): Boolean {
        return false
    }

    override fun init() {
        val viewGroup = findViewById<View?>(android.R.id.content) as? ViewGroup
        // The cast runs only when index 0 really is a SwipeBackLayout; otherwise swipe-back is
        // left as set.
        if (viewGroup?.getChildAt(0) is SwipeBackLayout) {
            ((findViewById<View?>(android.R.id.content) as? ViewGroup)?.getChildAt(0) as SwipeBackLayout)
                .setEnableSwipeBack(false)
        }
        findViewById<QMUITopBarLayout>(R.id.topbar)!!.setTitle("直尺")
        findViewById<QMUITopBarLayout>(R.id.topbar)!!.addLeftBackImageButton().setOnClickListener {
            finish()
        }
    }
}
