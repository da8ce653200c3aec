/*
 * Handles the commit button on the case-selection screen: it either asks the user to pick a case,
 * or posts the chosen case over EventBus and closes the screen.
 */
package com.zentevik.bz.shot.activity

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.entity.event.EventBusBean
import app.bazi.util.view.getLastClickTime
import app.bazi.util.view.setLastClickTime
import org.greenrobot.eventbus.EventBus

class ConfirmClickListener(private val view: View, private val delay: Long, private val activity: SelectComposingStickCaseActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - getLastClickTime(view) > delay || view is Checkable) {
            setLastClickTime(view, currentTime)
            val textView = view as TextView

            // selectedPos stays -1 until a list item is tapped, so a click before any selection
            // only shows a tip anchored to the top bar.
            if (activity.selectedPos < 0) {
                activity.showTip(activity.findViewById<QMUITopBarLayout>(R.id.topBar), "请先选择案例")
            } else {
                // The event carries tag 10001, whatever mAdapterCase.C returns for the selected
                // position, and the type the activity read from its intent.
                EventBus.getDefault().post(EventBusBean(10001, activity.mAdapterCase.C(activity.selectedPos), activity.type))
                activity.finish()
            }
        }
    }
}
