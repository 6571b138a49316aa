/*
 * Declares participant voting, where every method takes a nullable vote-info bean. The reads and
 * per-participant syncs are synchronous and return values, while the server sync and the vote
 * itself are Completables that signal only success or failure.
 */
package net.lantetix.phone.app.model.repository.repositories

import io.reactivex.Completable
import net.lantetix.phone.app.model.data.bean.NEInfoBean
import net.lantetix.phone.app.model.data.bean.NEParticipantBean

interface IEventVoteRepository {
    /**
     * 取得目前可投票數。
     */
    fun getAvailableVoteCount(voteInfo: NEInfoBean.NEVoteInfoBean?): Int?

    fun getVoteState(voteInfo: NEInfoBean.NEVoteInfoBean?): Int

    /**
     * 同步此選手的票數狀態。
     */
    fun syncParticipantVoteState(
        voteInfo: NEInfoBean.NEVoteInfoBean?,
        participant: NEParticipantBean
    ): NEParticipantBean

    /**
     * The list form of syncParticipantVoteState, taking the same nullable vote info and returning
     * a list of the same type.
     */
    fun syncParticipantVoteStateList(
        voteInfo: NEInfoBean.NEVoteInfoBean?,
        participantList: List<NEParticipantBean>
    ): List<NEParticipantBean>

    /**
     * 同步投票相關的狀態
     */
    fun syncVoteFromServer(voteInfo: NEInfoBean.NEVoteInfoBean?): Completable

    /**
     * 為此選手投票
     */
    fun voteToParticipant(
        voteInfo: NEInfoBean.NEVoteInfoBean?,
        participant: NEParticipantBean
    ): Completable
}
