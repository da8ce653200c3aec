/*
 * Starts the fortune-telling action from a throttled click: a logged-out user is sent to the login
 * page, and for a logged-in user the fragment's pending function is set and then recorded.
 */
package com.galtarix.siue.fragment

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.bazi.util.view.getLastClickTime
import app.bazi.util.view.setLastClickTime
import app.account.user.session.UserManager
import com.galtarix.siue.loginAndVip.ui.LoginIndexActivity

class FortuneClickListener(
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
            // When logged out, the saved flag and the pending function are left untouched.
            if (!UserManager.getInstance().isLoggedIn()) {
                LoginIndexActivity.startLoginPage(fragment.getHostContext())
            } else {
                fragment.setSaved(false)
                fragment.setPendingFunc("funcFortuneTelling")
                // The recorded value is read back through getPendingFunc right after
                // setPendingFunc, so these two calls must stay in this order.
                fragment.invokeRecordFunc(fragment.getPendingFunc())
            }
        }
    }
}
