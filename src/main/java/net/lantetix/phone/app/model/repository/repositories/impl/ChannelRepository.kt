/*
 * Serves one news channel as a paged list read from the database. The list is built from a
 * data-source factory, and when it first comes up empty, the boundary callback fetches the tab's
 * focus news together with ads, live videos and weather in one zipped request. The extras are
 * stored on the repository, where the sort model reads them through getters. The news is written
 * to the database, which feeds the pages. Load, empty and error states go out through
 * responseState and dataLoadState, and the listing's cancel disposes every pending request.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import androidx.annotation.MainThread
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function4
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.DailyWeatherBean
import net.lantetix.phone.app.model.data.bean.HoroscopeBean
import net.lantetix.phone.app.model.data.bean.NewsFocusBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.bean.toListNewsEntity
import net.lantetix.phone.app.model.repository.api.INewsApiModel
import net.lantetix.phone.app.model.repository.repositories.IExtraDataRepository
import net.lantetix.phone.app.model.repository.repositories.INewsChannelRepository
import net.lantetix.phone.app.model.repository.repositories.IPagedNewsRepositoryBase
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.database.entity.ListNewsEntity
import net.lantetix.phone.module.paging.PagedDataLoadState
import net.lantetix.phone.module.paging.PagedEmptyList
import net.lantetix.phone.module.paging.PagedError
import net.lantetix.phone.module.paging.PagedListing
import net.lantetix.phone.module.paging.PagedLoading
import net.lantetix.phone.module.paging.PagedSuccess
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import rxutil.RxSingles

/**
 * Channel Paged repository.
 */
class ChannelRepository(
    TAG: String,
    dbArgs: IPagedNewsRepositoryBase.DbArgs,
    private val pagedListConfig: PagedList.Config,
    private val tab: TabBean?,
    private val extraDataRepository: IExtraDataRepository
) : PagedNewsRepositoryBase(
    TAG,
    dbArgs,
    pagedListConfig
), INewsChannelRepository, IExtraDataRepository by extraDataRepository {

    /**
     * Injected lazily with the repository's TAG as parameter, so the API model is created on first
     * use.
     */
    private val newsApiModel: INewsApiModel by inject { parametersOf(TAG) }

    private val etAppData: IEtAppData by inject()

    /**
     * Holds the sub-channel shortcut request; it is disposed before each new fetch and on cancel.
     */
    private var menuFocusDisposable: Disposable? = null

    init {
        // The getters are lambdas, so the sort model reads the extras current when it calls them,
        // including those stored after a fetch completes, not the values present at construction.
        dataSortModel.apply {
            coverageListGetter = { this@ChannelRepository.coverageList }
            adListGetter = { this@ChannelRepository.listAds }
            suddenlyLiveListGetter = { this@ChannelRepository.suddenlyLive }
            widgetGetter = { this@ChannelRepository.dailyWeatherBean }
        }

        extraDataRepository.setInvalidateListener(object : IExtraDataRepository.IOnInvalidateListener {
            override fun onInvalidate() {
                // While a fetch is loading, invalidations are ignored because the success handler
                // syncs the extras itself before the news insert.
                if (responseState.value !is PagedLoading) {
                    syncExtraAdapterData()
                    notifyExtraAdapterDataChange()
                }
            }
        })
    }

    /**
     * This channel does not page by session: the getter always returns null and any value written
     * is dropped.
     */
    override var nextSession: String?
        get() = null
        set(value) {}

    /**
     * Start to request news data list from server.
     */
    @MainThread
    override fun requestNewsList(session: String?): PagedListing<IAdapterData> {

        askLoadData()
        val dataFactory = createDataSourceFactory()
        val boundaryCallback = object : PagedList.BoundaryCallback<IAdapterData>() {
            override fun onItemAtEndLoaded(itemAtEnd: IAdapterData) {
                etLog.d("[onItemAtEndLoaded]")
            }

            // Called when the list has no items; a fetch starts only if checkAndLoadData() allows
            // it and a tab is set, otherwise nothing is requested.
            override fun onZeroItemsLoaded() {
                if (checkAndLoadData()) {
                    tab?.let { t ->
                        responseState.postValue(PagedLoading(true))

                        // Earlier requests are disposed so an older response cannot overwrite the
                        // extras or start its own insert once this fetch begins.
                        menuFocusDisposable?.dispose()

                        loadDataDisposable?.dispose()

                        // Zip emits only after all four sources succeed; an error that reaches the
                        // zip fails the whole fetch and is reported through handleNewsResponse
                        // with a null bean.
                        loadDataDisposable =
                            Single.zip(
                                newsApiModel.rx().getNewsFocusRx(t.id, t.url),
                                RxSingles.transform(7, requestListAd()),
                                RxSingles.transform(8, requestSuddenlyLive()),
                                RxSingles.transform(9, requestDailyWeather()),
                                Function4<NewsFocusBean, List<AdBean>, List<VideoBean>, DailyWeatherBean, NewsFocusBean> { newsFocusBean, ads, liveList, weather ->
                                    this@ChannelRepository.listAds = ads
                                    this@ChannelRepository.coverageList = newsFocusBean.coverageLists
                                    this@ChannelRepository.suddenlyLive = liveList
                                    // Weather is kept only when isValid() holds; otherwise it is
                                    // stored as null, so the widget getter then yields null.
                                    this@ChannelRepository.dailyWeatherBean = weather.takeIf { it.isValid() }
                                    newsFocusBean
                                }
                            )
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeBy(onError = {
                                    handleNewsResponse(null, it)
                                }, onSuccess = {
                                    // The extras (ads, live, weather) are synced before the news
                                    // insert invalidates the list.
                                    syncExtraAdapterData()
                                    handleNewsResponse(it, null)
                                    requestMenuFocusSubchannels()
                                })
                    }
                }
            }
        }

        // The fetch is driven by the pager through the boundary callback, not by this call itself.
        val pagingData = LivePagedListBuilder<Int, IAdapterData>(dataFactory, pagedListConfig)
            .setBoundaryCallback(boundaryCallback)
            .build()

        return PagedListing(
            pagedList = pagingData,
            responseState = responseState,
            dataLoadState = dataLoadState,
            cancel = { cancelLoading() }
        )
    }

    /**
     * Disposes the sub-channel, fetch and insert requests, then lets the base class cancel its own
     * loading.
     */
    private fun cancelLoading() {
        menuFocusDisposable?.dispose()
        loadDataDisposable?.dispose()
        insertDisposable?.dispose()
        cancelLoadData()
    }

    internal fun handleNewsResponse(bean: NewsFocusBean?, e: Throwable?) {
        if (bean != null && e == null) {
            // The channel's own sub-channels (the focus tab's shortcut categories) come with its
            // list and feed the sub-channel bar through subChannels.
            subChannelsState.postValue(bean.subChannels)
            // An empty news list is reported as an empty result and the load as finished, without
            // writing to the database.
            if (bean.news.isEmpty()) {
                responseState.postValue(PagedEmptyList(true))
                dataLoadState.postValue(PagedDataLoadState.getState(true, true, null))
            } else {
                // Any insert still running is disposed first; success is posted only after the
                // rows are written, since the pages are read from the database.
                insertDisposable?.dispose()
                insertDisposable = insertNewsToDb(bean.news, ::mapper)
                    .subscribe({
                        responseState.postValue(PagedSuccess(true, false))
                    }, {
                        responseState.postValue(PagedError(true, it.message ?: "handleNewsResponse error"))
                    })
            }
        } else {
            // A null bean without an error also lands here and is reported with the fallback
            // message.
            val message = e?.message ?: "handleNewsResponse error"
            responseState.postValue(PagedError(true, message))
            dataLoadState.postValue(PagedDataLoadState.getState(true, true, null))
        }
    }

    /**
     * Passed to insertNewsToDb as a function reference; it forwards the item, its index and the
     * remaining values unchanged to toListNewsEntity.
     */
    private fun mapper(
        bean: NewsItemBean,
        index: Int,
        firstValue: Long,
        secondValue: Long,
        thirdValue: Long,
        extraValue: Int
    ): ListNewsEntity = bean.toListNewsEntity(index, firstValue, secondValue, thirdValue, extraValue)

    /**
     * The response is only logged, not stored; no schedulers are set here, so the callbacks run on
     * whatever thread the API model's Single uses.
     */
    private fun requestMenuFocusSubchannels() {
        menuFocusDisposable = newsApiModel.rx()
            .getNewsFocusSubChannelRx(etAppData.apiList.apiFocusShortcut)
            .subscribeBy(onError = {
                etLog.d("[requestMenuFocusSubchannels] ${it.message}")
            }, onSuccess = {
                etLog.d("[requestMenuFocusSubchannels] $it")
            })
    }

    /**
     * Forwards to the extra-data repository, the same target as the class-level delegation.
     */
    override fun getHoroscopeFromCacheOrServer(
        type: Int,
        url: String
    ): Single<List<HoroscopeBean>> = extraDataRepository.getHoroscopeFromCacheOrServer(type, url)

}
