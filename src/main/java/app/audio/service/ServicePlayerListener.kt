/*
 * Logs player events and keeps the notification in step with the playback state. Buffering or
 * ready shows the notification, and ready while paused also calls removeForeground(false). Any
 * other state, such as idle or ended, hides the notification.
 */
package app.audio.service

import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import net.lantetix.phone.module.audio.AudioService

class ServicePlayerListener(val service: AudioService) : Player.Listener {

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        service.log.d("[onPlayerStateChanged] playWhenReady=$playWhenReady, playbackState=$playbackState")
        when(playbackState) {
            Player.STATE_BUFFERING,
            Player.STATE_READY -> {
                service.notificationManager.showNotificationForPlayer(service.player)
                if(playbackState == Player.STATE_READY && !playWhenReady) {
                    service.removeForeground(false)
                }
            }
            else -> {
                service.notificationManager.hideNotification()
            }
        }
    }

    /**
     * Errors are only logged, and this listener does nothing to recover.
     */
    override fun onPlayerError(error: PlaybackException) {
        service.log.d("[onPlayerError] error=$error")
    }
}
