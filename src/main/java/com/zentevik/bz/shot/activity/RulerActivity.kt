/*
 * Shows a ruler screen with a titled toolbar whose back button finishes the activity. Swipe-back
 * is turned off both on the layout and through allowsSwipeBack.
 */
package com.zentevik.bz.shot.activity

import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.galtarix.siue.R
import com.qmuiteam.qmui.arch.SwipeBackLayout
import com.zentevik.bz.shot.base.BaseActivity
import kotlinx.android.synthetic.main.activity_ruler.*

class RulerActivity : BaseActivity() {
    override fun init() {
        // The first child of the content view is checked to be a SwipeBackLayout before the cast,
        // so other layouts are left untouched.
        val parent = (findViewById<View>(Window.ID_ANDROID_CONTENT) as? ViewGroup)?.getChildAt(0)
        if (parent is SwipeBackLayout) {
            (findViewById<View>(Window.ID_ANDROID_CONTENT) as? ViewGroup)?.getChildAt(0)
                    .let { it as SwipeBackLayout }.setEnableSwipeBack(false)
        }
        topbar.setTitle("直尺")
        topbar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ruler
    }

    override fun allowsSwipeBack(): Boolean {
        return false
    }
}
