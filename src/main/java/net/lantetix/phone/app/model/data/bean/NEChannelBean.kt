/*
 * Mutable channel record pairing display fields with its list of videos.
 */
package net.lantetix.phone.app.model.data.bean

data class NEChannelBean(
    var id: Long,
    var title: String,
    var subtitle: String,
    var icon: String,
    var url: String,
    var videoList: List<VideoBean>
)
