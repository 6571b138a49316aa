/*
 * Item-list request whose size, status and id default to 20, 1 and 0 when callers leave them out.
 */
package net.lantetix.phone.app.model.data.requestvo

class PointRedeemItemListReqVo(
    method: String,
    partnerId: String,
    partnerHash: String,
    account: String,
    val size: Int = 20,
    val status: Int = 1,
    val id: Long = 0
) : MemberXGetInfoBaseReqVo(method,  partnerId, partnerHash, account)
