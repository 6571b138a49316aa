/*
 * Navigation web entry read from JSON, whose title, URL and display flag default to an empty
 * string or false when absent.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName
import net.lantetix.phone.app.model.data.bean.NaviWebBean

class NaviWebRespVo {
  @SerializedName("title")
  var title: String? = null
    get() = field ?: ""

  @SerializedName("web_url")
  var webUrl: String? = null
    get() = field ?: ""

  @SerializedName("display")
  var isDisplay: Boolean? = null
    get() = field ?: false
}

/**
 * Named arguments map each value regardless of constructor parameter order.
 */
fun NaviWebRespVo.toNaviWeb(): NaviWebBean = NaviWebBean(
    title = title!!,
    isDisplay = isDisplay!!,
    webUrl = webUrl!!
)
