package net.lantetix.phone.app.model.repository.models

import net.lantetix.phone.app.model.data.bean.MemberXFixedBean
import net.lantetix.phone.app.model.data.bean.NEInfoBean

/**
 * 事件投票的資料存取介面
 */
interface INEVoteModel {

    /** 取得指定日期已投票的次數 */
    fun getAlreadyVotedCount(eventId: Long, member: MemberXFixedBean, date: String): Int

    /**
     * 更新選項投票人數
     *
     * @param participantId 選手主鍵 id
     * @param count 選擇次數
     */
    fun putVoteRecord(eventId: Long, member: MemberXFixedBean, date: String, participantId: Long, count: Int = 1)

    /** 取得快取中指定日期的投票紀錄 */
    fun getVoteListFromCache(eventId: Long, member: MemberXFixedBean, date: String): Map<Long, Int>

    /** 取得投票權限狀態解析*/
    fun getVoteState(voteInfo: NEInfoBean.NEVoteInfoBean): Int

    /**
     * Vote states for getVoteState. The numbers do not follow count order: DISALLOW is 0, ALLOW is
     * 1 and OVER is 2, so compare by constant, not by size.
     */
    companion object {
        /** 投票選項 有限制，現再 count < limit*/
        const val VOTE_ALLOW = 1

        /** 投票選項 有限制，現再 count == limit*/
        const val VOTE_DISALLOW = 0

        /** 投票選項 沒有限制，現再 count > limit*/
        const val VOTE_OVER = 2
    }
}
