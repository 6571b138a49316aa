/*
 * Carries the identifiers and position of a clicked sub-channel.
 */
package net.lantetix.phone.app.view.viewmodel

data class SubChannelClickData(
    val subMenuId: Long,
    val isVideo: Boolean,
    val subChannelId: Long,
    val subChannelPos: Int
)
