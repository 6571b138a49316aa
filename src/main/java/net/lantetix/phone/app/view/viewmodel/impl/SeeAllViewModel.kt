/*
 * Backs a list screen that loads videos and subcategories from the API model, marks already-read
 * items from a local DAO and exposes an adult-mask flag. Lifecycle callbacks drive it: onCreate
 * fires startUp, which feeds the mask chain; onResume and onPause start and cancel the read-id
 * query; onStop cancels both network requests. The video load reports progress through state,
 * where 1 means loading, 2 means loaded and 3 means failed.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.repository.api.IBoBuTingApiModel
import net.lantetix.phone.app.model.repository.repositories.IAdultStateRepository
import net.lantetix.phone.app.view.activity.KoinDefinitionFactory
import net.lantetix.phone.app.view.viewmodel.ISeeAllViewModel
import net.lantetix.phone.database.dao.HaveReadDao

import org.koin.core.component.inject

class SeeAllViewModel : ViewModel(), ISeeAllViewModel {

    //region repositories
    private val boBuTingApiModel: IBoBuTingApiModel by inject(parameters = KoinDefinitionFactory.seeAllViewModelParams)
    val adultStateRepository: IAdultStateRepository by inject()

    private var haveReadDisposable: Disposable? = null
    private val haveReadDao: HaveReadDao by inject()

    private val startUp = SingleCallLiveData()
    private var videoListDisposable: Disposable? = null
    private var subcategoryListDisposable: Disposable? = null
    //endregion

    //region livedata
    override val videoList = MutableLiveData<List<VideoBean>>()
    override val haveReadIdList = MutableLiveData<List<Long>>()
    override var subcategoryList = MutableLiveData<List<SubcategoryBean>>()
    private val state = SingleLiveData<Int>()

    /**
     * Nothing flows through this chain, so adultMaskShowingState stays empty, until onCreate calls
     * startUp.
     */
    private val adultRepo: LiveData<IAdultStateRepository> = startUp.map {
        adultStateRepository
    }

    /**
     * switchMap forwards whatever maskShowingState emits from the repository picked up by the map
     * above.
     */
    override val adultMaskShowingState: LiveData<Boolean> = adultRepo.switchMap {
        it.maskShowingState
    }

    //endregion

    private fun disposeHaveReadResource() {
        haveReadDisposable?.dispose()
        haveReadDisposable = null
    }

    fun handleVideoList(list: List<VideoBean>) {
        videoList.value = list
        // Setting 2 ends the loading phase, so a later requestVideoList call starts a new request.
        state.value = 2
    }

    override fun closeAdultMask() {
        adultStateRepository.closeMaskByUser()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        startUp.call()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        disposeHaveReadResource()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        requestHaveReadId()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // The state is left unchanged here and may stay at 1; requestVideoList still reloads
        // because the disposed check passes.
        videoListDisposable?.dispose()
        subcategoryListDisposable?.dispose()
    }

    override fun requestHaveReadId() {
        disposeHaveReadResource()
        // Any earlier query is disposed first, so only the newest result writes haveReadIdList,
        // and it is delivered on the main thread as LiveData.value requires.
        haveReadDisposable = haveReadDao.getAll(2, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onSuccess = { haveReadIdList.value = it.map { entity -> entity.id } })
    }

    override fun requestSubcategoryList() {
        subcategoryListDisposable?.dispose()
        subcategoryListDisposable = boBuTingApiModel
            .rx()
            .getSubTabsRx()
            .subscribe({ subcategoryList.value = it }, { })
    }

    override fun requestVideoList(url: String) {
        // Skip while a request is already loading (state 1)
        if (state.value != 1 || videoListDisposable?.isDisposed != false) {
            videoListDisposable?.dispose()
            state.value = 1

            videoListDisposable = boBuTingApiModel
                .rx()
                .getMasterVideoListRx(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = { state.value = 3 }, onSuccess = ::handleVideoList)
        }
    }


    /**
     * The same SingleLiveData instance that the request methods update.
     */
    override val loadingState: SingleLiveData<Int>
        get() = state
}
