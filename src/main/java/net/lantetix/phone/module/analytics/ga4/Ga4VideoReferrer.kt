/*
 * Describes by which route a video playback was reached, as a closed set of cases that can be
 * passed wherever Ga4Args is expected. Routes that need detail carry channel, tab or event names,
 * or a Short videoType. Routes with nothing to record are singleton objects. A `when` over a value
 * can therefore list every case without an else branch.
 */
package net.lantetix.phone.module.analytics.ga4

import kotlinx.parcelize.Parcelize

/**
 * Placed on the sealed parent, this generates the Parcel code for every subclass, so none needs
 * its own annotation. It requires Ga4Args to be a Parcelable type.
 */
@Parcelize
sealed class Ga4VideoReferrer : Ga4Args {
    /** 撥放路徑：影音頻道  */
    data class VideoChannel(val channelName: String? = null) : Ga4VideoReferrer()

    /** 撥放路徑：活動頁頻道  */
    data class EventVideoChannel(val eventName: String, val tabName: String? = null,
                                 val channelName: String? = null) : Ga4VideoReferrer()

    /** 撥放路徑：時間軸  */
    data class Realtime(val videoType: Short) : Ga4VideoReferrer()

    /** 撥放路徑：置底/內文標籤  */
    data class Coverage(val name: String) : Ga4VideoReferrer()

    /** 撥放路徑：新聞版影音區精選節目品牌連結  */
    data class NewsVideoProgramTag(val className: String) : Ga4VideoReferrer()

    /** 撥放路徑：新聞搜尋內文標籤  */
    object NewsSearch : Ga4VideoReferrer()

    /** 撥放路徑：所有影音頻道  */
    data class AllVideoChannel(val channelName: String? = null) : Ga4VideoReferrer()

    /** 撥放路徑：影音頻道小分類  */
    data class SubChannel(val channelName: String, val tabName: String) : Ga4VideoReferrer()

    /** 撥放路徑：特別活動  */
    data class EventVideo(val eventName: String, val tabName: String? = null,
                          val videoType: Short) : Ga4VideoReferrer()

    /** 撥放路徑：頻道 XX 點選 影音 頻道  */
    data class Channel(val channelName: String) : Ga4VideoReferrer()

    /** 撥放路徑：推播  */
    data class Push(val videoType: Short) : Ga4VideoReferrer()

    /** 撥放路徑：內文連結播放影音  */
    object TagSearch : Ga4VideoReferrer()

    /** 撥放路徑：連結網址開啟 APP 播放影音  */
    object DeepLink : Ga4VideoReferrer()

    /** 撥放路徑：收藏夾  */
    object Bookmark : Ga4VideoReferrer()
}
