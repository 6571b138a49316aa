package net.lantetix.module.player

import androidx.annotation.DrawableRes
import androidx.annotation.IntDef

/**
 * 建構播放影片/直播串流來源的資料類別。
 *
 * @param url 播放串流的網址。
 * @param adUrl 播放廣告的網址。
 * @param title 影片的標題。
 * @param isAdultContent 是否為限制級影片。
 * @param cover 影片封面的網址。
 * @param videoTime 影片的長度。
 * @param liveStartTime 直播的開始時間。
 * @param liveEndTime 直播的結束時間。
 * @param hasCopyRight 影片是否有版權。
 * @param copyrightMessage 版權警告訊息。
 * @param videoType 影片類型。
 * @param streamingType 直播的訊號串流類型。
 * @param shareLink 分享用的網址。
 * @param rankBadgeRes 排名的顯示圖片。
 */
data class VideoSource(
    val id: Long,
    val url: String,
    val adUrl: String,
    val title: String,
    val isAdultContent: Boolean,
    val cover: String,
    val videoTime: Long,
    val liveStartTime: Long,
    val liveEndTime: Long,
    val hasCopyRight: Boolean,
    val copyrightMessage: String,
    @VideoType val videoType: Int,
    val streamingType: Int,
    val shareLink: String,
    @DrawableRes val rankBadgeRes: Int = 0
) {

    /**
     * With SOURCE retention this is only a lint check, so unannotated callers can pass any Int.
     * rankBadgeRes defaults to 0, which is never a valid resource ID.
     */
    @IntDef(VIDEO_TYPE_VIDEO, VIDEO_TYPE_LIVE, VIDEO_TYPE_PLAYBACK)
    @Retention(AnnotationRetention.SOURCE)
    annotation class VideoType

    companion object {
        /**
         * 一般影片播放。
         */
        const val VIDEO_TYPE_VIDEO = 0

        /**
         * 直播。
         */
        const val VIDEO_TYPE_LIVE = 1

        /**
         * 直播轉播。
         */
        const val VIDEO_TYPE_PLAYBACK = 2
    }
}
