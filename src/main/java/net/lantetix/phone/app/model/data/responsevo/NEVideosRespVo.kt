package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName
import net.lantetix.phone.R
import net.lantetix.phone.common.etprovider.EtProvider

class NEVideosRespVo {
  var page: Int? = null
    get() = field ?: 0
  var total: Int? = null
    get() = field ?: 0
  /**
   * A missing videos key reads as an empty list, so callers can iterate without a null check.
   */
  var videos: List<NEVideo>? = null
    get() = field ?: emptyList()

  class NEVideo {
    var id: Long? = null
      get() = field ?: 0
    var title: String? = null
      get() = field ?: ""
    var description: String? = null
      get() = field ?: ""
    var url: String? = null
      get() = field ?: ""
    @SerializedName("play_url")
    var playUrl: String? = null
      get() = field ?: ""
    @SerializedName("play_time")
    var playTime: Long? = null
      get() = field ?: 0
    var type: Short? = null
      get() = field ?: 0
    // cover image
    var img: String? = null
      get() = field ?: ""
    @SerializedName("img_dynamic")
    var imgDynamic: String? = null
      get() = field ?: ""
    // in second
    @SerializedName("start_time")
    var startTimeSec: Long? = null
      get() = field ?: 0
    // in second
    @SerializedName("end_time")
    var endTimeSec: Long? = null
      get() = field ?: 0
    @SerializedName("video_type")
    var videoType: Short? = null
      get() = field ?: 0
    var tags: List<String>? = null
      get() = field ?: emptyList()
    var raw: String? = null
      get() = field ?: ""
    // Has no defaulting getter, so it reads null when the participant key is absent and callers
    // must check it.
    var participant: NEParticipant? = null
    @SerializedName("share_link")
    var shareLink: String? = null
      get() = field ?: ""
    // The JSON key on_line is exposed as publishTime and, like the other numbers, reads 0 when
    // absent.
    @SerializedName("on_line")
    var publishTime: Long? = null
      get() = field ?: 0
    @SerializedName("adult")
    var isAdult: Boolean? = null
      get() = field ?: false
    @SerializedName("room_type")
    var roomType: String? = null
      get() = field ?: ""
    @SerializedName("room_id")
    var roomId: String? = null
      get() = field ?: ""
    @SerializedName("copyright")
    var isCopyright: Boolean? = null
      get() = field ?: true
    @SerializedName("copyright_message")
    private var copyrightMessage: String? = null

    // falls back to the default copyright message when none is given
    fun getCopyrightMessage(): String {
      val message = copyrightMessage
      // isNullOrBlank also catches whitespace-only text, so a message of spaces is replaced by the
      // default resource string.
      return if (message.isNullOrBlank()) EtProvider.stringRes.toString(R.string.error_msg_copyright_default) else message
    }
  }

  class NEParticipant {
    @SerializedName("display_no")
    var displayNo: String? = null
      get() = field ?: ""
    var icon: String? = null
      get() = field ?: ""
    var id: Long? = null
      get() = field ?: 0
    @SerializedName("advance")
    var isAdvance: Boolean? = null
      get() = field ?: false
    @SerializedName("repechage")
    var isRepechage: Boolean? = null
      get() = field ?: false
    @SerializedName("share_link")
    var shareLink: String? = null
      get() = field ?: ""
    var sort: Int? = null
      get() = field ?: 0
    var subtitle: String? = null
      get() = field ?: ""
    var title: String? = null
      get() = field ?: ""
    var votes: NEVotes? = null
  }

  class NEVotes {
    @SerializedName("et_votes")
    var etVotes: Int? = null
      get() = field ?: 0
    @SerializedName("m_votes")
    var mentorVotes: Int? = null
      get() = field ?: 0
    var votes: Int? = null
      get() = field ?: 0
  }
}
