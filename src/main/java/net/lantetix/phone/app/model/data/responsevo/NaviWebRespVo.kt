package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class NaviWebRespVo {
  @SerializedName("title")
  var title: String? = null
    get() = field ?: ""

  @SerializedName("web_url")
  var webUrl: String? = null
    get() = field ?: ""

  /**
   * A missing display key reads as false, the same as an explicit false.
   */
  @SerializedName("display")
  var isDisplay: Boolean? = null
    get() = field ?: false
}
