/*
 * Request body for adding one bookmark: Gson writes the base fields from MemberXGetInfoBaseReqVo
 * plus campaign and main_id, then the optional sub ids and a generic param. P is unbounded, so
 * News and Video are only two shapes declared here for param.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

open class MemberXAddBookmarkReqVo<P>(
    method: String,
    partnerId: String,
    partnerHash: String,
    account: String,
    val campaign: String,
    @SerializedName("main_id") val mainId: Long
) : MemberXGetInfoBaseReqVo(method, partnerId, partnerHash, account) {

    @SerializedName("sub1_id")
    var subId: Long? = null

    /**
     * The bookmark time goes in the sub2_id slot; sub1_id and sub3_id carry the other optional
     * values.
     */
    @SerializedName("sub2_id")
    var bookmarkTimeSec: Long? = null

    @SerializedName("sub3_id")
    var firstVideoCreateTimeSec: Long? = null

    var param: P? = null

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

        @SerializedName("play_time")
        var playTimeSec: Long? = null

        @SerializedName("on_line")
        var publishTimeSec: Long? = null
    }
}
