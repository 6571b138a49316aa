/*
 * Backs an event player screen by loading the event's participant list, each participant's video
 * list and one video's details from the injected repository, and publishing them through LiveData.
 * The participant list starts with one entry built from the default video. The default participant
 * or default video is appended to fetched lists when missing. Every Rx subscription is added to
 * one EtCompositeDisposable, which is released in onCleared.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import net.lantetix.module.utils.delegates.EtLogDelegate
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.repository.repositories.IEventPlayerRepository
import net.lantetix.phone.app.view.viewmodel.IEventPlayerViewModel
import net.lantetix.phone.helper.EtCompositeDisposable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class EventPlayerViewModel(
    internal val defaultVideo: VideoBean,
    internal val eventId: Long,
    internal val eventVideoType: Int,
    override val tabName: String?,
    override val gaScreen: String?
) : ViewModel(), IEventPlayerViewModel, KoinComponent {

    internal val logger: EtLogDelegate.IFixedTagLog = EtLog.newInstance("EventPlayerViewModel")

    /**
     * Resolved lazily on first access, with the logger tag, event id and video type as parameters;
     * the init block below is that first access.
     */
    internal val eventPlayerRepository: IEventPlayerRepository by inject { parametersOf(logger.tag, eventId, eventVideoType) }

    /**
     * These backing fields must stay above the init block, because Kotlin runs initializers in
     * source order and the init block writes to them through the getters below.
     */
    private val _participantList = MutableLiveData<List<NEParticipantBean>>()
    private val _lastParticipant = MutableLiveData<NEParticipantBean>()
    private val _videoInfo = MutableLiveData<VideoBean?>()
    private var participantListDisposable: Disposable? = null
    private var videoInfoDisposable: Disposable? = null

    init {
        // 初始化参与单位列表，先用传进来的 video 建造一个
        participantList.value = listOf(eventPlayerRepository.toParticipant(defaultVideo))
        // videoInfo stays null until refreshVideo succeeds.
        videoInfo.value = null
    }

    /**
     * Holds the latest video-list subscription for each participant id so cancelVideoListRequest
     * can find it; entries are only replaced, never removed.
     */
    private val videoListRequests: HashMap<Long, Disposable> = HashMap()

    /**
     * Cache of fetched video lists by participant id; once an id is present, refreshVideoList does
     * nothing for it.
     */
    internal val videoListMap: HashMap<Long, List<VideoBean>> = HashMap()

    override val participantList: MutableLiveData<List<NEParticipantBean>> get() = _participantList

    override val lastParticipant: MutableLiveData<NEParticipantBean> get() = _lastParticipant

    override val videoInfo: MutableLiveData<VideoBean?> get() = _videoInfo

    private val disposables: EtCompositeDisposable = EtCompositeDisposable(CompositeDisposable())

    // 預設影片的參與單位若不在列表中，加到最後
    internal fun addDefaultToEndIfNotExist(list: MutableList<NEParticipantBean>) {
        // If the default video has no participant, nothing is added.
        val participant = defaultVideo.participant ?: return
        // Matches by id only: with a default participant id of 3, [1, 2] becomes [1, 2, 3] while
        // [1, 3] stays unchanged.
        if (list.firstOrNull { it.id == participant.id } == null) {
            list.add(participant)
        }
    }

    // 參與單位與預設影片相同，且列表中沒有預設影片時，加到最後
    internal fun addDefaultVideoToEndIfNotExist(participant: NEParticipantBean, list: MutableList<VideoBean>) {
        val defaultParticipant = defaultVideo.participant
        // Applies only to the default video's own participant, and the video is then matched by
        // video id.
        if (defaultParticipant != null && participant.id == defaultParticipant.id) {
            if (list.firstOrNull { it.id == defaultVideo.id } == null) {
                list.add(defaultVideo)
            }
        }
    }

    override fun refreshParticipantList() {
        // The earlier subscription is handed to disposables.dispose before a new one is made; on
        // the first call it is null.
        disposables.dispose(participantListDisposable)

        // On success the fetched list is copied, the default participant is appended if missing,
        // and the result replaces participantList; on error the current value is kept and only
        // logged.
        participantListDisposable = eventPlayerRepository.participantList
            .subscribeBy(
                onError = { th ->
                    logger.e(th, "getParticipantList> failed")
                },
                onSuccess = { participantList ->
                    val list = participantList.toMutableList()
                    addDefaultToEndIfNotExist(list)
                    this@EventPlayerViewModel.participantList.value = list
                }
            ).also(disposables::add)
    }

    override fun cancelVideoListRequest(participant: NEParticipantBean) {
        // The subscription is looked up by participant id, so an id that was never requested gives
        // null here.
        disposables.dispose(videoListRequests[participant.id])
    }

    override fun refreshVideo(video: VideoBean) {
        disposables.dispose(videoInfoDisposable)
        // On error videoInfo keeps its previous value.
        videoInfoDisposable = eventPlayerRepository.getVideoInfo(video.id)
            .subscribeBy(
                onError = { th ->
                    logger.e(th, "refreshVideo> failed")
                },
                onSuccess = { video ->
                    videoInfo.value = video
                }
            ).also(disposables::add)
    }

    override fun refreshVideoList(participant: NEParticipantBean) {
        // Only a successful fetch fills the cache, so after an error a later call requests again.
        if (videoListMap.containsKey(participant.id)) return
        // Any earlier request for the same participant is passed to dispose before a new one
        // starts.
        cancelVideoListRequest(participant)
        eventPlayerRepository.getVideoList(participant.id).subscribeBy(
            onError = { th ->
                logger.e(th, "refreshVideoList> failed")
            },
            onSuccess = { videoList ->
                val list = videoList.toMutableList()
                addDefaultVideoToEndIfNotExist(participant, list)
                lastParticipant.value = participant
                videoListMap[participant.id] = list
            }
        ).also { disposable ->
            disposables.add(disposable)
            videoListRequests[participant.id] = disposable
        }
    }

    override fun onCleared() {
        // Hands every tracked subscription to disposables.release before the ViewModel goes away.
        disposables.release()
        super.onCleared()
    }
}
