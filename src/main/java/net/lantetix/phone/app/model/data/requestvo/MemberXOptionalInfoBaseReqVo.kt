/*
 * Base request where only method is required; the partner and account fields start null and are
 * set afterwards.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

open class MemberXOptionalInfoBaseReqVo(
    val method: String
) {

    @SerializedName("partner_id")
    var partnerId: String? = null

    @SerializedName("partner_hash")
    var partnerHash: String? = null

    @SerializedName("acc")
    var account: String? = null
}
