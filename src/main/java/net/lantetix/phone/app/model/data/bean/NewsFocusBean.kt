/*
 * Bundles news items, sub-channels, coverage lists, videos and vdoSubChannels into one value.
 */
package net.lantetix.phone.app.model.data.bean

data class NewsFocusBean(
    val news: List<NewsItemBean>,
    val subChannels: List<SubChannelBean>,
    val coverageLists: List<CoverageListBean>,
    val videos: List<VideoBean>,
    val vdoSubChannels: List<SubChannelBean>
)
