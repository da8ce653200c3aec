/*
 * Forwards system UI visibility flags to a callback that must be set before any change arrives.
 */
package app.media.player.video.listener

import android.view.View

class UiVisibilityListener : View.OnSystemUiVisibilityChangeListener {

    lateinit var callback: (Int) -> Unit

    override fun onSystemUiVisibilityChange(visibility: Int) {
        callback(visibility)
    }

}
