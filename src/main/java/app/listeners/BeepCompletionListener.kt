package app.listeners

import android.media.MediaPlayer
import net.lantetix.phone.module.BeepManager

/**
 * Releases a beep's player once it has played and drops it from the manager's list.
 */
class BeepCompletionListener(private val manager: BeepManager) : MediaPlayer.OnCompletionListener {

    override fun onCompletion(mp: MediaPlayer) {
        mp.release()
        manager.players.remove(mp)
    }
}
