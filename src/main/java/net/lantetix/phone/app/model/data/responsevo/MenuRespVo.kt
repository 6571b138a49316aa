/*
 * Holds one menu entry that Gson parses from JSON. Gson sets the backing fields directly, so any
 * key missing from the payload leaves its field null. Each getter then falls back to 0, an empty
 * string, false or MODEL_DEFAULT, so reads never return null. The extension functions in
 * MenuRespVoKt rely on this when they apply !! while building beans.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class MenuRespVo : BaseRespVo() {
    var id: Long? = null
        get() = field ?: 0L
    var type: String? = null
        get() = field ?: ""
    var title: String? = null
        get() = field ?: ""
    @SerializedName("focus")
    var isFocus: Boolean? = null
        get() = field ?: false
    @SerializedName("logo1")
    var menuUrlSelected: String? = null
        get() = field ?: ""
    @SerializedName("logo2")
    var menuUrlRest: String? = null
        get() = field ?: ""
    @SerializedName("json")
    var subMenuUrl: String? = null
        get() = field ?: ""
    var url: String? = null
        get() = field ?: ""
    @SerializedName("display")
    var isMenuShow: Boolean? = null
        get() = field ?: false
    @SerializedName("web_url")
    var webUrl: String? = null
        get() = field ?: ""
    @SerializedName("shortcut_title")
    @Deprecated("Since v5.4.0, No longer use")
    var shortcutTitle: String? = null
        get() = field ?: ""
    @SerializedName("shortcut_sort")
    @Deprecated("Since v5.4.0, No longer use")
    var shortcutSort: Int? = null
        get() = field ?: 0
    @SerializedName("shortcut_bgcolor1")
    @Deprecated("No longer use")
    var shortcutBgColor1: String? = null
        get() = field ?: ""
    @SerializedName("shortcut_bgcolor2")
    @Deprecated("No longer use")
    var shortcutBgColor2: String? = null
        get() = field ?: ""
    @SerializedName("shortcut_font_color")
    @Deprecated("No longer use")
    var shortcutFontColor: String? = null
        get() = field ?: ""
    /**
     * A missing or null "model" key reads as MODEL_DEFAULT, and only toCampaign copies this value
     * into a bean.
     */
    var model: Int? = null
        get() = field ?: MODEL_DEFAULT
    @SerializedName("logo3")
    var campaignImageUrl: String? = null
        get() = field ?: ""

    /**
     * These are the codes the model value is compared against; with no key in the JSON, the getter
     * reports 0, which is MODEL_DEFAULT.
     */
    companion object {
        const val MODEL_DEFAULT = 0
        const val MODEL_ICON = 1
        const val MODEL_BANNER = 2
    }
}
