package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

/**
 * Base request VO for member phone register APIs.
 *
 */
open class MemberXPostRegisterBaseReqVo(
        var method: String,
        @SerializedName("region_num") var countryCallingCode: String? = null,
        @SerializedName("region_code") var countryCode: String? = null,
        @SerializedName("aid") var adId:String? = null,
        @SerializedName("device_id") var deviceId: String,
        @SerializedName("push_token") var pushToken: String
)
