/*
 * Describes a response that Gson parses into an optional channel, a list of tabs and an optional
 * event list, with further classes nested inside down to videos and events. Every property getter
 * in the nested classes replaces null with an empty string, zero, false or an empty list. Readers
 * can therefore walk channel subtabs, tab videos and event entries without null checks. Only
 * channel and events on the outer class stay nullable.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName
import java.util.Collections

class BoBuTing009RespVo {

  class Channel {
    var title: String? = null
      get() = field ?: ""

    var url: String? = null
      get() = field ?: ""

    @SerializedName("show_on_line")
    var isShowOnLine: Boolean? = null
      get() = field ?: false

    var icon: String? = null
      get() = field ?: ""

    /**
     * Collections.emptyList returns an immutable list, so code that gets the fallback cannot add
     * subtabs to it.
     */
    @SerializedName("subtabs")
    var subTabs: List<SubTab>? = null
      get() = field ?: Collections.emptyList()

  }

  class Tab {
    var title: String? = null
      get() = field ?: ""
    var url: String? = null
      get() = field ?: ""

    @SerializedName("show_on_line")
    var isShowOnLine: Boolean? = null
      get() = field ?: false

    var icon: String? = null
      get() = field ?: ""

    var videos: List<Video>? = null
      get() = field ?: Collections.emptyList()
  }

  class SubTab {

    var id: Long? = null
      get() = field ?: 0L

    var title: String? = null
      get() = field ?: ""

    var subtitle: String? = null
      get() = field ?: ""

    var description: String? = null
      get() = field ?: ""

    var url: String? = null
      get() = field ?: ""

    var icon: String? = null
      get() = field ?: ""

    var videos: List<Video>? = null
      get() = field ?: Collections.emptyList()
  }

  class Video {
    var id: Long? = null
      get() = field ?: 0L

    var title: String? = null
      get() = field ?: ""

    var description: String? = null
      get() = field ?: ""

    var img: String? = null
      get() = field ?: ""

    @SerializedName("on_line")
    var dateSec: Long? = null
      get() = field ?: 0L

    @SerializedName("video_type")
    var videoType: Short? = null
      get() = field ?: 0

    @SerializedName("adult")
    var isAdult: Boolean? = null
      get() = field ?: false

    @SerializedName("play_time")
    var playTimeSec: Long? = null
      get() = field ?: 0L
  }

  class EventList {

    var title: String? = null
      get() = field ?: ""

    var icon: String? = null
      get() = field ?: ""

    @SerializedName("event_list")
    var eventList: List<Event>? = null
      get() = field ?: Collections.emptyList()

    class Event {

      var img: String? = null
        get() = field ?: ""

      var title: String? = null
        get() = field ?: ""

      var url: String? = null
        get() = field ?: ""
    }
  }

  /**
   * channel and events have no fallback getter, so they read as null when the JSON omits them,
   * while tabs falls back to an empty list.
   */
  var channel: Channel? = null

  var tabs: List<Tab>? = null
    get() = field ?: Collections.emptyList()

  var events: EventList? = null
}
