/*
 * Converts a playlist entry to media-session metadata, and that metadata into a player item, so
 * one MediaBean can be shown in the session and streamed.
 */
package net.lantetix.phone.module.audio

import android.net.Uri
import android.support.v4.media.MediaMetadataCompat
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import net.lantetix.phone.app.model.repository.MediaBean

/**
 * Fills the builder with one playlist entry: id, title, stream URL, cover image and duration.
 */
fun MediaMetadataCompat.Builder.from(bean: MediaBean): MediaMetadataCompat.Builder = apply {
    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, bean.id)
    putString(MediaMetadataCompat.METADATA_KEY_TITLE, bean.title)
    // The title is stored under both title keys, and the image below under both the art and the
    // icon keys, so readers of either key get a value.
    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, bean.title)
    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, bean.source)
    putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, bean.image)
    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, bean.image)
    putLong(MediaMetadataCompat.METADATA_KEY_DURATION, bean.duration)
}

/**
 * The player item that streams this entry, see [from].
 */
fun MediaMetadataCompat.toMediaItem(): MediaItem {
    val title = getString(MediaMetadataCompat.METADATA_KEY_TITLE)
    val artUri = getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI)
    // Only id, URI, title and art are read back. A missing id becomes "", a missing art URI leaves
    // artwork unset, and the duration stays out of the item.
    return MediaItem.Builder()
        .setMediaId(getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ?: "")
        .setUri(getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI))
        .setMediaMetadata(
            MediaMetadata.Builder()
                .setTitle(title)
                .setArtworkUri(artUri?.let { Uri.parse(it) })
                .build()
        )
        .build()
}
