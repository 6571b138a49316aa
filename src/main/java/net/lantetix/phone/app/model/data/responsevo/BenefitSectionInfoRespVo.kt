/*
 * Holds one benefit section: its heading texts, the items from "item_list", and the "show more"
 * title and link. Each getter returns "" or an empty list when the value is absent.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class BenefitSectionInfoRespVo {
    var title: String? = null
    get() = field ?: ""

    var subtitle: String? = null
    get() = field ?: ""
    @SerializedName("item_list")
    var itemList: List<BenefitSectionItemRespVo>? = null
    get() = field ?: emptyList()
    @SerializedName("show_more_title")
    var showMoreTitle: String? = null
    get() = field ?: ""
    @SerializedName("show_more_link")
    var showMoreLink: String? = null
    get() = field ?: ""
}
