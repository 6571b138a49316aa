package net.lantetix.phone.app.model.data.requestvo

/**
 * Request VO for updating news channel subscription.
 *
 */
class MemberXUpdateNewsChannelSubscriptionReqVo(
        method: String, partnerId: String, partnerHash: String, account: String,
        val sort: List<Long>, val hidden: List<Long>
) : MemberXGetInfoBaseReqVo(method, partnerId, partnerHash, account)
