/*
 * Forwards MediaPlayer info events to an assignable callback and returns its Boolean result; the
 * callback must be set before any event arrives.
 */
package app.media.player.video.listener

import android.media.MediaPlayer

class InfoListener : MediaPlayer.OnInfoListener {

    lateinit var callback: (MediaPlayer, Int, Int) -> Boolean

    override fun onInfo(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        return callback(mp, what, extra)
    }

}
