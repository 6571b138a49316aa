/*
 * Request body for redeeming an item: its id as itid, its title, and its points as pt, plus the
 * inherited account fields.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

class PointPostRedeemReqVo(
    method: String,
    partnerId: String,
    partnerHash: String,
    account: String,
    @SerializedName(value = "itid")
    val itemId: String,
    val title: String,
    @SerializedName(value = "pt")
    val points: Int
) : MemberXGetInfoBaseReqVo(method,  partnerId, partnerHash, account)
