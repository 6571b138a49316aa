package app.listeners

import android.media.MediaPlayer
import net.lantetix.phone.module.BeepManager

/**
 * Releases a beep's player that failed and drops it from the manager's list. The error counts as
 * handled, so no completion follows.
 */
class BeepErrorListener(private val manager: BeepManager) : MediaPlayer.OnErrorListener {

    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        mp.release()
        manager.players.remove(mp)
        return true
    }
}
