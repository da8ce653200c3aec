package app.bazi.util.view

import android.view.View
import android.widget.Checkable

/**
 * Stored as a view tag so each view keeps its own time. It is 0 until the first accepted click, so
 * the first click always passes.
 */
var <T : View> T.lastClickTime: Long
    get() = getTag(1766613352) as? Long ?: 0L
    set(value) {
        setTag(1766613352, value)
    }

fun <T : View> T.setOnSingleClickListener(
    onClickListener: View.OnClickListener,
    interval: Long = 200L
) {
    setOnClickListener {
        val currentTime = System.currentTimeMillis()
        // Clicks within interval ms of the last accepted one are dropped; Checkable views are never throttled
        if (currentTime - lastClickTime > interval || this is Checkable) {
            lastClickTime = currentTime
            onClickListener.onClick(this)
        }
    }
}
