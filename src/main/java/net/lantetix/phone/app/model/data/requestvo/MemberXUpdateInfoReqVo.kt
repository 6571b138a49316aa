/*
 * Builds a member profile update on top of the base info request; each profile field starts null
 * and is assigned after construction, and the postal address is a nested object.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

/**
 * Request VO for updating member info.
 *
 */
class MemberXUpdateInfoReqVo(
        method: String, partnerId: String, partnerHash: String, account: String
) : MemberXGetInfoBaseReqVo(method, partnerId, partnerHash, account) {
    var name: String? = null
    var nickname: String? = null
    var sex: String? = null
    var year: String? = null
    @SerializedName("mon")
    var month: String? = null
    var day: String? = null
    var address: Address? = null
    var email: String? = null

    class Address {
        @SerializedName("zipcode")
        var zipCode: String? = null
        /**
         * The country is an integer written under the key region, and the city goes under county.
         */
        @SerializedName("region")
        var country: Int?  = null
        var area: Int? = null
        var district: String? = null
        @SerializedName("county")
        var city: String? = null
        @SerializedName("addr")
        var address: String? = null
    }
}
