/*
 * Gson-deserialized coverage block whose getters replace missing values with defaults, so reading
 * never yields null. The server's 1-based pos is read 0-based: 1 becomes 0, 5 becomes 4, and a
 * missing pos becomes -1.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class CoverageListRespVo {

    // id
    var id: Long? = null
        get() = field ?: 0L

    @SerializedName("txtcolor")
    var textColor: String? = null
        get() = field ?: DEFAULT_TEXT_COLOR

    @SerializedName("tag_name")
    var tagName: String? = null
        get() = field ?: ""

    @SerializedName("tag_txtcolor")
    var tagTextColor: String? = null
        get() = field ?: DEFAULT_TAG_TEXT_COLOR

    @SerializedName("tag_bgcolor")
    var tagBgColor: String? = null
        get() = field ?: DEFAULT_TAG_BG_COLOR

    var title: String? = null
        get() = field ?: ""

    // position
    var pos: Int? = null
        // 後台傳來的是 index 1 為基準, 轉成以 0 為基準
        get() = field?.minus(1) ?: -1

    var news: List<CoverageNewsRespVo>? = null
        get() = field ?: emptyList()

    var tags: List<TagRespVo>? = null
        get() = field ?: emptyList()

    /**
     * Fallback colors as ARGB hex strings, also passed to toColorOrElse when toCoverageList
     * converts the color fields.
     */
    companion object {
        const val DEFAULT_TEXT_COLOR = "#FF2E2870"
        const val DEFAULT_TAG_TEXT_COLOR = "#FFFFFFFF"
        const val DEFAULT_TAG_BG_COLOR = "#FF2E2870"
    }
}
