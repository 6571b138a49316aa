/*
 * Works out, for one event and the logged-in member, how many votes are left today and which
 * participants may still be voted for, and sends votes and vote syncs to the server. Each day is
 * keyed by a "yyyyMMdd" date string, and counts come from the voteModel cache for that event,
 * member and date. The sync methods set canVote on the given participant beans in place and return
 * those same objects. The server methods return Completables that fail at once when voteInfo is
 * null or no member is logged in. On success they hand the result to lambda classes that receive
 * this repository, whose voteModel, member and eventId are internal.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import app.repository.callbacks.EventVoteResultLambda
import app.repository.callbacks.EventVoteSyncLambda
import io.reactivex.Completable
import net.lantetix.phone.app.model.data.bean.MemberXFixedBean
import net.lantetix.phone.app.model.data.bean.NEInfoBean.NEVoteInfoBean
import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.app.model.repository.api.INEventApiModel
import net.lantetix.phone.app.model.repository.models.INEVoteModel
import net.lantetix.phone.app.model.repository.repositories.IEventVoteRepository
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.module.DateTimeManager
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * view comment on [IEventVoteRepository]
 */
class EventVoteRepository(logTag: String, internal val eventId: Long) : BaseRepository(logTag), IEventVoteRepository {
    private val eventApiModel: INEventApiModel by inject { parametersOf(logTag) }
    internal val voteModel: INEVoteModel by inject { parametersOf(logTag) }
    internal val member: IEtMemberX by inject()
    /**
     * Gives today's date string, which keys both the cache reads and the server requests, so votes
     * are counted per calendar day string.
     */
    private val dateTimeManager = DateTimeManager("yyyyMMdd")

    /**
     * Returns participant id mapped to the votes this member has already cast for them today.
     */
    private fun getParticipantVoteList(member: MemberXFixedBean): Map<Long, Int> {
        val today = getTodayDateString()
        return voteModel.getVoteListFromCache(eventId, member, today)
    }

    private fun getTodayDateString(): String {
        return dateTimeManager.parseTimeFormat(DateTimeManager.getCurrentTimeInMillis())
    }

    private fun syncVotePermission(participant: NEParticipantBean,
                                   voteInfo: NEVoteInfoBean,
                                   voteList: Map<Long, Int>,
                                   availableVoteCount: Int?) {
        // A participant missing from the map counts as not yet voted, and a null available count
        // is treated as 0.
        val alreadyVotedCount = voteList[participant.id] ?: 0
        val availableCount = availableVoteCount ?: 0
        // 判斷當前投票人數 如果有限制可以投多人 已投的人不能再投
        participant.canVote = !member.isLogin || availableCount <= 0 || alreadyVotedCount == 0 || voteInfo.isRepeat
    }

    override fun getAvailableVoteCount(voteInfo: NEVoteInfoBean?): Int? {
        voteInfo?.let {
            val today = getTodayDateString()
            val alreadyVotedCount = voteModel.getAlreadyVotedCount(eventId, member.member, today)
            // Example: with max 5 and 7 votes already cast, available is -2 and is clamped to 0.
            // The method returns null only when voteInfo is null.
            val available = it.max - alreadyVotedCount
            etLog.d("[getAvailableVoteCount] available: $available = ${it.max} - $alreadyVotedCount")
            return if (available < 0) 0 else available
        }
        return null
    }

    override fun getVoteState(voteInfo: NEVoteInfoBean?): Int {
        // Returns 0 when voteInfo is null; otherwise voteModel works out the state.
        return voteInfo?.let {
            voteModel.getVoteState(it)
        } ?: 0
    }

    override fun syncParticipantVoteState(voteInfo: NEVoteInfoBean?, participant: NEParticipantBean): NEParticipantBean {
        voteInfo?.let {
            syncVotePermission(participant,
                    voteInfo,
                    getParticipantVoteList(member.member),
                    getAvailableVoteCount(voteInfo))
        }

        return participant
    }

    override fun syncParticipantVoteStateList(voteInfo: NEVoteInfoBean?, participantList: List<NEParticipantBean>): List<NEParticipantBean> {
        // When voteInfo is null, a warning is logged and the list comes back unchanged.
        voteInfo?.let {
            if (participantList.isNotEmpty()) {
                // The cache and the available count are read once and shared by every participant
                // in the list.
                val participantVoteList = getParticipantVoteList(member.member)
                val getAvailableVoteCount = getAvailableVoteCount(voteInfo)

                participantList.forEach {
                    syncVotePermission(it,
                            voteInfo,
                            participantVoteList,
                            getAvailableVoteCount)
                }
            }
        } ?: etLog.w("[syncParticipantVoteStateList] voteInfo is exist: false")

        return participantList
    }

    override fun syncVoteFromServer(voteInfo: NEVoteInfoBean?): Completable {
        return voteInfo?.let {
            if (member.isLogin) {
                val today = getTodayDateString()
                // doOnSuccess passes the record and the same date string to EventVoteSyncLambda.
                // toCompletable then drops the value.
                eventApiModel.getVoteListFromServer(eventId, it.id, member.member, today)
                        .doOnSuccess { voteRecord ->
                            EventVoteSyncLambda(this, today).invoke(voteRecord)
                            etLog.d("[syncVoteFromServer] success, voteRecord: $voteRecord")
                        }
                        .toCompletable()
            } else {
                Completable.error(Throwable("need member login"))
            }
        } ?: Completable.error(Throwable("voteInfo is null"))
    }

    override fun voteToParticipant(voteInfo: NEVoteInfoBean?, participant: NEParticipantBean): Completable {
        return voteInfo?.let {
            if (member.isLogin) {
                val today = getTodayDateString()
                // Sends participant.numberOfVotes. doOnError only logs, so every failure still
                // reaches the subscriber.
                eventApiModel.postVoteToServer(eventId, it.id, member.member, today, participant.id, participant.numberOfVotes)
                        .doOnSuccess { voteResult ->
                            // Only an accepted vote reaches here (a refused one is an error), and
                            // it is then stored locally.
                            EventVoteResultLambda(this, participant, today, it).invoke(voteResult)
                        }
                        .doOnError {
                            // Here it is the Throwable, which shadows the outer voteInfo it.
                            when (it) {
                                is NEVoteIpLimitException -> voteFailedIPLimit()
                                is NEVoteMaxException -> voteFailedOverMax()
                                else -> etLog.e(it, "[voteToParticipant]")
                            }
                        }
                        .toCompletable()
            } else {
                Completable.error(Throwable("need member login"))
            }
        } ?: Completable.error(Throwable("voteInfo is null"))
    }

    /**
     * These two helpers only log a warning; the refusal itself still travels down the Completable.
     */
    private fun voteFailedIPLimit() = etLog.w("[voteToParticipant] vote refused: limit of votes from this IP reached")

    private fun voteFailedOverMax() = etLog.w("[voteToParticipant] vote refused: maximum votes of the day reached")
}
