/*
 * Voucher redemption request that passes only method up to its base class and adds password,
 * device id and source fields.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

class RedeemVoucherReqVo(
        method: String,
        @SerializedName(value = "kupuhipa")
        var password: String,
        @SerializedName(value = "device_id")
        var deviceId: String,
        var src :String
) : MemberXOptionalInfoBaseReqVo(method)
