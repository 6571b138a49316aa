/*
 * Builds the header for one influencer's vote details by joining member id, date, event id, vote
 * id and part id with '#' and hashing that string with CryptoUtil's MD5.
 */
package net.lantetix.phone.app.model.data.headervo

import net.lantetix.phone.utils.CryptoUtil

/**
 *  網紅投票明細query header Vo
 */
class NEVoteInfoHeaderVo : IBaseHeaderVo {

    /**
     * 活動id
     */
    var eId : Long = 0L
    /**
     * 網紅partId
     */
    var partId : Long = 0L
    /**
     * 該網紅voteId
     */
    var voteId : Long = 0L
    /**
     * 登入的仙女會員id
     */
    var memberId : String = ""
    /**
     * 接口回應時間
     */
    var yyyyMMdd: String = ""

    override fun toHeader(): String {
        //{memeber_id}#{yyyyMMdd}#{activity_id}#{vote_id}#{part_id}  MD5
        val str = "${memberId}#${yyyyMMdd}#${eId}#${voteId}#${partId}"
        return CryptoUtil.encrypt(CryptoUtil.ENCRYPT.MD5, str)
    }

}
