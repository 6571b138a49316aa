package net.lantetix.phone.module.audio

import android.media.session.MediaSession
import app.audio.service.ServicePlaybackPreparer
import net.lantetix.phone.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/**
 * Background audio: the service's playback preparer (what its media session connector calls on
 * "play" while the player is idle) queues the repository's playlist in the service's player, first
 * track first, or from the track a media id names; a media id outside the playlist queues nothing.
 */
class AudioServiceTest : AppTest() {

    @Test
    fun prepareQueuesThePlaylistInThePlayerAndUnknownIdsAreIgnored() {
        val service = Robolectric.buildService(AudioService::class.java).create().get()
        val preparer = ServicePlaybackPreparer(service)

        preparer.onPrepareFromMediaId("no_such_track", true, null)
        assertEquals(0, service.player.mediaItemCount)

        preparer.onPrepare(true)
        idle()
        val titles = service.audioRepository.playlist.map { it.title }
        assertEquals(titles, service.children.map { it.description.title.toString() })
        assertEquals(4, service.player.mediaItemCount)
        assertEquals("wake_up_01", service.player.getMediaItemAt(0).mediaId)

        // a track asked for by id plays from that track
        preparer.onPrepareFromMediaId("wake_up_03", true, null)
        idle()
        assertEquals("wake_up_03", service.player.currentMediaItem?.mediaId)
        assertTrue(service.player.playWhenReady)
    }

    /**
     * Play, skip and pause pressed on the service's media session reach its player: play on the idle player
     * prepares the playlist and plays it, with the player notification posted and the service started in the
     * foreground (so it plays on once the screen bound to it is gone). (Robolectric's media controllers carry no command to a session, so the test presses the
     * session's own buttons, the callback its connector registered.)
     */
    @Test
    fun theSessionPlaysSkipsAndPausesThePlaylistInTheForeground() {
        val service = Robolectric.buildService(AudioService::class.java).create().get()
        assertEquals("", service.onGetRoot(service.packageName, 0, null)?.rootId)
        val handler = ReflectionHelpers.getField<Any>(service.mediaSession.mediaSession, "mCallback")
        val session = ReflectionHelpers.getField<MediaSession.Callback>(handler, "mCallback")

        session.onPlay()
        idleUntil { service.foreground }
        assertEquals(4, service.player.mediaItemCount)
        assertTrue(service.player.playWhenReady)
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals(listOf("Previous", "Pause", "Next"), notification.actions.map { it.title.toString() })
        assertEquals(AudioService::class.java.name, shadowOf(service.application).nextStartedService.component?.className)

        session.onSkipToNext()
        idle()
        assertEquals("wake_up_02", service.player.currentMediaItem?.mediaId)
        session.onPause()
        idle()
        assertFalse(service.player.playWhenReady)
    }
}
