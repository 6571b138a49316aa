/*
 * Live state is None or Living with a sort list, which the companion can default to a channel ID.
 */
package net.lantetix.phone.app.model.state

sealed class LiveState {
    companion object {
        // 前台的<直播頻道> cEvent ID
        const val CEVENT_CHANNEL_ID_LIVE = "live_list"

        // 前台的<影音頻道> cEvent ID
        const val CEVENT_CHANNEL_ID_VOD = "vod"

        @JvmStatic
        fun getDefaultChannelId(isLive: Boolean): ArrayList<String> {
            return arrayListOf(if (isLive) CEVENT_CHANNEL_ID_LIVE else CEVENT_CHANNEL_ID_VOD)
        }
    }

    object None : LiveState()

    /**
     * 有直播
     *
     * @param sort ->cEvent的"sort"統計所使用
     */
    data class Living(val sort: ArrayList<String>) : LiveState()
}
