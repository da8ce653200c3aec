/*
 * Sets the fragment's pending function to funcWuYunLiuQi and records it on a throttled click of
 * clickedView; Checkable views pass every click.
 */
package com.galtarix.siue.fragment

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.bazi.util.view.getLastClickTime
import app.bazi.util.view.setLastClickTime

class WuYunClickListener(
    private val clickedView: View,
    private val interval: Long,
    private val fragment: ComposingStickFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = clickedView.getLastClickTime()
        if (currentTime - lastClickTime > interval || clickedView is Checkable) {
            clickedView.setLastClickTime(currentTime)
            val tv = clickedView as TextView
            fragment.setPendingFunc("funcWuYunLiuQi")
            // Unlike FortuneClickListener, this path checks no login and leaves the saved flag as
            // it is.
            fragment.invokeRecordFunc(fragment.getPendingFunc())
        }
    }
}
