/*
 * Keeps a local vote history for each event as JSON in the event preference, with records inside
 * it keyed by the member's userId and a date. putVoteRecord loads the history, adds votes through
 * addVote and writes it back. The read methods parse the stored JSON afresh on each call, and a
 * blank, missing or unparsable value acts as an empty NEVoteHistoryBean.
 */
package net.lantetix.phone.app.model.repository.models.impl

import net.lantetix.module.common.utils.EtGsonUtils
import net.lantetix.phone.app.model.data.bean.MemberXFixedBean
import net.lantetix.phone.app.model.data.bean.NEInfoBean
import net.lantetix.phone.app.model.data.bean.NEVoteHistoryBean
import net.lantetix.phone.app.model.repository.models.INEVoteModel
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.utils.EtVoteUtils
import org.koin.core.component.inject

class NEVoteModel(logTag: String) : BaseModel(logTag), INEVoteModel {

    private val preference: IEtPreference by inject()

    /**
     * Mutates voteHistory in place, creating the record for the key and the participant's entry
     * when needed, so the caller must save the history afterwards. Example: adding 2 and then 3
     * for participant 10 leaves one entry with voteCount 5.
     */
    private fun addVote(voteHistory: NEVoteHistoryBean, key: String, participantId: Long, count: Int) {
        var voteRecord = getVoteRecord(voteHistory, key)
        if (voteRecord == null) {
            voteRecord = NEVoteHistoryBean.VoteRecordBean(key)
            voteHistory.voteRecordBeanList.add(voteRecord)
        }
        var voteBean: NEVoteHistoryBean.VoteBean? = null
        for (vote in voteRecord.voteBeanList) {
            if (participantId == vote.participantId) {
                voteBean = vote
                break
            }
        }
        if (voteBean == null) {
            voteBean = NEVoteHistoryBean.VoteBean(participantId, count)
            voteRecord.voteBeanList.add(voteBean)
        } else {
            voteBean.voteCount += count
        }
        etLog.d("[addVote] key: $key, participantId: $participantId, count: $count, result: ${voteBean.voteCount}")
    }

    private fun getVoteHistory(eventId: Long): NEVoteHistoryBean {
        val voteHistoryJson = preference.event().getEventVote(eventId)
        return when {
            !voteHistoryJson.isNullOrBlank() -> EtGsonUtils.fromJson(voteHistoryJson, NEVoteHistoryBean::class.java)
            else -> null
        } ?: NEVoteHistoryBean()
    }

    private fun getVoteKey(member: MemberXFixedBean, date: String): String {
        // For userId 7 and date string D the key is "7_D", so each member gets a separate record
        // for each distinct date value.
        return "${member.userId}_$date"
    }

    private fun getVoteRecord(voteHistory: NEVoteHistoryBean, key: String): NEVoteHistoryBean.VoteRecordBean? {
        for (voteRecord: NEVoteHistoryBean.VoteRecordBean in voteHistory.voteRecordBeanList) {
            if (key == voteRecord.key) {
                return voteRecord
            }
        }
        return null
    }

    /**
     * Sums voteCount over every participant under the key. With entries 10→5 and 11→1 it returns
     * 6, and it returns 0 when no record exists.
     */
    private fun getVoteTotalCount(voteHistory: NEVoteHistoryBean, key: String): Int {
        etLog.d("[getVoteTotalCount] key: $key")
        var result = 0
        val voteRecord = voteHistory.voteRecordBeanList.firstOrNull { key == it.key }
        voteRecord?.voteBeanList?.forEach {
            result += it.voteCount
        }
        return result
    }

    override fun getAlreadyVotedCount(eventId: Long, member: MemberXFixedBean, date: String): Int {
        val voteHistory = getVoteHistory(eventId)
        val key = getVoteKey(member, date)
        return getVoteTotalCount(voteHistory, key)
    }

    override fun getVoteListFromCache(eventId: Long, member: MemberXFixedBean, date: String): Map<Long, Int> {
        val voteHistory = getVoteHistory(eventId)
        val key = getVoteKey(member, date)
        val voteRecord = getVoteRecord(voteHistory, key)
        // Maps participantId to voteCount, giving {10=5, 11=1} for the example above, or an empty
        // map when the key has no record.
        return voteRecord?.voteBeanList?.associate { it.participantId to it.voteCount }?:emptyMap()
    }

    override fun getVoteState(voteInfo: NEInfoBean.NEVoteInfoBean): Int {
        return EtVoteUtils.getVoteState(voteInfo)
    }

    override fun putVoteRecord(eventId: Long, member: MemberXFixedBean, date: String, participantId: Long, count: Int) {
        val voteHistory = getVoteHistory(eventId)
        addVote(voteHistory, getVoteKey(member, date), participantId, count)
        // If serialization yields null, the new votes are not saved and the stored history stays
        // as it was.
        EtGsonUtils.toJson(voteHistory)?.let {
            preference.event().setEventVote(eventId, it)
        }
    }
}
