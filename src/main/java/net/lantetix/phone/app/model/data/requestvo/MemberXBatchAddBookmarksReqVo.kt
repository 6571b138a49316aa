/*
 * Request body for adding several bookmarks in one call: the base fields plus an info list of P.
 * Data, News and Video are shapes declared for the list items and their param, but P is unbounded,
 * so any element type compiles.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

open class MemberXBatchAddBookmarksReqVo<P>(
    method: String,
    partnerId: String,
    partnerHash: String,
    account: String,
    val info: List<P>
) : MemberXGetInfoBaseReqVo(method, partnerId, partnerHash, account) {

    class Data<P>(
        val campaign: String,
        @SerializedName("main_id") val mainId: Long,
        @SerializedName("sub2_id") val bookmarkTimeSec: Long
    ) {

        @SerializedName("sub1_id")
        var subId: Long? = null

        @SerializedName("sub3_id")
        var firstVideoCreateTimeSec: Long? = null

        var param: P? = null
    }

    class News {
        var title: String? = null
        var img: String? = null

        @SerializedName("adult")
        var isAdult: Boolean? = null

        @SerializedName("date")
        var dateSec: Long? = null

        @SerializedName("video")
        var isVideo: Boolean? = null
    }

    class Video {
        var title: String? = null
        var img: String? = null

        @SerializedName("adult")
        var isAdult: Boolean? = null

        /**
         * Uses the same on_line key as the single-add Video, under a different property name.
         */
        @SerializedName("on_line")
        var onlineTimeSec: Long? = null

        @SerializedName("play_time")
        var playTimeSec: Long? = null
    }
}
