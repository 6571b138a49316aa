package net.lantetix.phone.app.view.fragment

/**
 * 頻道資訊
 */
class ChannelPageInfo internal constructor(
    /**
     * 頻道種類
     */
    private val channelType: Int,
    /**
     * 頁籤的標題
     */
    val title: String,
    /**
     * 子標題
     */
    @JvmField
    val subtitle: String? = null
) {

    /**
     * 取得 Fragment 的 Tag
     * @return Tag
     */
    val fragmentTag: String
        get() = when (channelType) {
            // 新聞頻道
            0 -> {
                "VideoChannelCategoryFragment"
            }
            // 直播
            1 -> {
                "LiveListFragment"
            }
            else -> {
                "CEventChannelFragment_$channelType"
            }
        }
}
