/*
 * Shows the now-playing media notification for a media session, built on ExoPlayer's
 * PlayerNotificationManager. The constructor makes a MediaControllerCompat from the session token
 * and passes it, together with this object, to NotificationBitmapHolder, which supplies the
 * notification's descriptions. The internal scope runs on the main dispatcher under a
 * SupervisorJob, so one failing child coroutine does not cancel the others.
 * showNotificationForPlayer attaches a player and hideNotification detaches it. The notification
 * is shown only while a player is set.
 */
package net.lantetix.phone.module.audio

import android.content.Context
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import app.audio.service.NotificationBitmapHolder
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import net.lantetix.phone.R

class MediaNotificationManager(
        internal val context: Context,
        sessionToken: MediaSessionCompat.Token,
        notificationListener: PlayerNotificationManager.NotificationListener
) {

    /**
     * Global [CompletableJob] managing audio streaming coroutines
     * in terms of life-cycle
     */
    private val job = SupervisorJob()

    /**
     * Global [CoroutineScope] managing audio streaming coroutines
     */
    internal val scope = CoroutineScope(Dispatchers.Main + job)

    /**
     * [PlayerNotificationManager] controlling media display in notification
     */
    private val notificationManager: PlayerNotificationManager


    /**
     * Property initializers run in declaration order, so job and scope already exist when this
     * block hands this to NotificationBitmapHolder.
     */
    init {
        val mediaController = MediaControllerCompat(context, sessionToken)
        notificationManager = PlayerNotificationManager.Builder(
            context,
            NOW_PLAYING_NOTIFICATION,
            CHANNEL_ID
        ).setChannelNameResourceId(R.string.notification_channel_name_player)
            .setMediaDescriptionAdapter(
                NotificationBitmapHolder(
                    this,
                    mediaController
                )
            )
            .setNotificationListener(notificationListener)
            .setSmallIconResourceId(android.R.drawable.ic_menu_edit)
            .build()
            .apply {
                // Linking the session token makes the notification's controls act on this media
                // session.
                setMediaSessionToken(sessionToken)
                setSmallIcon(android.R.drawable.ic_menu_edit)
            }

    }

    fun hideNotification() {
        notificationManager.setPlayer(null)
    }

    fun showNotificationForPlayer(player: Player) {
        notificationManager.setPlayer(player)
    }

    /**
     * The notification id and channel id are fixed, so posting again replaces the earlier
     * now-playing notification instead of adding a new one.
     */
    companion object {
        /**
         * Id of audio streaming notification
         */
        private const val NOW_PLAYING_NOTIFICATION = 1

        /**
         * Id of channel audio streaming notification lives in
         */
        private const val CHANNEL_ID = "player"
    }

}
