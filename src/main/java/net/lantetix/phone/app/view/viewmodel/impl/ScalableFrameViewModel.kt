/*
 * View model behind a scalable video frame: it loads a requested video's info and exposes it,
 * together with bookmark state, subcategory follow state, related and tag-searched video lists, a
 * comment count and a chat-room key, as LiveData for the view. getVideoInfo is the main path: it
 * gets the subcategory tabs or uses a preset subcategory, then fetches the video, refreshes its
 * bookmark, resolves an event id for live and playback videos, and hands the result to
 * VideoBeanHandler. Each request is kept in a Disposable or Job field that is disposed before a
 * replacement starts, and all of them are disposed in onCleared. Loading shows through
 * FrameUiEvent.ProgressBar, and idling-resource counters are raised and lowered around several
 * requests.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.viewmodel.lambdas.VideoBeanHandler
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import kotlin.properties.Delegates
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.module.common.utils.EtStringUtils
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.module.player.ui.Component
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkSubcategoryBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkVideoBean
import net.lantetix.phone.app.model.data.bean.NELiveInfoBean
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.responsevo.toVideoList
import net.lantetix.phone.app.model.repository.api.IBoBuTingApiModel
import net.lantetix.phone.app.model.repository.api.IMemberXApiModel
import net.lantetix.phone.app.model.repository.api.INEventApiModel
import net.lantetix.phone.app.model.repository.models.ISearchApiModel
import net.lantetix.phone.app.model.repository.repositories.IBookmarkRepository
import net.lantetix.phone.app.model.repository.repositories.IFbCommentRepository
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.app.view.viewmodel.FrameData
import net.lantetix.phone.app.view.viewmodel.FrameUiEvent
import net.lantetix.phone.app.view.viewmodel.IScalableFrameViewModel
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.common.constant.EtVideoConst
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.helper.IdlingResourceHelper
import net.lantetix.phone.kotlin.extension.async
import net.lantetix.phone.module.DateTimeManager
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.widget.player.video.frame.VideoData
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class ScalableFrameViewModel : ViewModel(), IScalableFrameViewModel, KoinComponent {

    internal val logTag = "ScalableFrameViewModel"

    /**
     * Koin resolves each injected dependency lazily on first access; the API models and the
     * comment repository get logTag as their parameter, while the bookmark repository gets the
     * subcategory bookmark campaign.
     */
    private val stringRes: IEtStringRes by inject()

    internal val searchApiModel: ISearchApiModel by inject {
        parametersOf(logTag)
    }
    val bookmarkRepository: IBookmarkRepository by inject {
        parametersOf(EtAppController.bookmarkSubcategoryCampaign)
    }
    private val eventApiModel: INEventApiModel by inject {
        parametersOf(logTag)
    }
    private val boBuTingApiModel: IBoBuTingApiModel by inject {
        parametersOf(logTag)
    }
    internal val fbCommentRepository: IFbCommentRepository by inject {
        parametersOf(logTag)
    }
    private val memberXApiModel: IMemberXApiModel by inject {
        parametersOf(logTag)
    }
    private val memberX: IEtMemberX by inject()

    override val closeFrame = SingleCallLiveData()
    override val playNext = SingleCallLiveData()
    /**
     * Fired at the very start of every getVideoInfo call, before any request is made.
     */
    override val preGetVideoInfo = SingleCallLiveData()
    override val setLastVideoResult = SingleCallLiveData()
    override val liveOverDialog = SingleCallLiveData()

    /**
     * Every assignment, even of the same value, marks the data as changed and clears the
     * subcategory, so that the next getVideoInfo uses the new defaultSubcategory exactly once.
     */
    override var initialData: FrameData? by Delegates.observable<FrameData?>(null) { _, _, _ ->
        initialDataChanged = true
        subcategory.value = null
    }
    override var eventId: Long? = null
    override var isTaggedVideoClicked: Boolean = false

    /**
     * True only for LiveFrameData launched by realtime, push or deeplink; null or any other frame
     * data gives false.
     */
    override val isCheckLiveTime: Boolean
        get() {
            val data = initialData as? FrameData.LiveFrameData
            val launchType = data?.launchType
            return launchType == EtConst.LAUNCH_TYPE_REALTIME || launchType == EtConst.LAUNCH_TYPE_PUSH || launchType == EtConst.LAUNCH_TYPE_DEEPLINK
        }

    override val videoData: MutableLiveData<VideoData> = MutableLiveData()
    override val tagSearchText = MutableLiveData<String>()
    override val isTagSearching = MutableLiveData<Boolean>()
    override val frameUiEvent = MutableLiveData<FrameUiEvent>()
    override val playerUiEvent = MutableLiveData<Component>()
    override val startedVideoId = SingleLiveData<Long>()
    override val subcategory = MutableLiveData<SubcategoryBean>()
    override val isSubcategoryFollowed = MutableLiveData<Boolean>()
    override val fbCommentCount = MutableLiveData<Int>()
    /** The signed-in member's key to the chat room of the live being watched. */
    val chatroomKey = MutableLiveData<String>()
    override val isPopViewAdded = MutableLiveData<Boolean>()
    override val isFullScreen = MutableLiveData<Boolean>()
    override val isVideoBookmarked = MutableLiveData<Boolean>()
    /**
     * Backed by gotVideoInfoError, which is rewritten each time videoData is set through this
     * class.
     */
    override val isGotVideoInfoError: Boolean
        get() = gotVideoInfoError

    /**
     * The last requested id and type; before any request it holds id 0 and type -1, which
     * refreshVideoInfo would then replay.
     */
    override var lastRequestVideo: Pair<Long, Short> = 0L to (-1).toShort()

    override val searchVideosList: MutableLiveData<List<VideoBean>> = MutableLiveData()
    override val relatedVideosList = SingleLiveData<List<VideoBean>>()
    override val playlist = MutableLiveData<List<VideoBean>>()

    internal val searchVideosByTagLogTag = EtStringUtils.appendTags("search_videos_by_tag", logTag, hashCode())
    private val relatedVideosLogTag = EtStringUtils.appendTags("search_related_videos", logTag, hashCode())

    private var tagSearchDisposable: Disposable? = null
    private var videoInfoDisposable: Disposable? = null
    private var fbCommentJob: Job? = null
    private var relatedVideosDisposable: Disposable? = null
    private var subcategoryDisposable: Disposable? = null
    private var subscriptionDisposable: Disposable? = null
    private var bookmarkDisposable: Disposable? = null
    private var chatroomKeyDisposable: Disposable? = null

    /**
     * A non-null favorite id means the item is bookmarked or followed, and it is the id passed to
     * delete when undoing that.
     */
    private var videoFavoriteId: Long? = null
    private var subcategoryFavoriteId: Long? = null
    /**
     * Set by the initialData observer and cleared by the next getVideoInfo.
     */
    private var initialDataChanged = false
    private var gotVideoInfoError = false

    /**
     * Disposes every pending request so no callback writes to LiveData after the view model is
     * gone.
     */
    override fun onCleared() {
        super.onCleared()
        tagSearchDisposable?.dispose()
        videoInfoDisposable?.dispose()
        fbCommentJob?.cancel()
        relatedVideosDisposable?.dispose()
        subcategoryDisposable?.dispose()
        subscriptionDisposable?.dispose()
        bookmarkDisposable?.dispose()
        chatroomKeyDisposable?.dispose()
    }

    fun setVideoBookmarkedLiveData(favoriteId: Long?) {
        videoFavoriteId = favoriteId
        isVideoBookmarked.value = favoriteId != null
    }

    private fun setSubcategoryFollowedLiveData(favoriteId: Long?) {
        subcategoryFavoriteId = favoriteId
        isSubcategoryFollowed.value = favoriteId != null
    }

    /**
     * Keeps the error flag in step with the data: it is true only while the latest value is
     * VideoData.Error.
     */
    internal fun setVideoLiveData(data: VideoData) {
        videoData.value = data
        gotVideoInfoError = data is VideoData.Error
    }

    // A live video was requested but an on-demand video came back
    internal fun isUnexpectedLive(requestedType: Short, video: VideoBean): Boolean {
        return requestedType == EtVideoConst.VIDEO_TYPE_LIVE && video.videoType == EtVideoConst.VIDEO_TYPE_VIDEO
    }

    /**
     * Replays the last id and type only, so eventId and partialVideo take their default values.
     */
    override fun refreshVideoInfo() {
        lastRequestVideo.let { (videoId, videoType) ->
            getVideoInfo(videoId, videoType)
        }
    }

    override fun resetVideoList() {
        fbCommentCount.value = null
        relatedVideosList.value = null
        searchVideosList.value = null
    }

    /**
     * Shows the partial video at once, then runs the full request; a newer call disposes the older
     * chain so a late response cannot overwrite newer data.
     */
    override fun getVideoInfo(videoId: Long, videoType: Short, eventId: Long, partialVideo: VideoBean?) {
        preGetVideoInfo.call()
        // The matching decrease is in the doFinally of the request chain below.
        IdlingResourceHelper.increaseIdlingResources("player", "preroll")
        partialVideo?.let { VideoData.Partial(it).run { videoData.value = this; gotVideoInfoError = this is VideoData.Error } }

        // Disposing here also stops the older chain's doFinally from turning its progress bar off
        // after the new one turned it on.
        videoInfoDisposable?.dispose()
        lastRequestVideo = videoId to videoType

        //loading subcategories
        val initialSubcategory = initialData?.defaultSubcategory
        // The preset subcategory is used only on the first request after initialData is assigned;
        // later requests fetch the tabs and match by the video's subcategory id.
        val useDefaultSubcategory = initialDataChanged && initialSubcategory != null
        initialDataChanged = false

        val api = boBuTingApiModel.rx()
        // With a preset subcategory its follow state loads now and no tabs are needed; otherwise
        // the subcategory is cleared until the video arrives, and a failed tab request becomes an
        // empty list.
        val subcategories: Single<List<SubcategoryBean>> = if (useDefaultSubcategory) {
            loadSubcategory(initialSubcategory!!)
            Single.just(emptyList())
        } else {
            loadSubcategory(null)
            api
                .getSubTabsRx()
                .onErrorReturn { emptyList() }
                .doOnSubscribe { IdlingResourceHelper.increaseIdlingResources("get_sub_tabs") }
                .doFinally { IdlingResourceHelper.decreaseIdlingResources("get_sub_tabs") }
        }

        videoInfoDisposable = subcategories
            .flatMap { subTabs ->
                api.getVideoInfoRx(videoId)
                    .async()
                    .doOnSuccess { video ->
                        if (!useDefaultSubcategory) {
                            // No tab with the video's subcategoryId yields null, which leaves the
                            // subcategory cleared.
                            loadSubcategory(subTabs.firstOrNull { it.id == video.subcategoryId })
                        }
                    }
            }
            .doFinally { IdlingResourceHelper.decreaseIdlingResources("player", "preroll") }
            .doOnSubscribe { frameUiEvent.value = FrameUiEvent.ProgressBar(true) }
            .doOnSuccess { refreshVideoBookmark(it.videoType, videoId) }
            .flatMap { video ->
                if (isUnexpectedLive(videoType, video)) {
                    Single.just(video)
                } else {
                    checkForEventInfo(video, eventId)
                }
            }
            .doFinally { frameUiEvent.value = FrameUiEvent.ProgressBar(false) }
            .subscribeBy(
                onError = { setVideoLiveData(VideoData.Error) },
                onSuccess = VideoBeanHandler(this, videoType)
            )
    }

    // Live videos look up their event id before being shown
    internal fun checkForEventInfo(video: VideoBean, eventId: Long): Single<VideoBean> {
        // Returns the same video unchanged; for live and playback videos it first sets eventId as
        // a side effect, and a failed lookup counts as an empty list, so eventId becomes null.
        val videoType = video.videoType
        return if (videoType == EtVideoConst.VIDEO_TYPE_LIVE || videoType == EtVideoConst.VIDEO_TYPE_PLAYBACK) {
            val videoId = video.id
            eventApiModel.getLiveInfoRx(eventId)
                .onErrorReturn { emptyList() }
                .map { handleEventId(videoId, it) }
                .map { video }
        } else {
            Single.just(video)
        }
    }

    /**
     * Example: for liveId 5 and a list holding liveId 5 with eventId 9, eventId becomes 9; an
     * empty list, a liveId of 0 or no matching entry all give null.
     */
    internal fun handleEventId(liveId: Long, liveInfoList: List<NELiveInfoBean>) {
        if (liveInfoList.isEmpty()) {
            eventId = null
        } else {
            val liveInfo = if (liveId != 0L) {
                liveInfoList.firstOrNull { it.liveId == liveId }
            } else {
                null
            }
            eventId = liveInfo?.eventId
        }
    }

    /**
     * Does nothing without a non-blank share link; otherwise the previous count job is cancelled
     * and a new one in viewModelScope pushes each count it receives.
     */
    override fun getFbComments() {
        videoData.value?.videoBean?.shareLink?.takeIf { !it.isBlank() }?.let {
            fbCommentJob?.cancel()
            fbCommentJob = viewModelScope.launch {
                fbCommentRepository.getFbCommentCountFlow(this, it) { count -> fbCommentCount.value = count }
            }
        }
    }

    /** A live with a chat room asks for the member's chat-room key; a guest has none. */
    fun getChatroomKey(video: VideoBean) {
        chatroomKeyDisposable?.dispose()
        // The old key is cleared first, so a guest or a video with an empty roomId never keeps the
        // previous video's key.
        chatroomKey.value = null
        if (video.roomId.isEmpty() || !memberX.isLogin) return
        chatroomKeyDisposable = memberXApiModel.getChatroomKey()
            .async()
            .subscribeBy(onError = { chatroomKey.value = null }, onSuccess = { chatroomKey.value = it.token })
    }

    /**
     * A non-null subcategory replaces any pending follow-state lookup, and a failed lookup counts
     * as not followed; null only clears the subcategory and leaves the follow state as it is.
     */
    fun loadSubcategory(subcategory: SubcategoryBean?) {
        subcategory?.let {
            subcategoryDisposable?.dispose()
            subcategoryDisposable = bookmarkRepository
                .getSubcategoryBookmarkBean(it.id)
                .async()
                .subscribeBy(
                    onError = { setSubcategoryFollowedLiveData(null) },
                    onSuccess = { bean -> setSubcategoryFollowedLiveData(bean.favoriteId) }
                )
        }
        // The qualified this is needed because the parameter shadows the property of the same
        // name.
        this@ScalableFrameViewModel.subcategory.value = subcategory
    }

    /**
     * While results load the playlist holds only the playing video; a failed search gives an empty
     * result list.
     */
    override fun startTagSearch(tag: String) {
        tagSearchText.value = tag
        isTagSearching.value = true
        videoData.value?.videoBean?.let {
            setPlaylist(listOf(it))
        }
        val reqTag = "search_videos_by_tag ${hashCode()}"
        tagSearchDisposable?.dispose()
        tagSearchDisposable = searchApiModel.rx()
            .searchTaggedVideosRx(tag, reqTag)
            .subscribeBy(
                onError = { searchVideosList.value = emptyList() },
                onSuccess = { searchVideosList.value = it.toVideoList() }
            )
    }

    override fun stopTagSearch() {
        // stop current tag search
        tagSearchDisposable?.dispose()
        tagSearchText.value = null
        // Must be false before searchRelatedVideos runs below, or that call would replay the tag
        // results instead of requesting related videos.
        isTagSearching.value = false

        // update playlist
        val firstVideoInList = playlist.value?.firstOrNull()
        // The playlist is rebuilt only when its first entry is an on-demand video.
        if (firstVideoInList != null && firstVideoInList.videoType == EtVideoConst.VIDEO_TYPE_VIDEO) {
            when (isTaggedVideoClicked) {
                true -> {
                    val playingVideo = videoData.value?.videoBean
                    // Same id and title means the player still plays the playlist's head, so its
                    // related videos are fetched again; otherwise nothing changes.
                    val isFirstVideoOnPlayerSame = (playingVideo != null && playingVideo.id == firstVideoInList.id &&
                            playingVideo.title == firstVideoInList.title)
                    if (isFirstVideoOnPlayerSame) {
                        playingVideo?.run(::searchRelatedVideos)
                    }
                }
                else -> {
                    // Without a clicked tagged video the cached related list rebuilds the
                    // playlist; a null related list leaves the playlist as it is.
                    relatedVideosList.value?.run(::getPlaylist)?.run(this::setPlaylist)
                }
            }
        }
        isTaggedVideoClicked = false
    }

    override fun setPlaylist(playlist: List<VideoBean>?) {
        this.playlist.value = playlist
    }

    // The playing video followed by the first listed video that differs from it
    override fun getPlaylist(orgList: List<VideoBean>?): List<VideoBean> {
        // Example: playing id 7 with orgList [7, 12, 15] gives [7, 12]; orgList null gives [7];
        // with nothing playing the result is empty.
        val playList = ArrayList<VideoBean>()
        videoData.value?.videoBean?.let {
            playList.add(it)
            orgList?.find { video ->
                video.id != it.id
            }?.let { video ->
                playList.add(video)
            }
        }
        return playList
    }

    fun searchRelatedVideos(video: VideoBean) {
        // A null searching flag counts as not searching.
        when (isTagSearching.value) {
            true -> {
                // Assigning the current value again notifies observers so the tag results are
                // shown again.
                searchVideosList.value = searchVideosList.value
                frameUiEvent.value = FrameUiEvent.ProgressBar(isShow = false)
            }

            else -> {
                relatedVideosDisposable?.dispose()
                // Errors become an empty list. The video itself stays in its related list: the body
                // and getPlaylist leave it out.
                relatedVideosDisposable = searchApiModel.rx()
                    .searchRelatedVideosRx(video.id, EtStringUtils.buildReqTag(relatedVideosLogTag))
                    .async()
                    .onErrorReturn { emptyList() }
                    .doOnSubscribe { frameUiEvent.value = FrameUiEvent.ProgressBar(true) }
                    .doFinally { frameUiEvent.value = FrameUiEvent.ProgressBar(false) }
                    .subscribeBy(
                        onError = { relatedVideosList.value = emptyList() },
                        onSuccess = {
                            relatedVideosList.value = it
                            setPlaylist(getPlaylist(it))
                        }
                    )
            }
        }
    }

    /**
     * Any pending follow request is disposed even when the call then returns early: subcategories
     * unsupported, no current subcategory, or an unfollow without a stored favorite id.
     */
    override fun setSubcategoryFollowed(isFollowed: Boolean) {
        subscriptionDisposable?.dispose()
        if (!EtAppController.isGetAllSubcategoriesSupported()) {
            return
        }
        val subcategory = subcategory.value ?: return
        val single = when (isFollowed) {
            true -> {
                bookmarkRepository.addSubcategoryWithCheck(
                    subcategory.id,
                    subcategory.firstVideoUpdateTime,
                    DateTimeManager.getCurrentTimeInMillis()
                )
            }
            false -> {
                val favoriteId = subcategoryFavoriteId ?: return
                bookmarkRepository.delete(EtAppController.bookmarkSubcategoryCampaign, favoriteId)
            }
        }
        // Balanced by the decrease at the start of both result handlers.
        IdlingResourceHelper.increaseIdlingResources("follow_subcategory")
        subscriptionDisposable = setupForLoadingDialog(single.async())
            .subscribeBy(
                onError = { handleSubcategoryFollowedError(it, isFollowed) },
                onSuccess = { handleSubcategoryFollowedSuccess(it, isFollowed) }
            )
    }

    internal fun handleSubcategoryFollowedError(error: Throwable, isFollowed: Boolean) {
        IdlingResourceHelper.decreaseIdlingResources("follow_subcategory")
        // An auth failure asks for login with a request code matching the direction of the change;
        // any other error shows its message, or its text when the message is null.
        frameUiEvent.value = if (error is MemberApiException.AuthFailException) {
            FrameUiEvent.LoginDialog(if (isFollowed) EtConst.REQUEST_CODE_BOOKMARK_ADD_SUBCATEGORY else EtConst.REQUEST_CODE_BOOKMARK_DELETE_SUBCATEGORY)
        } else {
            FrameUiEvent.ErrorDialog(error.message ?: error.toString())
        }
    }

    internal fun handleSubcategoryFollowedSuccess(result: Any?, isFollowed: Boolean) {
        IdlingResourceHelper.decreaseIdlingResources("follow_subcategory")
        // A result that is not a MemberXBookmarkSubcategoryBean gives a null id, which marks the
        // subcategory unfollowed.
        val favoriteId = (result as? MemberXBookmarkSubcategoryBean)?.favoriteId
        val messageRes = if (isFollowed) R.string.subscription else R.string.cancelled_subscription
        frameUiEvent.value = FrameUiEvent.Toast(stringRes.toString(messageRes))
        setSubcategoryFollowedLiveData(favoriteId)
    }

    /**
     * With no playing video nothing is sent; removal also needs a stored favorite id, and the
     * return inside let leaves the whole function.
     */
    override fun setVideoBookmarked(isBookmarked: Boolean) {
        bookmarkDisposable?.dispose()
        videoData.value?.videoBean?.let { videoBean ->
            val single = when (isBookmarked) {
                true -> bookmarkRepository.addVideoWithCheck(videoBean, DateTimeManager.getCurrentTimeInMillis())
                else -> {
                    val favoriteId = videoFavoriteId ?: return
                    bookmarkRepository.delete(EtAppController.bookmarkVideoCampaign, favoriteId)
                }
            }
            bookmarkDisposable = setupForLoadingDialog(single.async())
                .subscribeBy(
                    onError = { handleVideoBookmarkedError(videoBean, it, isBookmarked) },
                    onSuccess = { handleVideoBookmarkedSuccess(it, isBookmarked) }
                )
        }
    }

    private fun handleVideoBookmarkedError(video: VideoBean, error: Throwable, isBookmarked: Boolean) {
        frameUiEvent.value = if (error is MemberApiException.AuthFailException) {
            FrameUiEvent.LoginDialog(if (isBookmarked) EtConst.REQUEST_CODE_BOOKMARK_ADD_VIDEO else EtConst.REQUEST_CODE_BOOKMARK_DELETE_VIDEO)
        } else {
            FrameUiEvent.ErrorDialog(error.message ?: error.toString())
        }
        // Re-reads the stored bookmark state so the toggle matches it again after the failed
        // change.
        refreshVideoBookmark(video.videoType, video.id)
    }

    internal fun handleVideoBookmarkedSuccess(result: Any?, isBookmarked: Boolean) {
        // As with subcategories, a result of any other type gives a null id, marking the video not
        // bookmarked.
        val favoriteId = (result as? MemberXBookmarkVideoBean)?.favoriteId
        val messageRes = if (isBookmarked) R.string.collected else R.string.cancelled_collection
        frameUiEvent.value = FrameUiEvent.Toast(stringRes.toString(messageRes))
        setVideoBookmarkedLiveData(favoriteId)
    }

    /**
     * Shares bookmarkDisposable with setVideoBookmarked, so calling either one cancels the other's
     * pending request; live videos are always shown as not bookmarked.
     */
    fun refreshVideoBookmark(videoType: Short, videoId: Long) {
        bookmarkDisposable?.dispose()
        when (videoType) {
            EtVideoConst.VIDEO_TYPE_LIVE -> setVideoBookmarkedLiveData(null)
            else -> {
                bookmarkDisposable = bookmarkRepository
                    .getVideoBookmarkBean(videoId)
                    .async()
                    .subscribeBy(
                        onError = { setVideoBookmarkedLiveData(null) },
                        onSuccess = { setVideoBookmarkedLiveData(it.favoriteId) }
                    )
            }
        }
    }

    /**
     * The progress bar turns on at subscription and off on success, error or disposal, since
     * doFinally covers all three.
     */
    fun <T> setupForLoadingDialog(single: Single<T>): Single<T> = single
        .doOnSubscribe { frameUiEvent.value = FrameUiEvent.ProgressBar(true) }
        .doFinally { frameUiEvent.value = FrameUiEvent.ProgressBar(false) }
}
