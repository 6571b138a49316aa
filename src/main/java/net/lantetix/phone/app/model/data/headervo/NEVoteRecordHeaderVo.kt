/*
 * Builds the header for all of an influencer's vote records by joining member id, date, event id
 * and vote id with '#' and returning CryptoUtil's MD5 of that string.
 */
package net.lantetix.phone.app.model.data.headervo

import net.lantetix.phone.utils.CryptoUtil

/**
 * 網紅全部投票紀錄query header Vo
 */
class NEVoteRecordHeaderVo : IBaseHeaderVo{


    /**
     * 活動id
     */
    var eId : Long = 0L
    /**
     * 該網紅雲投id
     */
    var voteId : Long = 0L
    /**
     * 登入的仙女會員id
     */
    var memberId : String = ""
    /**
     * 回應時間
     */
    var yyyyMMdd: String = ""

    override fun toHeader(): String {
        //{member_id}#{yyyyMMdd}#{activity_id}#{vote_id}
        val str = "${memberId}#${yyyyMMdd}#${eId}#${voteId}"
       return  CryptoUtil.encrypt(CryptoUtil.ENCRYPT.MD5,str)
    }

}
