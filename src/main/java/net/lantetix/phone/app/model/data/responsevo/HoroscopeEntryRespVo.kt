/*
 * Turns the horoscope card response into a HoroscopeEntryBean through the toEntry extension. Gson
 * fills each field from its snake_case JSON key, and every getter swaps a null for "", so reading
 * a field never yields null.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName
import net.lantetix.phone.app.model.data.bean.HoroscopeEntryBean

fun HoroscopeEntryRespVo.toEntry(): HoroscopeEntryBean {
    // These !! assertions cannot throw, because each getter already returns "" for null. They only
    // narrow String? to String for the bean's constructor.
    val dataSource = this.dataSource!!
    val linkUrl = this.linkUrl!!
    val linkIcon = this.linkIcon!!
    val dayUrl = this.dayUrl!!
    val weekUrl = this.weekUrl!!
    val monthUrl = this.monthUrl!!
    return HoroscopeEntryBean(
        dataSource = dataSource,
        linkUrl = linkUrl,
        linkIcon = linkIcon,
        dayUrl = dayUrl,
        weekUrl = weekUrl,
        monthUrl = monthUrl
    )
}

/**
 * Links of the horoscope card. Missing fields read as "", so an empty instance maps to an entry
 * with no links (used as the default entry).
 */
class HoroscopeEntryRespVo {

    @SerializedName("data_source")
    var dataSource: String? = null
        get() = field ?: ""

    @SerializedName("link_url")
    var linkUrl: String? = null
        get() = field ?: ""

    @SerializedName("link_icon")
    var linkIcon: String? = null
        get() = field ?: ""

    @SerializedName("day_url")
    var dayUrl: String? = null
        get() = field ?: ""

    @SerializedName("week_url")
    var weekUrl: String? = null
        get() = field ?: ""

    @SerializedName("month_url")
    var monthUrl: String? = null
        get() = field ?: ""
}
