/*
 * Gson request body for check_account pairing a phone with an OTP code; the region defaults to 886
 * and TW.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

class PetCheckAccountReqVo(
    val method: String = "check_account",
    @SerializedName("region_num") val countryCallingCode: String = "886",
    @SerializedName("region_code") val countryCode: String = "TW",
    @SerializedName("phone") val phone: String,
    @SerializedName("code") val otpCode: String
) {
    companion object
}
