/*
 * Base OTP request body carrying method, phone region data and device identifiers under snake_case
 * Gson keys; subclasses pass these through its constructor.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

open class OtpBaseReqVo(
    var method: String,
    @SerializedName("region_num") var countryCallingCode: String,
    @SerializedName("region_code") var countryCode: String,
    var phone: String,
    @SerializedName("aid") var adId: String,
    @SerializedName("device_id") var deviceId: String,
    @SerializedName("push_token") var pushToken: String
) {
    /**
     * Left null by the constructor; set it afterward to send a member id under "mid".
     */
    @SerializedName("mid")
    var memberId: String? = null
}
