/*
 * Loads the recommended news list together with ads, coverage items, suddenly-live items and daily
 * weather, and hands them to the list as one result. The five requests are zipped, so the
 * adapter's extra data is synced only after all of them have emitted. The news response is handled
 * on the main thread. Focus subchannels are requested only after the news succeeds. The sort model
 * reads the extra data through getters. A later invalidation from the extra-data repository
 * re-syncs the adapter, but only when no load is running.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import androidx.paging.PagedList
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function5
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import net.lantetix.phone.app.model.data.bean.DailyWeatherBean
import net.lantetix.phone.app.model.repository.repositories.IExtraDataRepository
import net.lantetix.phone.app.model.repository.repositories.INewsChannelRepository
import net.lantetix.phone.app.model.repository.repositories.IPagedNewsRepositoryBase
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.module.paging.PagedLoading
import org.koin.core.component.inject

/**
 * Members of IExtraDataRepository that are not overridden here are forwarded to
 * extraDataRepository, the same object that gets the invalidate listener in init.
 */
class RecNewsListRepository(TAG: String, dbArgs: IPagedNewsRepositoryBase.DbArgs, pagedListConfig: PagedList.Config, private val extraDataRepository: IExtraDataRepository) : RecNewsDbRepository(TAG, dbArgs, pagedListConfig), INewsChannelRepository, IExtraDataRepository by extraDataRepository {

    /**
     * Kept so that both cancelLoading and a new loadInitialData can dispose a subchannel request
     * that is still running.
     */
    private var menuFocusDisposable: Disposable? = null

    private val appData: IEtAppData by inject()

    init {
        // The getters are lambdas, so the sort model reads the property's current value each time
        // it calls them, not a value captured at construction.
        with(dataSortModel) {
            coverageListGetter = { coverageList }
            adListGetter = { listAds }
            suddenlyLiveListGetter = { suddenlyLive }
            widgetGetter = { dailyWeatherBean }
        }

        extraDataRepository.setInvalidateListener(object : IExtraDataRepository.IOnInvalidateListener {
            override fun onInvalidate() {
                // While a load is running, the extra data is not synced here, because
                // loadInitialData syncs it inside the zip once every source has emitted.
                if (responseState.value !is PagedLoading) {
                    syncExtraAdapterData()
                    notifyExtraAdapterDataChange()
                }
            }
        })
    }

    private fun requestMenuFocusSubchannels() {
        // On failure an empty list is posted, so observers still get a value. Only success also
        // notifies the adapter.
        menuFocusDisposable = newsApiModel.rx()
                .getNewsFocusSubChannelRx(appData.apiList.apiRecShortcut)
                .subscribeBy(
                        onError = { subChannelsState.postValue(emptyList()) },
                        onSuccess = { subChannels ->
                            subChannelsState.postValue(subChannels)
                            notifyExtraAdapterDataChange()
                        })
    }

    override fun cancelLoading() {
        // Disposed before super so the subchannel request stops as well as the main load.
        menuFocusDisposable?.dispose()
        super.cancelLoading()
    }

    override fun loadInitialData(session: String?) {
        // Loading is posted first so the invalidate listener stays quiet during the load. The
        // previous requests are then disposed so their late results cannot overwrite this load.
        responseState.postValue(PagedLoading(true))
        loadDataDisposable?.dispose()
        menuFocusDisposable?.dispose()
        val recNewsSingle = requestRecNewsFromServerRx(session)
        // Ad
        val adSingle = requestListAd().onErrorReturn { emptyList() }
        // coverage
        val coverageSingle = requestCoverageList().onErrorReturn { emptyList() }
        // suddenly live
        val suddenlyLiveSingle = requestSuddenlyLive().onErrorReturn { emptyList() }
        // daily weather
        val dailyWeatherSingle = requestDailyWeather().onErrorReturn { DailyWeatherBean() }
        // Each extra source falls back to an empty list or an empty weather bean on error, so only
        // a news failure reaches onError. The four extra values are ignored by the combiner.
        loadDataDisposable = Single.zip(recNewsSingle, adSingle, coverageSingle, suddenlyLiveSingle, dailyWeatherSingle,
                Function5 { recNews, _, _, _, _ ->
                    syncExtraAdapterData()
                    // Only the news result goes on to handleNewsResponse, and on success the
                    // subchannels are requested next.
                    recNews
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = { handleNewsResponse(true, null, it) },
                        onSuccess = {
                            handleNewsResponse(true, it, null)
                            requestMenuFocusSubchannels()
                        })
    }

}
