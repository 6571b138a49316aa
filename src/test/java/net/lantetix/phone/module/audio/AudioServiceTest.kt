package net.lantetix.phone.module.audio

import app.audio.service.ServicePlaybackPreparer
import net.lantetix.phone.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

/**
 * Background audio (J38): the service's playback preparer (what its media session connector calls on
 * "play" while the player is idle) queues the repository's playlist in the service's player, first
 * track first; a media id outside the playlist queues nothing.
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
    }
}
