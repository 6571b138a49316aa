/*
 * Password-reset-by-email request that extends neither base class and supplies its own method
 * field.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

class MemberXPostForgetPasswordByEmailReqVo(
    val method: String,
    val email: String,
    val aid: String,
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("push_token") val pushToken: String
)
