/*
 * ViewModel for one news channel screen. Its init block reads the channel, channel type, sub-menu
 * id and extra-data config from the Bundle, then resolves the weather, extra-data and channel
 * repositories through Koin in that order, since each one is passed to the next. Each PagedListing
 * stored in repoResult supplies both the paged list and the response state the view observes.
 * refresh, weather refreshes and city selections run as Rx subscriptions that onCleared disposes,
 * and weather results reach the view through weatherStyleRefresh.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.app.Application
import android.os.Bundle
import androidx.annotation.MainThread
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.paging.PagedList
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.module.utils.delegates.EtLogDelegate
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.ExtraDataConfigBean
import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.app.model.data.defaultvo.SingleChannelDefaultVo
import net.lantetix.phone.app.model.data.defaultvo.toSingleChannel
import net.lantetix.phone.app.model.repository.models.IViewStyleModel
import net.lantetix.phone.app.model.repository.models.IWeatherModel
import net.lantetix.phone.app.model.repository.repositories.IExtraDataRepository
import net.lantetix.phone.app.model.repository.repositories.IPagedNewsRepositoryBase
import net.lantetix.phone.app.model.repository.repositories.ISingleChannelRepository
import net.lantetix.phone.app.model.repository.repositories.IWeatherRepository
import net.lantetix.phone.app.view.viewmodel.ISingleChannelViewModel
import net.lantetix.phone.common.adapterdata.AdapterDataListBean
import net.lantetix.phone.module.paging.PagedListing
import net.lantetix.phone.module.paging.PagedResponseState
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class SingleChannelViewModel(
    application: Application,
    bundle: Bundle
) : AndroidViewModel(application), ISingleChannelViewModel {

    val etLog: EtLogDelegate.IFixedTagLog = EtLog.newInstance("SingleChannelViewModel")
    override val singleChannelBean: SingleChannelBean

    val repository: ISingleChannelRepository

    private val weatherModel: IWeatherModel by inject {
        parametersOf(this)
    }

    private val viewStyleModel: IViewStyleModel by inject {
        parametersOf(this)
    }

    private val largeViewStyleValue = MutableLiveData<Boolean>()
    override val isLargeViewStyle: LiveData<Boolean>
        get() = largeViewStyleValue

    /**
     * Fired when the weather card only needs redrawing, after a cache refresh or when a selected
     * city returns the week already shown.
     */
    override val weatherStyleRefresh = SingleCallLiveData()

    /**
     * Stays empty until refresh first runs, so list and responseState emit nothing before then.
     */
    val repoResult = MutableLiveData<PagedListing<IAdapterData>>()

    @MainThread
    override fun checkNewsMode() {
        largeViewStyleValue.value = viewStyleModel.isLargeNewsMode
    }

    /**
     * switchMap follows only the latest listing, so a new listing posted by refresh detaches the
     * view from the previous pagedList.
     */
    override val list: LiveData<PagedList<IAdapterData>> = repoResult.switchMap(PagedListing<IAdapterData>::pagedList)

    override val responseState: LiveData<PagedResponseState> = repoResult.switchMap(PagedListing<IAdapterData>::responseState)

    private var disposables = CompositeDisposable()

    private var weatherDisposable: Disposable? = null

    init {
        // Works here because largeViewStyleValue and viewStyleModel are declared above the init
        // block and are set up first, so isLargeViewStyle has a value before any observer
        // attaches.
        checkNewsMode()
        val bean = bundle.getParcelable<SingleChannelBean>("net.lantetix.ETstar.SingleChannelBean")
        // A missing parcel falls back to the default value object, so singleChannelBean is never
        // null.
        this.singleChannelBean = bean ?: SingleChannelDefaultVo().toSingleChannel()
        val chsType = bundle.getInt("net.lantetix.ETstar.ChsType", 1)
        val subMenuId = bundle.getLong("net.lantetix.ETstar.SubMenuId", 0L)
        val configBean = bundle.getParcelable<ExtraDataConfigBean>("net.lantetix.ETstar.ExtraDataConfig") ?: ExtraDataConfigBean(0L)
        // 建立新聞頻道專用的天氣Repository
        val weatherRepository = configBean.takeIf(ExtraDataConfigBean::supportWeather)?.run {
            // Stays null when the config does not support weather, and that null is passed on to
            // the extra-data repository.
            get<IWeatherRepository> {
                parametersOf(this@SingleChannelViewModel, application)
            }
        }

        // Identifies this channel's stored rows by channel type, sub-menu id and the channel's own
        // id.
        val chsDbArgs = IPagedNewsRepositoryBase.DbArgs(
            chsType = chsType,
            subMenuId = subMenuId,
            listId = singleChannelBean.id
        )
        val extraDataRepository = get<IExtraDataRepository> {
            parametersOf(this@SingleChannelViewModel, configBean, weatherRepository)
        }
        repository = get {
            parametersOf(
                this@SingleChannelViewModel,
                singleChannelBean,
                chsDbArgs,
                extraDataRepository
            )
        }
    }

    @MainThread
    override fun refresh() {
        // clear cancels a pending refresh but keeps the container usable; dispose would make every
        // later add be disposed at once.
        disposables.clear()
        // Stored news is deleted first, and only on success is a new listing built from a null key
        // and posted on the main thread; on failure the old listing stays and a warning is logged.
        val refreshDisposable = repository.deleteAllWithSingle()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { repoResult.value = repository.requestNewsList(null) },
                { etLog.w("[refresh] ${it.message}") }
            )
        disposables.add(refreshDisposable)
    }

    override fun refreshWeather() {
        // weatherDisposable is shared with onWeatherCitySelect, so a refresh cancels an unfinished
        // city request and a city request cancels an unfinished refresh.
        weatherDisposable?.dispose()
        weatherDisposable = repository.refreshWeekWeatherFromCache()
            .subscribe(
                { weatherStyleRefresh.call() },
                { etLog.w("[refreshWeather] ${it.message}") }
            )
    }

    override fun onCleared() {
        super.onCleared()
        // Disposed rather than cleared because the ViewModel is finished.
        disposables.dispose()
        weatherDisposable?.dispose()
    }

    /**
     * Read from the repository on every access and never cached here.
     */
    override val listAds: List<AdBean>?
        get() = repository.listAds

    @MainThread
    override fun onWeatherCitySelect(city: String) {
        weatherDisposable?.dispose()
        weatherDisposable = repository.refreshWeekWeatherByCity(city)
            .subscribeBy(
                // Errors of a city selection are ignored
                onError = { },
                // The same week only refreshes the card's style; another city's week replaces the one shown.
                onSuccess = {
                    if (repository.weekWeatherBean?.bean == it) weatherStyleRefresh.call()
                    else repository.weekWeatherBean = AdapterDataListBean(80, it)
                }
            )
    }

    override fun getWeatherCity(callback: (Map<String, String>, String) -> Unit) {
        repository.getWeatherCity(callback)
    }

    @MainThread
    override fun onWeatherClick(hasPermission: Boolean, showPicker: () -> Unit, refreshWeather: () -> Unit) {
        // Only the first tap without permission marks the prompt as shown and calls
        // refreshWeather. For example, a second tap without permission opens the picker, and so
        // does every tap with permission.
        if (!hasPermission && weatherModel.permissionShown.not()) {
            weatherModel.permissionShown = true
            refreshWeather()
        } else {
            showPicker()
        }
    }

    /**
     * The ad is handed to the callback unchanged, with no state kept here.
     */
    override fun onAdItemClick(adBean: AdBean, toNextPage: (AdBean) -> Unit) = toNextPage(adBean)
}
