@file:JvmName("ViewClicks")
package app.bazi.util.view

import android.view.View
import android.widget.Checkable

// The call forms of ViewClickKt's lastClickTime that callers use; same tag storage.
fun View.getLastClickTime(): Long = lastClickTime
fun View.setLastClickTime(time: Long) { lastClickTime = time }
/**
 * The JVM names keep these from clashing with the extension functions above, which compile to the
 * same static signatures.
 */
@JvmName("lastClickTimeOf") fun getLastClickTime(v: View): Long = v.lastClickTime
@JvmName("setLastClickTimeOf") fun setLastClickTime(v: View, time: Long) { v.lastClickTime = time }

/** Runs [block] unless the previous accepted tap on this view was within [interval] ms. */
fun <T : View> T.singleClick(interval: Long = 400L, block: (T) -> Unit) {
    setOnClickListener {
        val now = System.currentTimeMillis()
        // Checkable views are never throttled.
        if (now - lastClickTime > interval || this is Checkable) {
            // Only accepted taps reset the time, so quick repeated taps do not stretch the wait.
            lastClickTime = now
            block(this)
        }
    }
}

/**
 * Java callers get the default 400 ms interval.
 */
fun handleSingleClick(v: View, block: (View) -> Unit) = v.singleClick(block = block)
fun View.visible() { visibility = View.VISIBLE }
fun View.gone() { visibility = View.GONE }
