/*
 * Drives one event's main screen by loading event info, live-stream schedule, real-time news and
 * vote records from repositories bound to eventId, and publishing each result through LiveData.
 * requestEventInfo sets loadingState to 1, and its success or error handler sets it back to 2
 * after recomputing the available vote count and vote state; requestEventInfo and refreshVoteState
 * do nothing while loadingState is 1. Live info is fetched again on each resume, and a main-looper
 * Handler reschedules that fetch for the moment the current live ends or the next one starts.
 * Voting runs through onVoteClick, which remembers the participant and then either shows the vote
 * dialog or asks for login, followed by voteWithParticipant. syncRecordToVote re-syncs vote
 * records and then repeats onVoteClick for the remembered participant.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.module.utils.delegates.EtLogDelegate
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.data.bean.NEInfoBean
import net.lantetix.phone.app.model.data.bean.NELiveInfoBean
import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.app.model.data.bean.NEVoteState
import net.lantetix.phone.app.model.data.bean.RealTimeBean
import net.lantetix.phone.app.model.repository.api.IRealTimeApiModel
import net.lantetix.phone.app.model.repository.repositories.IEventMainRepository
import net.lantetix.phone.app.model.repository.repositories.IEventVoteRepository
import net.lantetix.phone.app.view.viewmodel.IEventMainViewModel
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.kotlin.extension.EmptyExistCallback
import net.lantetix.phone.kotlin.extension.NotExistCallback
import net.lantetix.phone.module.DateTimeManager
import net.lantetix.phone.utils.EtVoteUtils
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * 活動主台（包含活動內容、參與投票等）。
 *
 * @property eventId 活動 ID（由外部注入）
 */
class EventMainViewModel(override val eventId: Long) : ViewModel(), IEventMainViewModel {

    /**
     * This is a var so resetEventInfo can swap in a new instance, and observers attached to the
     * old instance get no further values.
     */
    override var eventInfo = MutableLiveData<NEInfoBean>()
        private set

    /**
     * Written only by syncAvailableVotesFromLocal, and only when the count differs from the
     * current value.
     */
    override val availableVoteCount = SingleLiveData<Int>()

    /**
     * Each value pairs the previous state's to field with the new state; see setVoteState.
     */
    override val voteState = MutableLiveData<NEVoteState>()

    internal val realTimeList: MutableLiveData<List<RealTimeBean>> = MutableLiveData()
    override val realTime: MutableLiveData<List<RealTimeBean>>
        get() = realTimeList

    override val liveInfo = MutableLiveData<NELiveInfoBean>()

    // 1: 載入中, 2: 載入完成
    override val loadingState = MutableLiveData<Int>()

    /**
     * Fired by onVoteClick when the member is not logged in.
     */
    override val requestLogin = SingleCallLiveData()

    /**
     * Set to true when a vote completes and to false when it fails.
     */
    override val voteToParticipantResponse = SingleLiveData<Boolean>()

    override val voteDialog = SingleLiveData<NEParticipantBean>()

    /**
     * Each field holds the latest subscription of one request kind, and that request disposes the
     * old subscription before it starts a new one. syncVoteRecord and syncRecordToVote share
     * syncVoteDisposable, so either one cancels a pending sync started by the other.
     */
    private var eventInfoDisposable: Disposable? = null
    private var realTimeDisposable: Disposable? = null
    private var liveDisposable: Disposable? = null
    private var syncVoteDisposable: Disposable? = null
    private var voteDisposable: Disposable? = null

    /**
     * Set by onVoteClick before the login check, so syncRecordToVote can retry the vote later, for
     * example after login.
     */
    override var lastVotingParticipant: NEParticipantBean? = null
        private set

    private val handler = Handler(Looper.getMainLooper())

    override val isAppBarExpanded: MutableLiveData<Boolean?> = MutableLiveData()

    private val memberX: IEtMemberX by inject()
    /**
     * Koin resolves these lazily, and parametersOf(eventId) binds each dependency to this event.
     */
    private val realTimeApiModel: IRealTimeApiModel by inject {
        parametersOf(eventId)
    }
    private val repository: IEventMainRepository by inject {
        parametersOf(eventId)
    }
    private val eventVoteRepository: IEventVoteRepository by inject {
        parametersOf(eventId)
    }
    internal val etLog: EtLogDelegate.IFixedTagLog = EtLog.newInstance("EventMainViewModel")

    init {
        isAppBarExpanded.value = true
    }

    /**
     * A single Runnable instance is kept so removeCallbacks can cancel the pending post; a new
     * lambda on each post could not be removed.
     */
    private val refreshLiveRunnable = Runnable { requestLiveInfo() }

    override fun onCleared() {
        eventInfoDisposable?.dispose()
        realTimeDisposable?.dispose()
        liveDisposable?.dispose()
        // Removing the pending post stops the main-looper Handler from calling requestLiveInfo
        // after the ViewModel is cleared.
        handler.removeCallbacks(refreshLiveRunnable)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Live refresh stops while paused; onResume fetches again, and that fetch schedules a new
        // refresh.
        liveDisposable?.dispose()
        handler.removeCallbacks(refreshLiveRunnable)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        requestLiveInfo()
    }

    /**
     * 當資訊請求時發生錯誤時執行的動作。
     */
    internal fun handleEventInfoError(throwable: Throwable) {
        // The vote state is computed from null voteInfo, and the available vote count is left as
        // it was.
        etLog.e("[handleEventInfoError]: ${throwable.message}")
        eventInfo.value = null
        setVoteState(eventVoteRepository.getVoteState(null))
        loadingState.value = 2
    }

    /**
     * 當資訊請求成功時就把資訊更新到 LiveData 更新。
     */
    internal fun handleEventInfoSuccess(bean: NEInfoBean) {
        etLog.d("[handleEventInfoSuccess]: $bean")
        // eventInfo must be set first, because syncAvailableVotesFromLocal reads eventInfo.value
        // to find the vote info.
        eventInfo.value = bean
        syncAvailableVotesFromLocal()
        setVoteState(eventVoteRepository.getVoteState(bean.voteInfo))
        loadingState.value = 2
    }

    /**
     * 當收到 Live 資訊時把資料更新到 LiveData，
     * 並在適當的時機自動更新 Live 資訊.
     */
    internal fun handleLiveInfoResponse(liveInfoList: List<NELiveInfoBean>?) {
        // The old post is cancelled first, so at most one refresh is pending.
        handler.removeCallbacks(refreshLiveRunnable)
        if (!liveInfoList.isNullOrEmpty()) {
            val now = DateTimeManager.getCurrentTimeInMillis()
            var nextTime = 0L
            var currentLive : NELiveInfoBean? = null
            // Entries that have already ended are skipped, and the loop stops at the first live
            // that is running or upcoming. Example: with now = 1000 and entries (0,500),
            // (900,1200), (1500,2000), the second entry is current and nextTime is 1200. With now
            // = 1300, no entry is current and nextTime is 1500.
            for (liveInfo in liveInfoList) {
                if (liveInfo.startTime <= now && liveInfo.endTime > now) {
                    currentLive = liveInfo
                    nextTime = liveInfo.endTime
                    break
                } else if (liveInfo.startTime > now) {
                    nextTime = liveInfo.startTime
                    break
                }
            }
            // If every entry has ended, currentLive is null and nextTime stays 0, so
            // setRefreshLiveTime schedules nothing.
            liveInfo.value = currentLive
            setRefreshLiveTime(nextTime)
        } else {
            // A null or empty list clears the live info and leaves no refresh scheduled.
            liveInfo.value = null
        }
    }

    /**
     * 設定下一次刷新的時間。
     *
     * @param refreshTime 下次刷新時間。
     */
    private fun setRefreshLiveTime(refreshTime : Long) {
        val now = DateTimeManager.getCurrentTimeInMillis()
        // Only a future time is scheduled, with delay refreshTime - now; for example, 1200 - 1000
        // gives a 200 ms delay.
        if (refreshTime > now) {
            handler.postDelayed(refreshLiveRunnable, refreshTime - now)
        }
    }

    /**
     * 更新投票狀態。
     *
     * @param newState 新狀態。
     */
    private fun setVoteState(newState: Int) {
        etLog.d("[setVoteState] from ${voteState.value} to $newState")
        // The previous state's to value becomes the first field of the new pair; on the first call
        // it is null.
        val loginState = voteState.value?.to
        voteState.value = NEVoteState(loginState, newState)
    }

    /**
     * 從本地取得可用票數並更新到 LiveData。
     */
    internal fun syncAvailableVotesFromLocal() {
        val availableVoteCount =
                eventVoteRepository.getAvailableVoteCount(eventInfo.value?.voteInfo)
        // Assigning only on a change keeps observers from getting the same count twice.
        if (this.availableVoteCount.value != availableVoteCount) {
            etLog.d("[syncAvailableVotesFromLocal] " +
                    "${this.availableVoteCount.value} to $availableVoteCount")
            this.availableVoteCount.value = availableVoteCount
        }
    }

    override fun resetEventInfo() {
        // 重新產生 LiveData，原本的觀察者不再收到更新
        eventInfo = MutableLiveData()
    }

    override fun requestEventInfo() {
        // The flag is set to 1 before subscribing, so overlapping calls are ignored until a
        // handler sets it to 2. A vote started with showLoading also blocks this request.
        if (loadingState.value == 1) {
            return
        }
        eventInfoDisposable?.let {
            it.dispose()
        }
        loadingState.value = 1
        // The repository call is subscribed on the io scheduler, and results are observed on the
        // main thread, where the handlers assign LiveData values.
        eventInfoDisposable = repository.eventInfo
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = ::handleEventInfoError, onSuccess = ::handleEventInfoSuccess)
    }

    override fun requestLiveInfo() {
        liveDisposable?.let {
            it.dispose()
        }
        // An error is treated like an empty response, so liveInfo is cleared and any pending
        // refresh is cancelled.
        liveDisposable = repository.liveInfo
            .subscribeBy(
                onError = { handleLiveInfoResponse(null) },
                onSuccess = { handleLiveInfoResponse(it) }
            )
    }

    override fun requestRealTime() {
        realTimeDisposable?.let {
            it.dispose()
        }
        // On error the error is only logged, and realTimeList keeps its previous list.
        realTimeDisposable = realTimeApiModel.getNewsRealTime()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { etLog.e("[requestRealTime]: ${it.message}") },
                onSuccess = { realTimeList.value = it }
            )
    }

    override fun syncVoteRecord() {
        syncVoteDisposable?.let { it.dispose() }
        val voteInfo = eventInfo.value?.voteInfo
        etLog.d("[syncVoteRecord] voteInfo: ${voteInfo != null }")
        // On completion the local vote count and vote state are recomputed. refreshVoteState skips
        // this work while event info is loading.
        syncVoteDisposable = eventVoteRepository.syncVoteFromServer(voteInfo)
            .subscribeBy(
                onError = { etLog.e("[syncVoteRecord]: ${it.message}") },
                onComplete = {
                    syncAvailableVotesFromLocal()
                    refreshVoteState()
                }
            )
    }

    override fun voteWithParticipant(participant: NEParticipantBean, showLoading: Boolean) {
        // This is true when no vote subscription exists or the last one is disposed or finished,
        // so a second call during a vote in flight is ignored.
        if (voteDisposable?.isDisposed != false) {
            if (showLoading) {
                loadingState.value = 1
            }
            voteDisposable = eventVoteRepository.voteToParticipant(eventInfo.value?.voteInfo,
                participant)
                .doFinally {
                    if (showLoading) {
                        loadingState.value = 2
                    }
                }
                .subscribeBy(
                    onError = { voteToParticipantResponse.value = false },
                    onComplete = { voteToParticipantResponse.value = true }
                )
        }
    }

    override fun refreshVoteState() {
        // This is skipped while event info is loading, because handleEventInfoSuccess and
        // handleEventInfoError set the vote state themselves.
        if (loadingState.value == 1) {
            return
        }
        syncAvailableVotesFromLocal()
        val voteInfo = eventInfo.value?.voteInfo
        setVoteState(eventVoteRepository.getVoteState(voteInfo))
    }

    override fun syncParticipantVoteState(list: List<NEParticipantBean>)
            : List<NEParticipantBean> {
        // The current voteInfo is passed, and it is null until event info has loaded.
        return eventVoteRepository.syncParticipantVoteStateList(eventInfo.value?.voteInfo,
            list)
    }

    /**
     * 同步投票紀錄後，若上次選擇的參與者仍可投票就再次觸發投票。
     */
    override fun syncRecordToVote() {
        syncVoteDisposable?.dispose()
        etLog.d("[syncRecordToVote] $lastVotingParticipant")
        val participant = lastVotingParticipant
        if (participant == null) {
            NotExistCallback()
        } else {
            val voteInfo = eventInfo.value?.voteInfo
            // The participant is captured before the async sync starts, so a later onVoteClick
            // that replaces lastVotingParticipant does not change which participant this sync
            // retries.
            syncVoteDisposable = eventVoteRepository.syncVoteFromServer(voteInfo)
                .doFinally {
                    // doFinally runs after the onComplete handler, so the count and state are
                    // already refreshed when the button check runs. It also runs after an error,
                    // so the vote is retried even if the sync fails.
                    if (EtVoteUtils.checkVoteButtonClickable(participant)) {
                        onVoteClick(participant)
                    }
                }
                .subscribeBy(
                    onError = { etLog.e("[syncRecordToVote]: ${it.message}") },
                    onComplete = {
                        syncAvailableVotesFromLocal()
                        refreshVoteState()
                    }
                )
            EmptyExistCallback()
        }
    }

    override fun onVoteClick(participant: NEParticipantBean) {
        // The participant is recorded before the login check, so syncRecordToVote can repeat this
        // click.
        lastVotingParticipant = participant
        etLog.d("[onVoteClick] isLogin: ${memberX.isLogin}, ${participant.title}")
        if (memberX.isLogin) {
            voteDialog.value = participant
        } else {
            this.requestLogin.call()
        }
    }
}
