/*
 * News item parsed from JSON with Gson; every getter replaces a null value with a default, so a
 * missing title reads as an empty string and a missing date as 0.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class NewsContentRespVo {
  var id: Long? = null
    get() = field ?: 0

  @SerializedName("fb_feed_id")
  var fbFeedId: String? = null
    get() = field ?: ""

  @SerializedName("date")
  var dateSec: Long? = null
    get() = field ?: 0

  var title: String? = null
    get() = field ?: ""

  var url: String? = null
    get() = field ?: ""

  /**
   * Int.MIN_VALUE rather than 0 marks a missing subcategory, so a real id of 0 stays distinct from
   * an absent one.
   */
  @SerializedName("subcategory")
  var subcategoryId: Int? = null
    get() = field ?: Int.MIN_VALUE

  var newskind: Int? = null
    get() = field ?: 0

  var picture: String? = null
    get() = field ?: ""

  @SerializedName("mp3_url")
  var mediaUrl: String? = null
    get() = field ?: ""

  @SerializedName("video")
  var isVideo: Boolean? = null
    get() = field ?: false

  @SerializedName("adult")
  var isAdult: Boolean? = null
    get() = field ?: false
}
