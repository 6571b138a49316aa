/*
 * Gson request body for merge_account, pairing a phone and OTP code with the member id under
 * "mid"; the region defaults to 886 and TW.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

class PetMergeAccountReqVo(
    val method: String = "merge_account",
    @SerializedName("region_num") val countryCallingCode: String = "886",
    @SerializedName("region_code") val countryCode: String = "TW",
    @SerializedName("phone") val phone: String,
    @SerializedName("code") val otpCode: String,
    @SerializedName("mid") val memberId: String
) {
    companion object
}
