/*
 * Holds the state behind a list of widgets and rebuilds that list from it. Each request method
 * disposes its previous subscription, runs its source through the async extension, stores the
 * result or an error status in fields and then calls updateMainList, which maps widgetSortList to
 * beans and publishes them through list. A widget whose entry is empty is dropped from both the
 * sort order and the list. Before a refetch, setWidgetLoading marks beans that are already in
 * list, so it finds nothing until updateMainList has run once. All disposables are released in
 * onCleared.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.app.model.data.bean.DailyWeatherBean
import net.lantetix.phone.app.model.data.bean.HoroscopeBean
import net.lantetix.phone.app.model.data.bean.HoroscopeEntryBean
import net.lantetix.phone.app.model.data.bean.HoroscopeWidgetBean
import net.lantetix.phone.app.model.data.bean.InvoicePrizeBean
import net.lantetix.phone.app.model.data.bean.InvoiceWidgetBean
import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.app.model.data.bean.TarotWidgetBean
import net.lantetix.phone.app.model.data.bean.WeatherWidgetBean
import net.lantetix.phone.app.model.data.responsevo.DailyHoroscopeRespVo
import net.lantetix.phone.app.model.data.responsevo.GetInvoiceInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.toHoroscope
import net.lantetix.phone.app.model.data.responsevo.toInvoice
import net.lantetix.phone.app.model.repository.api.IInvoiceApiModel
import net.lantetix.phone.app.model.repository.models.IWeatherModel
import net.lantetix.phone.app.model.repository.repositories.IHoroscopeRepository
import net.lantetix.phone.app.model.repository.repositories.IMemberXRepository
import net.lantetix.phone.app.model.repository.repositories.IProfileRepository
import net.lantetix.phone.app.model.repository.repositories.IWeatherRepository
import net.lantetix.phone.app.model.state.HoroscopeStatus
import net.lantetix.phone.app.model.state.Zodiac
import net.lantetix.phone.app.view.viewmodel.IWidgetViewModel
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.kotlin.extension.async
import net.lantetix.phone.utils.HoroscopeUtils
import net.lantetix.phone.utils.WidgetUtils
import net.lantetix.phone.widget.interfaces.IWidgetItem
import net.lantetix.phone.widget.interfaces.ItemError
import net.lantetix.phone.widget.interfaces.ItemLoading
import net.lantetix.phone.widget.interfaces.ItemSuccess
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import viewmodelsupport.ApiStatus

/**
 * A widgetId of 0 means initList scrolls nowhere; any other value is matched against item
 * identifiers.
 */
class WidgetViewModel(
    private val widgetId: Int,
    val weatherRepository: IWeatherRepository,
    val horoscopeRepository: IHoroscopeRepository,
    private val weatherModel: IWeatherModel
) : ViewModel(), IWidgetViewModel, KoinComponent {

    val logTag: String = WidgetViewModel::class.java.simpleName

    val memberX: IEtMemberX by inject<IEtMemberX>()
    private val invoiceApiModel: IInvoiceApiModel by inject<IInvoiceApiModel> { parametersOf(this) }
    val memberXRepository: IMemberXRepository by inject<IMemberXRepository> { parametersOf(this) }
    private val profileRepository: IProfileRepository by inject<IProfileRepository> { parametersOf(this) }

    override val list: SingleLiveData<List<IAdapterData>> = SingleLiveData()
    override val weatherStyleRefresh: SingleCallLiveData = SingleCallLiveData()
    override val isReadyToEnterWeatherChannel: SingleCallLiveData = SingleCallLiveData()
    override val dialogLoadingState: SingleLiveData<Boolean> = SingleLiveData()
    override val scrollToPosition: SingleLiveData<Int> = SingleLiveData()
    override val showLoading: SingleLiveData<Boolean> = SingleLiveData()
    /**
     * Set only when requestWeatherChannel succeeds; a failure keeps the previous value.
     */
    override var weatherChannel: SingleChannelBean? = null

    /**
     * Null before the first invoice result and after a failed one; updateMainList then shows
     * defaultInvoice.
     */
    override var invoicePrizeBean: InvoicePrizeBean? = null
        internal set
    /**
     * Index into invoicePrizeBean.invoice; changeInvoiceTerm only accepts indices in range, and
     * new data out of range resets it to 0.
     */
    override var termIndex: Int = 0
    override var horoscopeEntryBean: HoroscopeEntryBean? = null
    override var horoscopeList: List<HoroscopeBean>? = null
    /**
     * Its zodiac is changed in place by changeHoroscopeTerm and updateMemberBirth, and the whole
     * status is replaced when member info is refreshed.
     */
    override var currentHoroscopeStatus: HoroscopeStatus = HoroscopeUtils.getHoroscopeStatus()
    /**
     * A shared fallback bean whose loadingState is changed in place: set to ItemError on failure,
     * and to ItemLoading by setWidgetLoading while it is in the list.
     */
    val defaultInvoice: InvoiceWidgetBean = InvoiceWidgetBean(
        GetInvoiceInfoRespVo.InvoiceRespVo().toInvoice())
    private val defaultWeather: WeatherWidgetBean = WeatherWidgetBean(
        weatherModel.sortDailyWeathers(emptyList()))
    /**
     * Shown whenever horoscopeApiStatus is Error, which is also the state before the first
     * request.
     */
    private val defaultHoroscope: HoroscopeWidgetBean = HoroscopeWidgetBean(
        HoroscopeStatus.Error,
        DailyHoroscopeRespVo().toHoroscope(),
        3)
    var weekWeatherList: List<DailyWeatherBean>? = null

    /**
     * Starts as the shared defaultWeather, so the list has a weather bean before any data arrives.
     */
    private var weekWeatherBean: WeatherWidgetBean = defaultWeather

    /**
     * Both statuses start at Error, so their widgets are listed before any request; only
     * EntryEmpty removes them.
     */
    private var horoscopeApiStatus: ApiStatus = ApiStatus.Error
    private var tarotApiStatus: ApiStatus = ApiStatus.Error

    /**
     * Shared by refreshWeather, onWeatherCitySelect and requestWeatherChannel, so starting any of
     * them cancels a pending call from another.
     */
    private var weatherDisposable: Disposable? = null
    /**
     * Cleared in doFinally, so non-null means a week-weather request is still running;
     * refreshWeather checks this.
     */
    private var weekWeatherDisposable: Disposable? = null
    private var invoiceDisposable: Disposable? = null
    private var horoscopeDisposable: Disposable? = null
    /**
     * Shared by refreshCurrentHoroscopeStatus and updateMemberBirth; onPause and onResume check it
     * to hide or show the loading state.
     */
    private var memberInfoDisposable: Disposable? = null

    /**
     * Returns the first published item of that type, or null when list has no value yet.
     */
    private fun getWidgetInList(type: Int): IAdapterData? {
        return list.value?.find {
            it.adapterDataType == type
        }
    }

    /**
     * Matches identifiers as Long, so widgetId 3 finds the item with identifier 3L; gives -1 when
     * nothing matches or list is unset.
     */
    private fun getWidgetPosition(widgetId: Int): Int {
        return list.value?.indexOfFirst {
            it.identifier == widgetId.toLong()
        } ?: -1
    }

    /**
     * An empty list counts as a failure: a successful call returning no beans still sets Error and
     * marks defaultHoroscope with ItemError.
     */
    fun handleHoroscopeResponse(list: List<HoroscopeBean>?, throwable: Throwable?) {
        when {
            list.isNullOrEmpty() || throwable != null -> {
                horoscopeApiStatus = ApiStatus.Error
                horoscopeList = null
                defaultHoroscope.loadingState = ItemError
                updateMainList()
            }
            else -> {
                horoscopeApiStatus = ApiStatus.Success
                horoscopeList = list
                updateMainList()
            }
        }
    }

    /**
     * With no entry, no call is made and EntryEmpty removes the horoscope widget. Otherwise the
     * entry leads to the daily horoscope for its dayUrl, zipped with member info; the zip waits
     * for both and fails if either fails, so a member-info error also ends in the error bean. The
     * loading mark is set at subscribe only when isNeedLoading is true.
     */
    private fun internalRequestHoroscope(isNeedLoading: Boolean) {
        horoscopeDisposable?.dispose()
        when {
            horoscopeRepository.isEntryEmpty() -> {
                horoscopeApiStatus = ApiStatus.EntryEmpty
                horoscopeList = null
                updateMainList()
            }
            else -> horoscopeDisposable = horoscopeRepository.getEntry()
                .flatMap { entry ->
                    horoscopeEntryBean = entry
                    // The entry is stored before this call, so horoscopeEntryBean keeps it even
                    // when the daily request fails.
                    horoscopeRepository.getDailyHoroscope(entry.dayUrl)
                        .zipWith(memberXRepository.memberInfo, HoroscopeZipCombiner(this))
                }
                .async()
                .doOnSubscribe { if (isNeedLoading && setWidgetLoading(132)) updateMainList() }
                .subscribeBy(
                onSuccess = {
                    handleHoroscopeResponse(it, null)
                },
                onError = {
                    handleHoroscopeResponse(null, it)
                }
            )
        }
    }

    private fun internalRequestInvoiceInfo(isNeedLoading: Boolean = true) {
        invoiceDisposable?.dispose()
        invoiceDisposable = invoiceApiModel.getInfo()
            .async()
            .doOnSubscribe { if (isNeedLoading && setWidgetLoading(131)) updateMainList() }
            .subscribe(
                {
                    invoicePrizeBean = it
                    // If the new data has 2 terms and termIndex was 3, it falls back to 0; a
                    // termIndex of 1 is kept.
                    if (termIndex !in it.invoice.indices) termIndex = 0
                    updateMainList()
                }, {
                    // Dropping the old data makes updateMainList fall back to defaultInvoice,
                    // shown in the error state.
                    invoicePrizeBean = null
                    defaultInvoice.loadingState = ItemError
                    updateMainList()
                }
            )
    }

    /**
     * Makes no request: a blank tarot URL gives EntryEmpty, which drops the tarot widget; any
     * other value gives Success, which renders the same bean as Error.
     */
    private fun internalRequestTarot() {
        tarotApiStatus = when {
            get<IEtAppData>().apiList.apiTarot.isBlank() -> ApiStatus.EntryEmpty
            else -> ApiStatus.Success
        }
        updateMainList()
    }

    /**
     * On error the last list is reused, so data already shown stays; with nothing stored, the
     * empty list leads to the error bean.
     */
    private fun internalRequestWeekWeather(isNeedLoading: Boolean = true) {
        weekWeatherDisposable?.dispose()
        weekWeatherDisposable = weatherRepository.weekWeather
            .async()
            .doOnSubscribe { if (isNeedLoading && setWidgetLoading(80)) updateMainList() }
            .doFinally { weekWeatherDisposable = null }
            .subscribeBy(
                onSuccess = { weekDays ->
                    setWeatherBean(weekDays)
                },
                onError = {
                    setWeatherBean(weekWeatherList ?: emptyList())
                }
            )
    }

    /**
     * An empty list reuses the shared defaultWeather marked ItemError; any other list becomes a
     * new bean.
     */
    fun setWeatherBean(weatherList: List<DailyWeatherBean>) {
        weekWeatherList = weatherList
        weekWeatherBean = if (weatherList.isEmpty()) {
            defaultWeather.also { it.loadingState = ItemError }
        } else {
            WeatherWidgetBean(weatherList)
        }
        updateMainList()
    }

    /**
     * Returns true only when an IWidgetItem of that type is in the published list; callers use it
     * to decide whether to republish. ItemLoading records whether the item was in the error state.
     */
    fun setWidgetLoading(type: Int): Boolean {
        val widget = getWidgetInList(type)
        return if (widget is IWidgetItem) {
            // a widget that failed before is marked so while it reloads
            widget.loadingState = ItemLoading(widget.loadingState == ItemError)
            true
        } else {
            false
        }
    }

    /**
     * updateMainList then picks the bean with this zodiac from horoscopeList, or
     * HoroscopeBean(Zodiac.Unknown) when none matches.
     */
    override fun changeHoroscopeTerm(zodiac: Zodiac) {
        currentHoroscopeStatus.zodiac = zodiac
        updateMainList()
    }

    override fun changeInvoiceTerm(position: Int) {
        // With no invoice data the size is 0, so every position is ignored.
        if (position in 0 until (invoicePrizeBean?.invoice?.size ?: 0)) {
            termIndex = position
            updateMainList()
        }
    }

    /**
     * Reads the last city before the accepted cities and hands both to the callback.
     */
    override fun getWeatherCity(callback: (Map<String, String>, String) -> Unit) {
        val lastCity = weatherRepository.lastCity
        callback(weatherRepository.acceptCities, lastCity)
    }

    /**
     * Sort order [1, 2, 3, 4] with the tarot entry empty becomes [1, 2, 3].
     */
    override val widgetSortList: List<Int>
        // 3 is the horoscope widget, 4 the tarot widget
        get() = WidgetUtils.getSortList().mapNotNull {
            when {
                it == 3 && horoscopeApiStatus == ApiStatus.EntryEmpty ||
                    it == 4 && tarotApiStatus == ApiStatus.EntryEmpty -> null
                else -> it
            }
        }

    /**
     * The list is published first because getWidgetPosition searches it; an id that matches no
     * item gives -1 and no scroll.
     */
    override fun initList() {
        updateMainList()
        when (widgetId) {
            0 -> {
                //nothing to do
            }
            else -> getWidgetPosition(widgetId)
                .takeIf { position -> position != -1 }
                ?.let {
                    scrollToPosition.value = it
                }
        }
    }

    override fun onCleared() {
        super.onCleared()
        weatherDisposable?.dispose()
        weekWeatherDisposable?.dispose()
        invoiceDisposable?.dispose()
        horoscopeDisposable?.dispose()
        memberInfoDisposable?.dispose()
    }

    /**
     * The check is true only while a member-info call is held and not disposed; the loading state
     * is hidden on pause and shown again on resume.
     */
    override fun onPause(owner: LifecycleOwner) {
        super<IWidgetViewModel>.onPause(owner)
        if (memberInfoDisposable?.isDisposed == false) {
            showLoading.value = false
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super<IWidgetViewModel>.onResume(owner)
        if (memberInfoDisposable?.isDisposed == false) {
            showLoading.value = true
        }
    }

    override fun onWeatherCitySelect(city: String) {
        weatherDisposable?.dispose()
        // Saving the city and reading its cache both run inside map when subscribed; with no
        // scheduler step this happens on the calling thread.
        weatherDisposable = Single.just(city)
            .map { cityName ->
                weatherRepository.saveSelectedCity(cityName)
                weatherRepository.getWeekWeatherFromCache(cityName)
            }
            .subscribeBy(
                onSuccess = {
                    setWeatherBean(it)
                }
            )
    }

    override fun onWeatherClick(
        hasPermission: Boolean,
        showPicker: () -> Unit,
        refreshWeather: () -> Unit
    ) {
        // The first click without permission marks permissionShown and refreshes weather instead
        // of opening the picker; every later click opens the picker.
        when {
            !hasPermission && !weatherModel.permissionShown -> {
                weatherModel.permissionShown = true
                refreshWeather()
            }
            else -> showPicker()
        }
    }

    /**
     * On error the list is still rebuilt, with the old horoscope status.
     */
    override fun refreshCurrentHoroscopeStatus() {
        memberInfoDisposable?.dispose()
        memberInfoDisposable = memberXRepository.memberInfo
            .async()
            .setupForLoadingDialog()
            .subscribeBy(
                onSuccess = {
                    currentHoroscopeStatus = HoroscopeUtils.getHoroscopeStatus()
                    updateMainList()
                },
                onError = {
                    updateMainList()
                }
            )
    }

    override fun refreshWeather() {
        // Skips while a week-weather request is running; errors of the cached read are ignored.
        if (weekWeatherDisposable != null) return
        weatherDisposable?.dispose()
        weatherDisposable = weatherRepository.city
            .map { city ->
                weatherRepository.getWeekWeatherFromCache(city)
            }
            .async()
            .subscribe({
                setWeatherBean(it)
            }, {
            })
    }

    override fun requestHoroscope() {
        internalRequestHoroscope(true)
    }

    override fun requestInvoice() {
        internalRequestInvoiceInfo()
    }

    /**
     * The three types are marked loading and published once, so the requests start with
     * isNeedLoading false and do not republish on subscribe.
     */
    override fun requestList() {
        setWidgetLoading(80)
        setWidgetLoading(131)
        setWidgetLoading(132)
        updateMainList()
        internalRequestWeekWeather(false)
        internalRequestInvoiceInfo(false)
        internalRequestHoroscope(false)
        internalRequestTarot()
    }

    /**
     * dialogLoadingState is true from subscribe until the call ends in any way; only success
     * stores the channel and signals isReadyToEnterWeatherChannel.
     */
    override fun requestWeatherChannel() {
        weatherDisposable?.dispose()
        weatherDisposable = weatherRepository.channel
            .doOnSubscribe { dialogLoadingState.value = true }
            .doFinally { dialogLoadingState.value = false }
            .subscribe { channel, throwable ->
                if (throwable == null) {
                    weatherChannel = channel
                    isReadyToEnterWeatherChannel.call()
                }
            }
    }

    override fun requestWeekWeather() {
        internalRequestWeekWeather()
    }

    /**
     * Unknown types and null beans are dropped by mapNotNull, so the list holds only types that
     * render.
     */
    override fun updateMainList() {
        list.value = widgetSortList.mapNotNull {
            when (it) {
                1 -> weekWeatherBean
                // With 3 terms and termIndex 1, the second term becomes the bean; with no data or
                // a missing term, defaultInvoice is used.
                2 -> invoicePrizeBean?.let { prize ->
                    prize.invoice.getOrNull(termIndex)?.let { term -> InvoiceWidgetBean(term) }
                } ?: defaultInvoice
                3 -> when (horoscopeApiStatus) {
                    ApiStatus.EntryEmpty -> null
                    ApiStatus.Error ->
                        defaultHoroscope
                    // A new bean is built on each update, so a zodiac change shows without another
                    // request.
                    ApiStatus.Success ->
                        HoroscopeWidgetBean(
                            currentHoroscopeStatus,
                            horoscopeList?.find { bean ->
                                currentHoroscopeStatus.zodiac == bean.zodiac
                            } ?: HoroscopeBean(Zodiac.Unknown),
                            3)
                }
                // Tarot has no separate error bean; only an empty entry hides it.
                4 -> when (tarotApiStatus) {
                    ApiStatus.EntryEmpty -> null
                    ApiStatus.Success,
                    ApiStatus.Error ->
                        TarotWidgetBean(ItemSuccess(false))
                }
                else -> null
            }
        }
    }

    /**
     * Returns without a request when there is no member info; only fields that differ from the
     * stored strings are sent, and the rest are null. Stored year "1990" with year 1990 sends null
     * for the year.
     */
    override fun updateMemberBirth(year: Int, month: Int, day: Int) {
        memberInfoDisposable?.dispose()
        val memberXInfoBean = memberX.memberInfo ?: run {
            return
        }
        memberInfoDisposable = profileRepository.updateMemberInfo(
            imageFilePath = null, email = null, nickname = null, name = null,
            year = "$year".takeIf { it != memberXInfoBean.year },
            month = "$month".takeIf { it != memberXInfoBean.month },
            day = "$day".takeIf { it != memberXInfoBean.day },
            sex = null, addressReqVo = null)
            .async()
            .setupForLoadingDialog()
            .subscribe { _, throwable ->
                if (throwable == null) {
                    // The shown sign follows the new birthday at once; requestHoroscope below
                    // reads the updated member info again.
                    currentHoroscopeStatus.zodiac = HoroscopeUtils.getHoroscopeByBirth(month, day)
                    requestHoroscope()
                }
            }
    }

    /**
     * showLoading is true from subscribe until success, error or dispose.
     */
    private fun <T> Single<T>.setupForLoadingDialog(): Single<T> =
        doOnSubscribe {
            showLoading.value = true
        }.doFinally {
            showLoading.value = false
        }

}
