/*
 * Backs one channel's video-news screen: it loads the channel's video list, refreshes its
 * subcategories, re-fetches details for single list items and tracks or toggles the bookmark of
 * the current video, publishing every outcome through LiveData. Each kind of async work keeps its
 * own Disposable, which is disposed before that work restarts and again in onCleared, so an
 * earlier response of that kind can no longer reach the LiveData. Removing a bookmark needs the
 * favoriteId stored by checkVideoBookmarked or by a successful add, so one of those must run
 * first. Both repositories are resolved through Koin with this view model passed as a parameter.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.annotation.IdRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.module.utils.delegates.EtLogDelegate
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkVideoBean
import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.repository.repositories.IBookmarkRepository
import net.lantetix.phone.app.model.repository.repositories.IVideoNewsRepository
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.app.model.state.SubChannelState
import net.lantetix.phone.app.view.viewmodel.IVideoNewsViewModel
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.kotlin.extension.async
import net.lantetix.phone.module.DateTimeManager
import net.lantetix.phone.utils.EtAppController
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * m2Position is only used as the first argument of repository.getList during refresh.
 */
class VideoNewsViewModel(
    override val singleChannelBean: SingleChannelBean,
    private val m2Position: Int,
    @IdRes override val rootId: Int,
    @IdRes override val viewPagerId: Int
) : ViewModel(), IVideoNewsViewModel {

    override val isVideoBookmarked = MutableLiveData<Boolean>()
    override val uiEvent = MutableLiveData<IVideoNewsViewModel.UiEvent>()
    override val videoListResult = MutableLiveData<IVideoNewsViewModel.ListResult>()

    internal val etLog: EtLogDelegate.IFixedTagLog = EtLog.newInstance("VideoNewsViewModel")

    /**
     * Koin's inject is lazy, but init calls shouldShowAdultMask, so this repository is resolved
     * while the view model is being constructed.
     */
    private val repository: IVideoNewsRepository by inject {
        parametersOf(this)
    }
    private val bookmarkRepository: IBookmarkRepository by inject {
        parametersOf(this)
    }
    private val stringRes: IEtStringRes by inject()

    override val subcategoryList = MutableLiveData<List<SubcategoryBean>>()
    override val newVideoBean = MutableLiveData<VideoBean>()
    override val loadingState = MutableLiveData<Int>()
    override val adultState = MutableLiveData<Boolean>()

    /**
     * Null while no list has loaded or while the latest result is not a Success.
     */
    private val videoAdapterList: List<AdapterData>?
        get() = (videoListResult.value as? IVideoNewsViewModel.ListResult.Success)?.list

    private var listDisposable: Disposable? = null
    private var getVideoInfoDisposable: Disposable? = null
    /**
     * Once adultStateChanged sets this flag, nothing clears it, so shouldShowAdultMask returns
     * false for the rest of this view model's life.
     */
    private var ignoreAdultState = false
    private var bookmarkDisposable: Disposable? = null
    /**
     * Holds the favoriteId of the current video's bookmark, or null when it is not bookmarked or
     * not known; delete needs this id.
     */
    private var bookmarkFavoriteId: Long? = null
    private var subcategoryListDisposable: Disposable? = null

    override val subChannelsState: LiveData<SubChannelState>
        get() = repository.subChannelsState

    override val isSubChannelsInProgressing: Boolean
        get() = subChannelsState.value is SubChannelState.InProgress

    private fun shouldShowAdultMask() = !ignoreAdultState && repository.shouldShowAdultMask()

    /**
     * Starts with no loading indicator and an adult mask taken from the repository.
     */
    init {
        loadingState.value = LOADING_STATE_NONE
        adultState.value = shouldShowAdultMask()
    }

    override fun adultStateChanged(turnOn: Boolean) {
        ignoreAdultState = true
        adultState.value = shouldShowAdultMask()
    }

    override fun findSubcategoryByName(name: String): SubcategoryBean? {
        return repository.findSubcategoryByName(name)
    }

    override val isSoundEffectOn: Boolean
        get() = repository.isSoundEffectOn()

    override fun setSoundEffect(isOn: Boolean) = repository.setSoundEffect(isOn)

    override fun refresh() {
        // The previous load is disposed first so that a slower, older response cannot overwrite
        // the new list.
        listDisposable?.dispose()
        loadingState.value = LOADING_STATE_REFRESHING
        repository.getList(m2Position, singleChannelBean.url)
            .subscribe(
                { list ->
                    loadingState.value = LOADING_STATE_NONE
                    videoListResult.value = IVideoNewsViewModel.ListResult.Success(list, false)
                },
                { error ->
                    etLog.d("[refresh] error: $error")
                    loadingState.value = LOADING_STATE_NONE
                    // On failure an existing list is re-published as Success with the flag set to
                    // true; with no earlier list, only the error event is emitted.
                    val oldList = videoAdapterList?.toMutableList()
                    if (!oldList.isNullOrEmpty()) {
                        // 保持原本的內容
                        videoListResult.value = IVideoNewsViewModel.ListResult.Success(oldList, true)
                    }
                    uiEvent.value = IVideoNewsViewModel.UiEvent.Error(error.message ?: error.toString())
                })
                .also { listDisposable = it }

        // 刷新次選單的 list
        refreshSubcategoryList()
    }

    override fun checkVideoBookmarked(videoId: Long) {
        // This Disposable is shared with setVideoBookmarked, so a check cancels a pending add or
        // delete, and an add or delete cancels a pending check.
        bookmarkDisposable?.dispose()
        bookmarkDisposable = bookmarkRepository.getVideoBookmarkBean(videoId).async()
            .subscribeBy(
                onError = {
                    setVideoBookmarkedLiveData(null)
                },
                onSuccess = { bean ->
                    setVideoBookmarkedLiveData(bean.favoriteId)
                }
            )
    }

    fun setVideoBookmarkedLiveData(favoriteId: Long?) {
        // A favoriteId of 123 gives true and is stored for a later delete; null gives false and
        // clears the stored id.
        val isBookmarked = (favoriteId != null)
        bookmarkFavoriteId = favoriteId
        isVideoBookmarked.value = isBookmarked
    }

    override fun setVideoBookmarked(video: VideoBean, isBookmarked: Boolean) {
        // 先停掉之前的請求，確保只處理最後這個請求
        bookmarkDisposable?.dispose()
        bookmarkDisposable = (if (isBookmarked) {
            bookmarkRepository
                .addVideoWithCheck(video, DateTimeManager.getCurrentTimeInMillis())
        } else {
            // With no known favoriteId the method returns here, after the dispose above, so a
            // pending request is cancelled and no loading event is sent.
            val id = bookmarkFavoriteId ?: return
            bookmarkRepository.delete(EtAppController.bookmarkVideoCampaign, id)
        }).async()
            .doOnSubscribe { uiEvent.value = IVideoNewsViewModel.UiEvent.Loading(true) }
            .doFinally { uiEvent.value = IVideoNewsViewModel.UiEvent.Loading(false) }
            .subscribeBy(
                onError = { error ->
                    handleVideoBookmarkedError(error, isBookmarked)
                },
                onSuccess = { response ->
                    // 成功
                    handleVideoBookmarkedSuccess(response, isBookmarked)
                }
            )
    }

    /**
     * An AuthFailException becomes a Login event whose request code tells add from remove; any
     * other error becomes an Error event.
     */
    internal fun handleVideoBookmarkedError(error: Throwable, isBookmarked: Boolean) {
        val event = if (error is MemberApiException.AuthFailException) {
            val requestCode = if (isBookmarked) LOGIN_REQUEST_BOOKMARK_VIDEO else LOGIN_REQUEST_CANCEL_BOOKMARK_VIDEO
            IVideoNewsViewModel.UiEvent.Login(requestCode)
        } else {
            IVideoNewsViewModel.UiEvent.Error(error.message ?: error.toString())
        }
        uiEvent.value = event
    }

    internal fun handleVideoBookmarkedSuccess(response: Any, isAdded: Boolean) {
        // Only a MemberXBookmarkVideoBean response carries a favoriteId; any other response gives
        // null, which marks the video as not bookmarked.
        val newFavoriteId = (response as? MemberXBookmarkVideoBean)?.favoriteId
        uiEvent.value = IVideoNewsViewModel.UiEvent.Toast(stringRes.toString(if (isAdded) R.string.collected else R.string.cancelled_collection))
        setVideoBookmarkedLiveData(newFavoriteId)
    }

    private fun refreshSubcategoryList() {
        subcategoryListDisposable?.dispose()
        // Each list the repository's stream emits is pushed straight into the subcategoryList
        // LiveData.
        subcategoryListDisposable = repository.subcategoryList
            .subscribe { subcategoryList: List<SubcategoryBean> ->
                this.subcategoryList.value = subcategoryList
            }
    }

    override fun getVideoInfo(position: Int) {
        // 列表項目的 bean 是包著 VideoBean 的 AdapterData
        val adapterData = videoAdapterList?.getOrNull(position)?.bean as AdapterData?
        if (adapterData == null || adapterData.adapterDataType != ADAPTER_DATA_TYPE_VIDEO) {
            etLog.d("[getVideoInfo] invalid data: ${adapterData?.adapterDataType}")
            return
        }
        // The previous detail fetch is disposed, so only the most recently requested position can
        // be updated.
        getVideoInfoDisposable?.dispose()
        val videoBean = adapterData.bean as VideoBean
        // The position and original id are captured here so renewVideoInfo can check that the list
        // still holds the same video when the response arrives.
        getVideoInfoDisposable = repository.getVideoInfo(videoBean.id)
            .subscribe(
                { newBean ->
                    renewVideoInfo(position, videoBean.id, newBean)
                },
                { error ->
                    etLog.d("[getVideoInfo] error: $error")
                }
            )
    }

    private fun renewVideoInfo(position: Int, videoId: Long, videoBean: VideoBean) {
        // The list may have changed since the request, for example through a refresh, so the
        // bounds and type are checked again on this copy.
        val list = videoAdapterList?.toMutableList() ?: mutableListOf()
        if (position >= list.count()) {
            return
        }
        val adapterData = list[position].bean as AdapterData
        if (adapterData.adapterDataType != ADAPTER_DATA_TYPE_VIDEO) {
            return
        }
        val oldBean = adapterData.bean as VideoBean
        // The entry is replaced only if the same video is still at this position; otherwise the
        // response is dropped.
        if (oldBean.id == videoId) {
            // The new bean keeps the old bean's position value.
            videoBean.position = oldBean.position
            list[position] = videoBean
            // The list is re-published with the flag set to true, the same flag refresh uses when
            // it keeps an old list.
            videoListResult.value = IVideoNewsViewModel.ListResult.Success(list, true)
            newVideoBean.value = videoBean
        }
    }

    /**
     * All four subscriptions are disposed so that no callback writes to LiveData after the view
     * model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        listDisposable?.dispose()
        getVideoInfoDisposable?.dispose()
        subcategoryListDisposable?.dispose()
        bookmarkDisposable?.dispose()
    }

    companion object {

        /**
         * These are the only two values written to loadingState.
         */
        private const val LOADING_STATE_NONE = 0
        private const val LOADING_STATE_REFRESHING = 1
        private const val ADAPTER_DATA_TYPE_VIDEO = 40
        /**
         * These two codes tell the login flow whether it started from adding or from removing a
         * bookmark.
         */
        private const val LOGIN_REQUEST_BOOKMARK_VIDEO = 4109
        private const val LOGIN_REQUEST_CANCEL_BOOKMARK_VIDEO = 4110
    }
}
