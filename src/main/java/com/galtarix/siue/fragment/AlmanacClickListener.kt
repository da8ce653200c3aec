/*
 * On click, hands the host context to AlmanacHelper.navigateIfLoggedIn, using the same throttle as
 * the other listeners here: a time stamp kept on clickedView gates repeats, and Checkable views
 * always pass.
 */
package com.galtarix.siue.fragment

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import app.bazi.util.view.getLastClickTime
import app.bazi.util.view.setLastClickTime
import app.feedback.AlmanacHelper

class AlmanacClickListener(
    private val clickedView: View,
    private val interval: Long,
    private val fragment: ComposingStickFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = clickedView.getLastClickTime()
        // Only clickedView's stamp is read here, not the view passed to onClick.
        if (currentTime - lastClickTime > interval || clickedView is Checkable) {
            clickedView.setLastClickTime(currentTime)
            val iv = clickedView as ImageView
            AlmanacHelper.navigateIfLoggedIn(fragment.getHostContext())
        }
    }
}
