package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.repository.repositories.IEventAlbumRepository
import net.lantetix.phone.app.view.viewmodel.IEventAlbumViewModel
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * A ViewModel for fragments.
 *
 * @property repository A Manager for manipulating data.
 * @property videoList LiveData of videos' data.
 *
 * @property participantInfo A LiveData of [NEParticipantBean].
 * @property reloadDisposable A disposable of [refreshList].
 * @property participantDisposable Fetching participant's Disposable.
 * @property videosDisposable Fetching videos' disposable.
 *
 * @property loadingState LiveData of the loading state.
 * @property tabsState Live data for checking when the event info and the participant are ready.
 * @property participantId Id of the participant.
 * @property tabName Tab's name
 * @param participantBean the participant.
 */
class EventAlbumViewModel(
        eventId: Long,
        override val participantId: Long,
        override val tabName: String?,
        participantBean: NEParticipantBean?
) : ViewModel(), IEventAlbumViewModel {

    /**
     * The repository is created for this event id and participant id, in that order.
     */
    private val repository: IEventAlbumRepository by inject { parametersOf("EventAlbumViewModel", eventId, participantId) }

    override val participantInfo = MutableLiveData<NEParticipantBean>()

    override val videoList = MutableLiveData<List<VideoBean>>()
    override val loadingState = MutableLiveData<Int>()
    override val tabsState = SingleCallLiveData()
    override val playerAvatarClicked = MutableLiveData<String>()

    private var reloadDisposable: Disposable? = null
    private var participantDisposable: Disposable? = null
    private var videosDisposable: Disposable? = null
    /**
     * tabsState fires only once both the event info flag and the participant flag are true.
     */
    private var eventInfoReady: Boolean = false
    internal var participantReady: Boolean = false
    internal var participantRanking = 0

    /**
     * A participant passed in up front lets refreshList skip fetching it.
     */
    init {
        participantBean?.let {

            participantRanking = it.ranking

            participantInfo.value = it
        }
    }

    /**
     * Check if all tasks are done.
     */
    override fun checkTabsState() {
        // Nothing calls this automatically when setEventInfoReady runs, so it must be called
        // afterwards for tabsState to fire.
        if (eventInfoReady && participantReady) {
            tabsState.call()
        }
    }

    /**
     * Follow this participant.
     */
    override fun follow() {
        repository.follow()
    }

    /**
     * Check if this participant is followed.
     */
    override val isFollowed: Boolean
        get() = repository.isFollowed

    /**
     * Call when it is destroyed.
     */
    override fun onCleared() {
        reloadDisposable?.dispose()
        videosDisposable?.dispose()

        participantDisposable?.dispose()
        super.onCleared()
    }

    /**
     * Reload the whole list.
     */
    override fun refreshList(eventVideoType: Int) {
        reloadDisposable?.dispose()
        // A known participant is wrapped in Single.just so no request is made. Otherwise it is
        // fetched, and any error is ignored.
        reloadDisposable = (participantInfo.value?.let { Single.just(it) } ?: repository.participantInfo)
                .doFinally {
                    if (participantInfo.value != null) {
                        requestVideoList(eventVideoType)
                    }
                }.subscribeBy(
                        onSuccess = {
                            // The known participant is not set again: its observers would ask for
                            // the tabs again, and the tabs for this reload, without end.
                            if (participantInfo.value !== it) participantInfo.value = it
                        },
                        onError = {}
                )
    }

    /**
     * Reload the participant's info.
     */
    override fun requestParticipant() {
        // Only the latest request may update participantInfo.
        participantDisposable?.dispose()
        participantDisposable = repository.participantInfo
                .subscribeBy(
                        onSuccess = {
                            participantRanking = it.ranking
                            participantInfo.value = it
                            participantReady = true
                            checkTabsState()
                        },
                        onError = {
                            participantReady = true
                            checkTabsState()
                        }
                )
    }

    /**
     * Send a request for the video list of the given type.
     * @param eventVideoType Event Video Type.
     */
    override fun requestVideoList(eventVideoType: Int) {
        videosDisposable?.dispose()

        this.loadingState.value = 1
        videosDisposable = repository.getVideoList(eventVideoType)
                .doFinally {
                    // Runs after success or failure. On failure the list is set empty rather than
                    // left stale.
                    loadingState.value = 2
                }.subscribeBy(
                        onSuccess = {
                            videoList.value = it
                        },
                        onError = {
                            videoList.value = emptyList()
                        }

                )
    }

    /**
     * Call it when the event info is ready.
     */
    override fun setEventInfoReady() {
        eventInfoReady = true
    }

    /**
     * Unfollow this participant.
     */
    override fun unfollow() {
        repository.unfollow()
    }

    /**
     * Update the participant data.
     */
    fun setParticipant(participantBean: NEParticipantBean) {
        // This does not set participantReady, so it never triggers tabsState.
        participantInfo.value = participantBean
    }
}
