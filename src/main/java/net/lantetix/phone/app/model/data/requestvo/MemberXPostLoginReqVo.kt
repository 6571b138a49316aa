/*
 * Holds the login fields that Gson writes under snake_case keys such as account_id and pwd; the
 * two region fields are assigned after construction and start as null.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

/**
 * Request VO for member login.
 *
 */
open class MemberXPostLoginReqVo(
        var method: String,
        @SerializedName("account_id") var accountId: String,
        @SerializedName("pwd") var password: String,
        @SerializedName("aid") var adId: String,
        @SerializedName("device_id") var deviceId: String,
        @SerializedName("push_token") var pushToken: String,
        @SerializedName("src") var regSrc: String
) {
    /**
     * Not a constructor parameter, so callers set it separately.
     */
    @SerializedName("region_num")
    var countryCallingCode: String? = null
    @SerializedName("region_code")
    var countryCode: String? = null
}
