/*
 * Drives a horoscope channel screen: it picks a news tab for the current zodiac, rebuilds a paged
 * list for that tab, and builds the horoscope widget shown with it. Tabs load through
 * requestTabList, then updateMainList matches a tab to repository.currentHoroscopeStatus, stores
 * it as newsSource and calls refresh, which clears stored items before putting a new listing into
 * repoResult. Horoscope text loads separately: requestHoroscopeFromCacheOrServer feeds
 * handleHoroscopeList, which writes repository.horoscopeChannel. A birthday change or status
 * reload goes through handleUpdateHoroscopeStatus, which either rebuilds the widget from cache or
 * reloads the tabs when the zodiac changed. Each request kind keeps one disposable and disposes it
 * before starting again, so only the latest callback runs.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.paging.PagedList
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.module.utils.delegates.EtLogDelegate
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.HoroscopeBean
import net.lantetix.phone.app.model.data.bean.HoroscopeChannelBean
import net.lantetix.phone.app.model.data.bean.HoroscopeEntryBean
import net.lantetix.phone.app.model.data.bean.HoroscopeWidgetBean
import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.data.bean.toSingleChannel
import net.lantetix.phone.app.model.data.responsevo.HoroscopeEntryRespVo
import net.lantetix.phone.app.model.data.responsevo.TabMenuRespVo
import net.lantetix.phone.app.model.data.responsevo.toEntry
import net.lantetix.phone.app.model.data.responsevo.toTab
import net.lantetix.phone.app.model.repository.models.IViewStyleModel
import net.lantetix.phone.app.model.repository.repositories.IHoroscopeChannelRepository
import net.lantetix.phone.app.model.repository.repositories.IHoroscopeRepository
import net.lantetix.phone.app.model.repository.repositories.IMemberXRepository
import net.lantetix.phone.app.model.repository.repositories.IProfileRepository
import net.lantetix.phone.app.model.state.HoroscopeStatus
import net.lantetix.phone.app.model.state.Zodiac
import net.lantetix.phone.app.view.viewmodel.IHoroscopeChannelViewModel
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.kotlin.extension.async
import net.lantetix.phone.module.paging.PagedListing
import net.lantetix.phone.module.paging.PagedResponseState
import net.lantetix.phone.utils.HoroscopeUtils
import net.lantetix.phone.widget.interfaces.ItemError
import net.lantetix.phone.widget.interfaces.ItemSuccess
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class HoroscopeChannelViewModel(
    val bundle: Bundle,
    val horoscopeRepository: IHoroscopeRepository
) : ViewModel(),
    IHoroscopeChannelViewModel,
    KoinComponent {

    val etLog: EtLogDelegate.IFixedTagLog = EtLog.newInstance("HoroscopeChannelViewModel")
    val logTag: String = HoroscopeChannelViewModel::class.java.simpleName
    /**
     * Falls back to an entry built from an empty response object when the bundle has no such
     * parcelable, so entryBean is never null.
     */
    private val entryBean: HoroscopeEntryBean =
        bundle.getParcelable("net.lantetix.ETstar.HoroscopeEntryBean") ?: HoroscopeEntryRespVo().toEntry()
    private val memberX: IEtMemberX by inject()
    /**
     * Koin's inject is lazy, so the channel repository is built on first access. It receives the
     * same bundle and horoscopeRepository this class was given.
     */
    val repository: IHoroscopeChannelRepository by inject { parametersOf(logTag, bundle, horoscopeRepository) }
    private val viewStyleModel: IViewStyleModel by inject { parametersOf(this) }
    private val memberXRepository: IMemberXRepository by inject { parametersOf(this) }
    private val profileRepository: IProfileRepository by inject { parametersOf(this) }
    private val largeViewStyle = MutableLiveData<Boolean>()
    private var disposables: CompositeDisposable = CompositeDisposable()
    /**
     * A request of one kind cancels its own older request, but it leaves requests of the other
     * kinds running.
     */
    private var requestTabListDisposable: Disposable? = null
    private var requestHoroscopeDisposable: Disposable? = null
    private var memberInfoDisposable: Disposable? = null
    /**
     * Used when the tab cache is empty or has no entry for the current zodiac.
     */
    private val defaultTabBean = TabMenuRespVo.TabRespVo().toTab(5)
    val repoResult = MutableLiveData<PagedListing<IAdapterData>>()
    /**
     * Every new PagedListing set on repoResult switches list and responseState to that listing's
     * sources, and observers stop getting the old ones.
     */
    override val list: LiveData<PagedList<IAdapterData>> = repoResult.switchMap { it.pagedList }
    override val responseState: LiveData<PagedResponseState> = repoResult.switchMap { it.responseState }
    override val loadingType: SingleLiveData<Loading> = SingleLiveData()
    override val coverAd2: SingleLiveData<Pair<String, Long>> =
        SingleLiveData()

    init {
        // Runs after the property initializers above, so largeViewStyle has a value before
        // anything observes it.
        checkNewsMode()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super<IHoroscopeChannelViewModel>.onCreate(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super<IHoroscopeChannelViewModel>.onResume(owner)
        // While a member-info request is still running, the dialog is shown again on resume and
        // hidden on pause, so it follows screen visibility without cancelling the request.
        memberInfoDisposable?.also {
            if (it.isDisposed.not()) loadingType.value = Loading.Dialog(true)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super<IHoroscopeChannelViewModel>.onPause(owner)
        memberInfoDisposable?.also {
            if (it.isDisposed.not()) loadingType.value = Loading.Dialog(false)
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super<IHoroscopeChannelViewModel>.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super<IHoroscopeChannelViewModel>.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super<IHoroscopeChannelViewModel>.onDestroy(owner)
        repository.release()
    }

    override val isLargeViewStyle: LiveData<Boolean>
        get() = largeViewStyle

    fun updateMainList() {
        val tabList = horoscopeRepository.getTabListFromCache()
        // Cached tabs are pairs of zodiac and tab. For example, when the current zodiac has no
        // pair, or the cache is null or empty, defaultTabBean is used.
        val tabBean: TabBean = if (!tabList.isNullOrEmpty()) {
            tabList.find { it.first == repository.currentHoroscopeStatus.zodiac }?.second ?: defaultTabBean
        } else {
            defaultTabBean
        }
        repository.newsSource = tabBean.toSingleChannel()
        // Emits the chosen tab's ad code and time together, once for each tab change.
        coverAd2.value = Pair(tabBean.ad2Code, tabBean.ad2Time)
        // The new newsSource must be set before refresh, because refresh builds the list from it.
        refresh()
    }

    override val newsSource: SingleChannelBean?
        get() = repository.newsSource

    override fun onCleared() {
        super.onCleared()
        // dispose rather than clear, so the composite accepts no further work after the ViewModel
        // is gone.
        disposables.dispose()
        requestTabListDisposable?.dispose()
        requestHoroscopeDisposable?.dispose()
        memberInfoDisposable?.dispose()
    }

    override fun onAdItemClick(adBean: AdBean, toNextPage: (adBean: AdBean) -> Unit) {
        toNextPage(adBean)
    }

    override val listAds: List<AdBean>?
        get() = repository.listAds

    override val currentHoroscopeStatus: HoroscopeStatus
        get() = repository.currentHoroscopeStatus

    override val horoscopeType: Int
        get() = repository.horoscopeType

    private fun setHoroscopeType(type: Int) {
        if (repository.horoscopeType != type) {
            repository.horoscopeType = type
        }
    }

    fun handleHoroscopeList(type: Int, data: List<HoroscopeBean>?, error: Throwable?) {
        val status: HoroscopeWidgetBean
        // An empty list counts as an error. A zodiac missing from non-empty data still gives
        // ItemSuccess, with an Unknown bean.
        if (!data.isNullOrEmpty() && error == null) {
            val currentStatus = repository.currentHoroscopeStatus
            // 使用 currentStatus 星座 去星座主框中查找
            val horoscopeBean = data.find { horoscope -> horoscope.zodiac == currentStatus.zodiac }
                ?: HoroscopeBean(Zodiac.Unknown)
            status = HoroscopeWidgetBean(currentStatus, horoscopeBean, type, ItemSuccess(true))
        } else {
            status = HoroscopeWidgetBean(HoroscopeStatus.Error, HoroscopeBean(Zodiac.Unknown), type, ItemError)
        }
        val horoscopeChannelBean = HoroscopeChannelBean(entryBean, status)
        // The widget state goes to the repository rather than to LiveData here. Callers see it
        // through whatever the repository exposes.
        repository.horoscopeChannel = horoscopeChannelBean
    }

    fun handleUpdateHoroscopeStatus(horoscopeStatus: HoroscopeStatus) {
        // 比較之前星座與現在選擇的星座
        val previousZodiac = repository.currentHoroscopeStatus.zodiac
        // The new status is stored before branching, because updateMainList reads the zodiac back
        // from the repository.
        repository.currentHoroscopeStatus = horoscopeStatus
        if (previousZodiac == horoscopeStatus.zodiac) {
            // 不需要更新tab
            val type = repository.horoscopeType
            // Same zodiac: only the widget is rebuilt, from the cached horoscope of the current
            // type, and the list is not reloaded.
            handleHoroscopeList(type, horoscopeRepository.getHoroscopeFromCache(type), null)
        } else {
            // 需要更新tab
            updateMainList()
        }
    }

    /**
     * doFinally runs on success, error or disposal, so every subscribe that shows the dialog also
     * hides it later.
     */
    private fun <T> setupForLoadingDialog(single: Single<T>): Single<T> {
        return single
            .doOnSubscribe { loadingType.value = Loading.Dialog(true) }
            .doFinally { loadingType.value = Loading.Dialog(false) }
    }

    override fun updateMemberBirth(year: Int, month: Int, day: Int) {
        // The old request is cancelled even when the method then returns early because memberInfo
        // is null.
        memberInfoDisposable?.dispose()
        // 檢查是否需要更新
        val memberInfo = memberX.memberInfo ?: return
        memberInfoDisposable = setupForLoadingDialog(
            profileRepository.updateMemberInfo(
                imageFilePath = null, email = null, nickname = null, name = null,
                year = year.toString().takeIf { it != memberInfo.year },
                month = month.toString().takeIf { it != memberInfo.month },
                day = day.toString().takeIf { it != memberInfo.day },
                sex = null, addressReqVo = null
            ).async()
        ).subscribe { _, t ->
            if (t == null) {
                etLog.i("updateMemberInfo => success => update horoscope")
                // 拿新星座去獲取目前最新的星座區間
                val horoscopeStatus = HoroscopeStatus.Done(HoroscopeUtils.getHoroscopeByBirth(month, day))
                handleUpdateHoroscopeStatus(horoscopeStatus)
            } else {
                // 會員資料設定失敗
                etLog.v("updateMemberInfo => error => ${t.message}.")
            }
        }
    }

    override fun refresh() {
        // Clearing first drops any earlier refresh still waiting, so a fast second refresh cannot
        // set an older listing after a newer one.
        disposables.clear()
        // The delete must finish before the list is built again; the next clear() cancels a
        // pending delete. Its result is ignored.
        disposables.add(repository.deleteAllWithSingle()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { _, _ ->
                repoResult.value = repository.requestNewsList(null)
            })
    }

    override fun refreshCurrentHoroscopeStatus() {
        memberInfoDisposable?.dispose()
        // On success the response value is not used: the status is read again from
        // HoroscopeUtils.getHoroscopeStatus().
        memberInfoDisposable = setupForLoadingDialog(memberXRepository.memberInfo.async()).subscribeBy(
            onError = {
                loadingType.value = Loading.Dialog(false)
            },
            onSuccess = {
                // 檢查需不需要 更新主框列表
                handleUpdateHoroscopeStatus(HoroscopeUtils.getHoroscopeStatus())
            }
        )
    }

    override fun changeHoroscopeTerm(zodiac: Zodiac) {
        if (repository.currentHoroscopeStatus.zodiac != zodiac) {
            // This assigns on the object returned by currentHoroscopeStatus. updateMainList
            // later reads the zodiac back through that getter to pick the tab.
            repository.currentHoroscopeStatus.zodiac = zodiac
            // Passing false shows the dialog rather than background loading. The tab callback then
            // calls updateMainList with the new zodiac.
            requestTabList(false)
        }
    }

    override fun requestTabList(isFirstTime: Boolean) {
        requestTabListDisposable?.dispose()
        // 取得tab列表與星座列表後 請求星座主框列表
        val single = horoscopeRepository.getTabListFromCacheOrServer().async()
            .doOnSubscribe {
                // The first load uses the background indicator, and later reloads use the dialog.
                if (isFirstTime) {
                    loadingType.value = Loading.Background(true)
                } else {
                    // 請求時顯示對話框
                    loadingType.value = Loading.Dialog(true)
                }
            }
        // This chain does not hide the indicator that doOnSubscribe showed.
        requestTabListDisposable = single
            .subscribe { _, error ->
                if (error != null) {
                    // An error is only logged. updateMainList still runs and uses cached tabs or
                    // defaultTabBean.
                    etLog.v("requestTabList => error => ${error.message}")
                }
                // tab列表更新完畢在更新主要列表
                updateMainList()
            }
    }

    override fun requestHoroscopeFromCacheOrServer(type: Int) {
        // The URL is read before setHoroscopeType changes the repository's type.
        val horoscopeUrl = repository.getHoroscopeUrl(type)

        setHoroscopeType(type)

        requestHoroscopeDisposable?.dispose()
        val singleFlowable = horoscopeRepository.getHoroscopeFromCacheOrServer(
            type,
            horoscopeUrl
        ).async()
        // Both outcomes go through handleHoroscopeList with the type captured here, so an error
        // still produces an error widget for that type.
        requestHoroscopeDisposable = setupForLoadingDialog(singleFlowable)
            .subscribe(
                { handleHoroscopeList(type, it, null) },
                { handleHoroscopeList(type, null, it) }
            )
    }

    override fun checkNewsMode() {
        // Reads the mode once per call. Callers must call this again to pick up a changed setting.
        largeViewStyle.value = viewStyleModel.isLargeNewsMode
    }

}
