/*
 * Supplies queue item descriptions to the media session's timeline-based queue by reading
 * service.children at the player's window index; an index outside the list yields an empty
 * description instead of throwing.
 */
package app.audio.service

import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator
import net.lantetix.phone.module.audio.AudioService

class ServiceQueueNavigator(val service: AudioService, mediaSession: MediaSessionCompat) : TimelineQueueNavigator(
    mediaSession
) {

    override fun getMediaDescription(
        player: Player,
        windowIndex: Int
    ): MediaDescriptionCompat {
        val metadata = service.children.getOrNull(windowIndex)
        return metadata?.description ?: MediaDescriptionCompat.Builder().build()

    }

}
