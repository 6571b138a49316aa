package net.lantetix.phone.module.audio

import android.app.Notification
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.content.ContextCompat
import androidx.media.MediaBrowserServiceCompat
import app.audio.service.ServiceNotificationListener
import app.audio.service.ServicePlaybackPreparer
import app.audio.service.ServicePlayerListener
import app.audio.service.ServiceQueueNavigator
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import net.lantetix.module.utils.delegates.EtLogDelegate
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.repository.IAudioRepository
import org.koin.android.ext.android.inject

/**
 * Service playing audio through a [MediaSessionCompat]
 */
class AudioService : MediaBrowserServiceCompat() {

    /**
     * MediaSession controlling audio playback
     */
    lateinit var mediaSession: MediaSessionCompat

    /**
     * Manager of notification showing under [MediaSessionCompat]
     */
    lateinit var notificationManager: MediaNotificationManager

    /**
     * Flag indicating if Service is in foreground mode (its setter gets another JVM name: the platform's
     * Service holds a hidden setForeground(boolean) of the same signature)
     */
    @set:JvmName("setForegroundFlag")
    var foreground = false

    /**
     * Delegated logger
     */
    val log: EtLogDelegate.IFixedTagLog = EtLog.newInstance("AudioService")

    /**
     * [Player.Listener] applied to the player
     */
    val playerListener = ServicePlayerListener(this)

    /**
     * Repository providing latest information on audio
     */
    val audioRepository: IAudioRepository by inject()

    /**
     * Currently active media to be streamed
     */
    var children: List<MediaMetadataCompat> = emptyList()

    /**
     * Configuration of audio
     */
    val audioAttributes = AudioAttributes.Builder()
        .setContentType(C.CONTENT_TYPE_MUSIC)
        .setUsage(C.USAGE_MEDIA)
        .build()

    /**
     * Instance of [ExoPlayer] powering up audio streaming
     */
    private val createPlayer by lazy {
        // Because this is lazy, the first read of player builds it and every later read
        // returns that same instance. Passing true lets ExoPlayer request and release audio focus
        // itself.
        ExoPlayer.Builder(this)
            .build()
            .apply {
                setAudioAttributes(audioAttributes, true)
                addListener(playerListener)
            }
    }

    /**
     * Keeps the foreground flag in step with the service's actual foreground state. The service starts
     * itself first, so playback outlives the screen bound to it until the notification's end stops it.
     */
    internal fun setForeground(id: Int, notification: Notification) {
        ContextCompat.startForegroundService(applicationContext, Intent(applicationContext, AudioService::class.java))
        startForeground(id, notification)
        foreground = true
    }

    internal fun removeForeground(removeNotification: Boolean) {
        stopForeground(removeNotification)
        foreground = false
    }

    override fun onCreate() {
        super.onCreate()

        // Create a MediaSessionCompat
        mediaSession = MediaSessionCompat(this, "AudioService").apply {
            // Enable callbacks from MediaButtons and TransportControls
            isActive = true
        }

        // Set the session's token so that client activities can communicate with it.
        sessionToken = mediaSession.sessionToken

        notificationManager = MediaNotificationManager(
            this,
            mediaSession.sessionToken,
            ServiceNotificationListener(this)
        )

        // This first read of player creates it, so the connector and the notification
        // share one instance.
        val currentPlayer = player

        MediaSessionConnector(mediaSession).also { connector ->
            connector.setPlaybackPreparer(ServicePlaybackPreparer(this))
            connector.setQueueNavigator(
                ServiceQueueNavigator(
                    this,
                    mediaSession
                )
            )
            // The player is attached only after the preparer and queue navigator are set on the
            // connector.
            connector.setPlayer(currentPlayer)
        }

        // The notification is bound to the player as soon as the service is created.
        notificationManager.showNotificationForPlayer(player)
    }

    val player: ExoPlayer
        get() = createPlayer

    override fun onDestroy() {
        super.onDestroy()

        // The session is deactivated before release so controllers stop sending commands to it.
        mediaSession.run {
            isActive = false
            release()
        }

        // The listener is removed before release so no player callbacks reach the service during
        // teardown.
        player.run {
            removeListener(playerListener)
            release()
        }

    }

    /**
     * Every client is accepted and given the same root, which has an empty id.
     */
    override fun onGetRoot(
        clientPackageName: String,
        clientUid: Int,
        rootHints: Bundle?
    ): BrowserRoot? {
        // Return the browsable root for every client
        return BrowserRoot("", null)
    }

    /**
     * When the user removes the task, the service leaves foreground, removes its notification and
     * stops itself.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)

        stopForeground(true)
        foreground = false
        stopSelf()
    }

    override fun onLoadChildren(
        parentId: String,
        result: Result<MutableList<MediaItem>>
    ) {
        // Browsing not allowed
        result.sendResult(mutableListOf())
    }
}
