/*
 * Opens the fragment's address dialog on click, dropping clicks within interval milliseconds of
 * the last accepted one unless clickedView is Checkable.
 */
package com.galtarix.siue.fragment

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.bazi.util.view.getLastClickTime
import app.bazi.util.view.setLastClickTime

class AddressClickListener(
    private val clickedView: View,
    private val interval: Long,
    private val fragment: ComposingStickFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = clickedView.getLastClickTime()
        // With interval 500 and a last stamp of 1000, a click at 1400 gives 400 and is dropped.
        if (currentTime - lastClickTime > interval || clickedView is Checkable) {
            clickedView.setLastClickTime(currentTime)
            val tv = clickedView as TextView
            fragment.invokeShowAddressDialog()
        }
    }
}
