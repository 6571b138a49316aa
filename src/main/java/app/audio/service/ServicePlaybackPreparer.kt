/*
 * Prepares the service's player from the audio repository's playlist when the media session asks
 * to prepare or play. onPrepare rebuilds service.children as metadata from the playlist, then
 * delegates to onPrepareFromMediaId with the first item's id. That method finds the item, queues
 * every child as a media item and starts at that item's index. Only the media-id actions are
 * advertised; search and uri preparation do nothing, and custom commands are declined.
 */
package app.audio.service

import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import net.lantetix.phone.module.audio.AudioService
import net.lantetix.phone.module.audio.from
import net.lantetix.phone.module.audio.toMediaItem

class ServicePlaybackPreparer(val service: AudioService) : MediaSessionConnector.PlaybackPreparer {

    @PlaybackStateCompat.Actions
    override fun getSupportedPrepareActions(): Long = PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID or
            PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID

    /**
     * Returning false tells the connector this preparer did not handle the command.
     */
    override fun onCommand(player: Player, command: String, extras: Bundle?, cb: ResultReceiver?): Boolean = false

    // 把播放清單內所有資料準備妥當，並從第一筆開始準備播放
    override fun onPrepare(playWhenReady: Boolean) {
        val playlist = service.audioRepository.playlist
        val metadataList = playlist.map { MediaMetadataCompat.Builder().from(it).build() }
        // Children must be replaced before onPrepareFromMediaId runs, because that method builds
        // the player queue from them.
        service.children = metadataList

        if(service.children.isEmpty()) {
            service.log.w("[onPrepare] metadataList is empty!")
            return
        }
        onPrepareFromMediaId(playlist[0].id, playWhenReady, null)
    }

    override fun onPrepareFromMediaId(mediaId: String, playWhenReady: Boolean, extras: Bundle?) {
        // An id that is not in the playlist returns early and leaves the player untouched.
        val playItem = service.audioRepository.playlist.firstOrNull { it.id == mediaId }
        if(playItem == null) {
            service.log.w("[onPrepareFromMediaId] no mediaId=$mediaId in playlist!")
            return
        }

        // The whole children list is queued and playback starts at the requested item, position 0 ms.
        // playlist and children come from the same list, so the playlist index names the queued item.
        val startIndex = service.audioRepository.playlist.indexOf(playItem)
        // For example, with three playlist items and the second item's id, startIndex is 1, so
        // playback begins at children[1].
        val mediaSourceList = service.children.map { it.toMediaItem() }
        service.player.setMediaItems(mediaSourceList, startIndex, 0)
        // This is set before prepare, so a true value starts playback as soon as the player is
        // ready.
        service.player.playWhenReady = playWhenReady
        service.player.prepare()
    }

    override fun onPrepareFromSearch(query: String, playWhenReady: Boolean, extras: Bundle?) {
    }

    override fun onPrepareFromUri(uri: Uri, playWhenReady: Boolean, extras: Bundle?) {
    }

}
