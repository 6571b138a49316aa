/*
 * Region calling-code entry from the server, with newTaiwan building a local fallback entry.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName
import net.lantetix.phone.R
import net.lantetix.phone.common.etprovider.EtProvider

class RegionCodeRespVo {

    @SerializedName("region_num")
    var countryCallingCode: String? = null
        get() = field ?: ""

    /**
     * A missing region code reads as "TW" rather than empty.
     */
    @SerializedName("region_code")
    var countryCode: String? = null
        get() = field ?: "TW"

    @SerializedName("region_name")
    var country: String? = null
        get() = field ?: ""

    var sort: Int? = null
        get() = field ?: 0

    companion object {
        fun newTaiwan(): RegionCodeRespVo {
            return RegionCodeRespVo().apply {
                countryCallingCode = "886"
                countryCode = "TW"
                // The country name comes from a string resource rather than a fixed literal.
                country = EtProvider.stringRes.toString(R.string.member_region_default_country)
                // Gives the fallback entry the largest possible sort value.
                sort = Int.MAX_VALUE
            }
        }
    }

}
