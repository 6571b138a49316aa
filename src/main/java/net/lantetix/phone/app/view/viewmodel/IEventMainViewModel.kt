/*
 * Defines the contract for an event's main page view model, with loading state from
 * ILoadingStateViewModel. Vote totals, the real-time list, event info, live info, the vote dialog
 * participant, vote responses, login requests and the available vote count are read-only LiveData
 * for observers. Request, reset and sync methods sit beside them, and voting enters through
 * onVoteClick and voteWithParticipant.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import net.lantetix.phone.app.model.data.bean.NEInfoBean
import net.lantetix.phone.app.model.data.bean.NELiveInfoBean
import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.app.model.data.bean.NEVoteState
import net.lantetix.phone.app.model.data.bean.RealTimeBean

interface IEventMainViewModel : IBaseViewModel, ILoadingStateViewModel {

    /**
     * 總投票數相關
     */
    val voteState: LiveData<NEVoteState>

    /**
     * 跑馬燈相關
     */
    val realTime: LiveData<List<RealTimeBean>>

    /**
     * 事件標題相關
     */
    val eventInfo: LiveData<NEInfoBean>
    val liveInfo: LiveData<NELiveInfoBean>

    /**
     * 獲取eventId
     */
    val eventId: Long

    /**
     * Nullable and not LiveData, so callers read the current value at call time and must handle
     * null.
     */
    val lastVotingParticipant: NEParticipantBean?

    /**
     * 更新事件資訊
     */
    fun requestEventInfo()

    fun requestRealTime()

    fun resetEventInfo()

    fun refreshVoteState()

    fun requestLiveInfo()

    /**
     * vote input
     */
    fun onVoteClick(participant: NEParticipantBean)

    /**
     * 更新投票dialog資訊
     */
    val voteDialog: LiveData<NEParticipantBean>

    /**
     * Carries a Boolean per emission rather than a participant, so observers see only an outcome
     * flag.
     */
    val voteToParticipantResponse: LiveData<Boolean>

    /**
     * 更新openDialog
     * @param participant
     */
    fun voteWithParticipant(participant: NEParticipantBean, showLoading: Boolean)

    /**
     * 要重新登入
     */
    val requestLogin: LiveData<Unit>

    /**
     * Returns the synced list directly instead of posting it, so callers must use the return
     * value.
     */
    fun syncParticipantVoteState(list: List<NEParticipantBean>): List<NEParticipantBean>

    val availableVoteCount: LiveData<Int>

    fun syncVoteRecord()

    fun syncRecordToVote()

    /**
     * The only mutable LiveData here, so views can write the app bar state; null is a permitted
     * value.
     */
    val isAppBarExpanded: MutableLiveData<Boolean?>
}
