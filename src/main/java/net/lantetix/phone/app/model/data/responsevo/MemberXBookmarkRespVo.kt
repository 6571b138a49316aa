/*
 * Models the bookmark list response as a total count plus entries. Each Data entry holds the
 * shared ids and timestamps, and its param holds the extras for one content type, News or Video,
 * which the converters fill in. Each custom getter returns 0, "" or false in place of null.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

/**
 * 收藏列表的 API 回應，[P] 為各收藏項目的附加資料型別。
 */
open class MemberXBookmarkRespVo<P> {
  /**
   * Read from total_cnt on its own, so nothing here ties it to the size of data.
   */
  @SerializedName("total_cnt")
  var count: Int? = null
    get() = field ?: 0

  @SerializedName("data")
  var data: List<Data<P>>? = null

  class Data<PARAM> {
    @SerializedName("favorite_id")
    var favoriteId: String? = null
      get() = field ?: ""

    @SerializedName("main_id")
    var mainId: String? = null
      get() = field ?: ""

    @SerializedName("sub1_id")
    var subId: String? = null
      get() = field ?: ""

    /**
     * Bound to the sub2_id key, and the converters treat the value as seconds.
     */
    @SerializedName("sub2_id")
    var bookmarkTimeSec: String? = null
      get() = field ?: ""

    var param: PARAM? = null

    @SerializedName("sub3_id")
    var firstVideoCreateTimeSec: String? = null
      get() = field ?: ""

    var campaign: String? = null
      get() = field ?: ""
  }

  class News {
    var title: String? = null
      get() = field ?: ""

    var img: String? = null
      get() = field ?: ""

    @SerializedName("adult")
    var isAdult: Boolean? = null
      get() = field ?: false

    @SerializedName("date")
    var dateSec: Long? = null
      get() = field ?: 0

    @SerializedName("video")
    var isVideo: Boolean? = null
      get() = field ?: false
  }

  class Video {
    var title: String? = null
      get() = field ?: ""

    var img: String? = null
      get() = field ?: ""

    @SerializedName("adult")
    var isAdult: Boolean? = null
      get() = field ?: false

    @SerializedName("play_time")
    var playTimeSec: Long? = null
      get() = field ?: 0

    @SerializedName("on_line")
    var publishTimeSec: Long? = null
      get() = field ?: 0
  }
}
