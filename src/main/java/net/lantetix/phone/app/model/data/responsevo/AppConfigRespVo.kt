/*
 * Holds the app configuration response as Gson fills it from JSON, using the @SerializedName key
 * where one is given and the property name otherwise. Each property starts as null, and its getter
 * returns a default (0, 0L, false, "" or an empty list) whenever the field is null, so readers
 * never see null.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class AppConfigRespVo {
    var version: Int? = null
        get() = field ?: 0
    @SerializedName("force_update_settings")
    var forceUpdateSettings: String? = null
        get() = field ?: ""
    @SerializedName("force_update_msg")
    var forceUpdateMsg: String? = null
        get() = field ?: ""
    /**
     * A missing key reads as false, so this stays off unless the config sends true.
     */
    @SerializedName("native_player_switch")
    var isNativePlayerEnabled: Boolean? = null
        get() = field ?: false
    @SerializedName("ima_preroll_url")
    var imaPrerollUrl: String? = null
        get() = field ?: ""
    @SerializedName("live_ima_preroll_url")
    var imaLivePrerollUrl: String? = null
        get() = field ?: ""
    /**
     * A missing list reads as an empty list, so callers can iterate it without a null check.
     */
    @SerializedName("force_display_menu_ids")
    var forceDisplayMenuIds: List<Long>? = null
        get() = field ?: emptyList()
    @SerializedName("ima_interval")
    var imaInterval: Int? = null
        get() = field ?: 0
    /**
     * Assigning null later does not stick on read: the getter returns "" again.
     */
    var menu: String? = null
        get() = field ?: ""
    @SerializedName("realtime")
    var realTime: String? = null
        get() = field ?: ""
    @SerializedName("navi_event")
    var naviEvent: String? = null
        get() = field ?: ""
    @SerializedName("navi_webview")
    var naviWebView: String? = null
        get() = field ?: ""
    @SerializedName("live_ima_interval")
    var imaLiveInterval: Int? = null
        get() = field ?: 0
    @SerializedName("launcher_bg_url")
    var launcherBgUrl: String? = null
        get() = field ?: ""
    @SerializedName("launcher_img_url")
    var launcherImgUrl: String? = null
        get() = field ?: ""
    /**
     * The key "launch_ad_ti" is read into this property unchanged, for example 5 stays 5. Only
     * toAppConfig runs it through secToMillis.
     */
    @SerializedName("launch_ad_ti")
    var launchAdTimeIntervalSec: Long? = null
        get() = field ?: 0L
    @SerializedName("launch_ad")
    var launchAd: String? = null
        get() = field ?: ""
    @SerializedName("news_page_ad_interval")
    var newsPageAdInterval: Int? = null
        get() = field ?: 0
    @SerializedName("news_page_ad")
    var newsPageAd: String? = null
        get() = field ?: ""
    @SerializedName("hidden_menu_ids")
    var hiddenMenuIds: List<Long>? = null
        get() = field ?: emptyList()
    @SerializedName("country_code")
    var countryCode: String? = null
        get() = field ?: ""
    @SerializedName("active_user_expired_time")
    var activeUserExpiredTime: Long? = null
        get() = field ?: 0L

    /**
     * These string constants sit beside forceUpdateSettings, but nothing in this class compares
     * against them.
     */
    companion object {
        const val UPDATE_FORCE = "FORCE"
        const val UPDATE_REMIND = "REMIND"
    }
}
