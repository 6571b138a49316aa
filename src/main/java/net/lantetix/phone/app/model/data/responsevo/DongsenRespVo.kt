/*
 * Holds the banner settings parsed from JSON: show, hide and cd times in seconds, plus a list of
 * companies. Each company has display text, an image, a web URL and a deep link. Every getter
 * turns a null field into zero, an empty string or an empty list, so the non-null assertions in
 * toBanner and toCompany cannot throw.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class DongsenRespVo {

    @SerializedName("banner_show_time")
    val bannerShowTimeSec: Long? = null
        get() = field ?: 0L

    @SerializedName("banner_hide_time")
    val bannerHideTimeSec: Long? = null
        get() = field ?: 0L

    @SerializedName("cd_time")
    val bannerCdTimeSec: Long? = null
        get() = field ?: 0L

    @SerializedName("company_list")
    val companyList: List<CompanyRespVo>? = null
        get() = field ?: emptyList()

    class CompanyRespVo {

        @SerializedName("id")
        val id: Long? = null
            get() = field ?: 0L

        @SerializedName("name")
        val name: String? = null
            get() = field ?: ""

        @SerializedName("title")
        val title: String? = null
            get() = field ?: ""

        @SerializedName("img")
        val imageUrl: String? = null
            get() = field ?: ""

        @SerializedName("url")
        val webUrl: String? = null
            get() = field ?: ""

        @SerializedName("deep_link")
        val deeplinkUrl: String? = null
            get() = field ?: ""

    }

}
