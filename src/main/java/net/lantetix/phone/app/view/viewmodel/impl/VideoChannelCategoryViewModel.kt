/*
 * Loads video channel categories and event channel categories for one event through an injected
 * repository and exposes the results as LiveData, along with loading state, read-item ids, a top
 * bar item and bookmark changes. Each request runs on the IO scheduler, delivers on the main
 * thread, and keeps its Disposable in a field, so a repeated call disposes the previous one first.
 * Both list requests share loadingState, so while either is loading the other request is ignored
 * until the state returns to completed or idle. The lifecycle callbacks reload read ids on resume
 * and cancel work on pause and destroy. Follow and unfollow need the all-subcategories feature and
 * send auth failures to loginAlert.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.data.bean.RequestActionBean
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoChannelCategoryBean
import net.lantetix.phone.app.model.repository.repositories.IVideoChannelCategoryRepository
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.app.view.viewmodel.IVideoChannelCategoryViewModel
import net.lantetix.phone.database.dao.HaveReadDao
import net.lantetix.phone.helper.IdlingResourceHelper
import net.lantetix.phone.utils.EtAppController
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * eventId is used only to build the repository, while tabName is exposed unchanged through the
 * interface.
 */
class VideoChannelCategoryViewModel(
    eventId: Long,
    override val tabName: String?
) : ViewModel(), IVideoChannelCategoryViewModel {

    internal val etLog = EtLog.newInstance("VideoChannelCategoryViewModel")
    internal val logTag = etLog.tag

    internal val stringRes: IEtStringRes by inject()
    /**
     * Koin resolves the repository lazily on first access and passes this view model's log tag and
     * eventId as parameters.
     */
    internal val videoChannelCategoryRepository: IVideoChannelCategoryRepository by inject {
        parametersOf(
            logTag,
            eventId
        )
    }
    private val haveReadDao: HaveReadDao by inject()

    /**
     * Each Disposable tracks the latest request of one kind, and disposing it before reassigning
     * keeps at most one of each kind running.
     */
    private var eventChannelDisposable: Disposable? = null
    private var videoChannelDisposable: Disposable? = null
    private var haveReadDisposable: Disposable? = null
    private var refreshTopBarDisposable: Disposable? = null
    private var requestBookmarkDisposable: Disposable? = null

    private val videoChannelCategoryListHit = SingleCallLiveData()
    override val videoChannelCategoryList = MutableLiveData<List<VideoChannelCategoryBean>>()
    override val eventChannelCategoryList = MutableLiveData<List<VideoChannelCategoryBean>>()
    override val topBarItem = SingleLiveData<VideoChannelCategoryBean>()
    override val updatedSubcategoryBean = SingleLiveData<SubcategoryBean>()
    override val haveReadIdList = MutableLiveData<List<Long>>()
    /**
     * Holds STATE_IDLE, STATE_LOADING or STATE_COMPLETED, and both list requests use it as a
     * shared re-entry guard.
     */
    override val loadingState = MutableLiveData<Int>()

    // VideoChannelCategoryModel
    override val bookmarkLoading = MutableLiveData<Int>()

    override val toastMessage = SingleLiveData<String?>()

    override val loginAlert = SingleLiveData<RequestActionBean>()
    override val errorAlert = SingleLiveData<String?>()

    /** 是否支援「我的分類」功能 */
    private val isSupportedGetAllSubcategories = EtAppController.isGetAllSubcategoriesSupported()

    /**
     * Read through on every access rather than cached in this view model.
     */
    override val subcategoryList: List<SubcategoryBean>?
        get() = videoChannelCategoryRepository.subcategoryList

    override fun monitorVideoChannelCategoryListHit(): SingleCallLiveData {
        return videoChannelCategoryListHit
    }

    override fun requestHaveReadIds() {
        haveReadDisposable?.dispose()
        // The arguments 2 and 1 are passed to the DAO unchanged, and only each entity's id is kept
        // for haveReadIdList.
        haveReadDisposable = haveReadDao.getAll(2, 1).subscribeOn(
            Schedulers.io()
        ).observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = {
            errorAlert.value = it.message
        }, onSuccess = {
            haveReadIdList.value = it.map { entity -> entity.id }
        })
    }

    override fun requestEventChannelCategoryList() {
        // A call made while either list request is loading is dropped rather than queued, so the
        // request already in flight keeps its result.
        if (loadingState.value != STATE_LOADING) {
            loadingState.value = STATE_LOADING
            eventChannelDisposable?.dispose()
            eventChannelDisposable = videoChannelCategoryRepository.eventChannelCategoryList
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = { handleEventChannelOnError(it) },
                    onSuccess = { handleEventChannelOnSuccess(it) })
        }
    }

    override fun requestVideoChannelCategoryList() {
        IdlingResourceHelper.increaseIdlingResources(logTag)
        if (loadingState.value != STATE_LOADING) {
            loadingState.value = STATE_LOADING
            videoChannelDisposable?.dispose()
            videoChannelDisposable = videoChannelCategoryRepository.getVideoChannelCategoryList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    // doFinally runs after success, error or disposal, so the hit signal, the
                    // completed state and the idling counter still update when onDestroy cancels
                    // the request.
                    videoChannelCategoryListHit.call()
                    loadingState.value = STATE_COMPLETED
                    IdlingResourceHelper.decreaseIdlingResources(logTag)
                }.subscribeBy(onError = { handleVideoChannelOnError(it) },
                    onSuccess = { handleVideoChannelOnSuccess(it) })
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        haveReadDisposable?.dispose()
        // cancelList resets loadingState to idle and stops only the event request, so a video list
        // request keeps running across a pause.
        cancelList()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        requestHaveReadIds()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        cancelList()
        // The video list request is disposed only here, and disposing it still triggers its
        // doFinally block.
        videoChannelDisposable?.dispose()
    }

    override fun cancelList() {
        // Setting idle lets the next list request pass its loading guard even though the disposed
        // event request will never report completion.
        loadingState.value = STATE_IDLE
        eventChannelDisposable?.dispose()
    }

    // region VideoChannelCategoryModel

    override fun refreshTopBar() {
        // While a video list request holds a live disposable the top bar is not fetched; otherwise
        // a new fetch replaces any pending one.
        if (videoChannelDisposable != null && videoChannelDisposable?.isDisposed == false) return
        refreshTopBarDisposable?.dispose()
        refreshTopBarDisposable = videoChannelCategoryRepository.getTopBarItem()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { topBarItem.value = it },
                { etLog.e("[refreshTopBar]: ${it.message}") }
            )
    }

    override fun updateBookmarkStatus() {
        if (!isSupportedGetAllSubcategories) return
        // Null or empty lists are skipped. Assigning the same list inside viewModelScope runs on
        // the main dispatcher and notifies current observers again.
        videoChannelCategoryList.value.takeUnless { it.isNullOrEmpty() }?.let { list ->
            viewModelScope.launch {
                // Re-post the list so observers refresh its bookmark state
                videoChannelCategoryList.value = list
            }
        }
    }

    override fun followSubcategory(bean: SubcategoryBean) {
        // The pending bookmark request is cancelled before the feature check, so a call that
        // returns early when the feature is unsupported still cancels an earlier follow or
        // unfollow.
        requestBookmarkDisposable?.dispose()
        if (!isSupportedGetAllSubcategories) return
        bookmarkLoading.value = STATE_LOADING
        requestBookmarkDisposable = videoChannelCategoryRepository.followSubcategory(bean)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    bookmarkLoading.value = STATE_COMPLETED
                    // The favoriteId emitted by the repository marks the copy as followed, and
                    // unfollow below resets it to 0L.
                    updatedSubcategoryBean.value = bean.copy(favoriteId = it.favoriteId)
                },
                {
                    // Completed is set on both paths before the error is dispatched, so the
                    // bookmark loading indicator clears either way.
                    bookmarkLoading.value = STATE_COMPLETED
                    handleBookmarkError(REQUEST_FOLLOW_SUBCATEGORY, bean, it)
                }
            )
    }

    override fun unfollowSubcategory(bean: SubcategoryBean) {
        requestBookmarkDisposable?.dispose()
        if (!isSupportedGetAllSubcategories) return
        bookmarkLoading.value = STATE_LOADING
        requestBookmarkDisposable =
            videoChannelCategoryRepository.unfollowSubcategory(bean.favoriteId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        bookmarkLoading.value = STATE_COMPLETED
                        updatedSubcategoryBean.value = bean.copy(favoriteId = 0L)
                    },
                    {
                        bookmarkLoading.value = STATE_COMPLETED
                        handleBookmarkError(REQUEST_UNFOLLOW_SUBCATEGORY, bean, it)
                    }
                )
    }

    /**
     * An AuthFailException becomes a loginAlert that carries the request code and bean, so the
     * same follow or unfollow can be repeated after login. Any other error posts its message to
     * errorAlert, and a null error posts null.
     */
    fun handleBookmarkError(reqCode: Int, bean: SubcategoryBean, error: Throwable?) {
        if (error is MemberApiException.AuthFailException) {
            // 登入失敗，會要求登入再點一次
            loginAlert.value = RequestActionBean(reqCode, bean)
        } else {
            errorAlert.value = error?.message
        }
    }

    // endregion

    fun handleEventChannelOnError(error: Throwable?) {
        etLog.e("[handleEventChannelOnError]: ${error?.message}")
        // This handler ends loading itself because the event request has no doFinally. Clearing
        // the list to null lets observers tell a failed load from an empty one.
        eventChannelCategoryList.value = null
        loadingState.value = STATE_COMPLETED
    }

    fun handleEventChannelOnSuccess(list: List<VideoChannelCategoryBean>) {
        etLog.d("[handleEventChannelOnSuccess]: ", list.size)
        eventChannelCategoryList.value = list
        loadingState.value = STATE_COMPLETED
    }

    /**
     * loadingState is not touched here because the doFinally in requestVideoChannelCategoryList
     * already sets it.
     */
    fun handleVideoChannelOnError(error: Throwable?) {
        etLog.e("[handleVideoChannelOnError]: ${error?.message}")
        videoChannelCategoryList.value = null
    }

    fun handleVideoChannelOnSuccess(list: List<VideoChannelCategoryBean>) {
        etLog.d("[handleVideoChannelOnSuccess]: ", list.size)
        videoChannelCategoryList.value = list
    }

    private companion object {

        /**
         * loadingState is idle after cancelList, loading while a list request runs, and completed
         * once that request ends.
         */
        const val STATE_IDLE = 0

        const val STATE_LOADING = 1

        const val STATE_COMPLETED = 2

        /**
         * These request codes go into RequestActionBean so the login flow knows which bookmark
         * action to retry.
         */
        const val REQUEST_FOLLOW_SUBCATEGORY = 1

        const val REQUEST_UNFOLLOW_SUBCATEGORY = 2

    }

}
