package net.lantetix.phone.app.model.data.requestvo

class PointRedeemItemListReqVo(
    method: String,
    partnerId: String,
    partnerHash: String,
    account: String,
    size: Int = 20,
    status: Int = 1,
    id: Long = 0
) : MemberXGetInfoBaseReqVo(method,  partnerId, partnerHash, account)
