/*
 * Immutable record of one playable media item in the audio playlist.
 */
package net.lantetix.phone.app.model.repository

data class MediaBean(
    val id: String,
    val title: String,
    val source: String,
    val image: String,
    val duration: Long
)
