/*
 * Forwards MediaPlayer prepared events to a callback that must be assigned before preparation
 * completes.
 */
package app.media.player.video.listener

import android.media.MediaPlayer

class PreparedListener : MediaPlayer.OnPreparedListener {

    lateinit var callback: (MediaPlayer) -> Unit

    override fun onPrepared(mp: MediaPlayer) {
        callback(mp)
    }

}
