/*
 * Base request fields, all required at construction, serialized as method, partner_id,
 * partner_hash and acc.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

open class MemberXGetInfoBaseReqVo(
    var method: String,
    @SerializedName("partner_id") var partnerId: String,
    @SerializedName("partner_hash") var partnerHash: String,
    @SerializedName("acc") var account: String
)
