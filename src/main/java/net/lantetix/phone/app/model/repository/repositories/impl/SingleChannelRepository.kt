/*
 * Loads the news list of one channel through the paging library, with the local database as the
 * page source and the network only as a refill. When the paged list finds the database empty, the
 * boundary callback fetches news, list ads and weather together, stores the ads and weather for
 * the sort model and inserts the news into the database. That insert is what feeds new pages to
 * the observer. The response and load-state LiveData report progress, and the extra-data
 * repository can ask for the extras to be resynced as long as no load is running.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function3
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.DailyWeatherBean
import net.lantetix.phone.app.model.data.bean.NewsFocusBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.app.model.data.bean.toListNewsEntity
import net.lantetix.phone.app.model.repository.api.INewsApiModel
import net.lantetix.phone.app.model.repository.repositories.IExtraDataRepository
import net.lantetix.phone.app.model.repository.repositories.IPagedNewsRepositoryBase
import net.lantetix.phone.app.model.repository.repositories.ISingleChannelRepository
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.common.adapterdata.AdapterDataListBean
import net.lantetix.phone.database.entity.ListNewsEntity
import net.lantetix.phone.module.paging.PagedDataLoadState
import net.lantetix.phone.module.paging.PagedEmptyList
import net.lantetix.phone.module.paging.PagedError
import net.lantetix.phone.module.paging.PagedListing
import net.lantetix.phone.module.paging.PagedLoading
import app.repository.callbacks.PagedSuccessHandler
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * loading 等相關狀態只能透過 PagedList.BoundaryCallback.onZeroItemsLoaded 這唯一入口處進行切換
 */
class SingleChannelRepository(
        TAG: String,
        dbArgs: IPagedNewsRepositoryBase.DbArgs,
        private val pagedListConfig: PagedList.Config,
        private val singleChannelBean: SingleChannelBean,
        private val extraDataRepository: IExtraDataRepository // 外部資料來源，如：版位與廣告
) : PagedNewsRepositoryBase(TAG, dbArgs, pagedListConfig), ISingleChannelRepository, IExtraDataRepository by extraDataRepository {

    /**
     * Getters are lambdas, so the sort model reads the current coverage, ads and weather each time
     * it sorts, not the values present at construction.
     */
    init {
        dataSortModel.coverageListGetter = { coverageList }
        dataSortModel.adListGetter = { listAds }
        dataSortModel.widgetGetter = { weekWeatherBean }
        extraDataRepository.setInvalidateListener(object : IExtraDataRepository.IOnInvalidateListener {
            override fun onInvalidate() {
                // While a load is running, the extras are synced in its success path instead, so
                // an invalidation is skipped here to avoid syncing half-updated data.
                if (responseState.value !is PagedLoading) {
                    // sync至最新資料
                    syncExtraAdapterData()
                    notifyExtraAdapterDataChange()
                }
            }
        })
    }

    private val newsApiLazy: Lazy<INewsApiModel> = inject { parametersOf(TAG) }

    /**
     * This channel has no session paging: reads always return null and writes are ignored.
     */
    override var nextSession: String?
        get() = null
        set(value) {}

    /**
     * Disposes both the network fetch and a pending database insert before the base class cancels
     * its own load.
     */
    private fun cancelLoading() {
        loadDataDisposable?.dispose()
        insertDisposable?.dispose()
        cancelLoadData()
    }

    /**
     * The single place that turns a fetch result into a state. An empty news list ends as
     * PagedEmptyList, a failed fetch or a failed insert ends as PagedError, and a successful
     * insert is handed to PagedSuccessHandler. postValue is used so this can run off the main
     * thread, as the insert callbacks may.
     */
    internal fun handleNewsResponse(bean: NewsFocusBean?, throwable: Throwable?) {
        if (bean != null && throwable == null) {
            if (bean.news.isEmpty()) {
                responseState.postValue(PagedEmptyList(true))
                dataLoadState.postValue(PagedDataLoadState.getState(true, true, null))
            } else {
                // Drops an earlier insert that is still running so two batches are not written at
                // once.
                insertDisposable?.dispose()
                insertDisposable = insertNewsToDb(bean.news, ::mapper).subscribe(
                        PagedSuccessHandler(this),
                        { error ->
                            responseState.postValue(PagedError(true, error.message ?: "handleNewsResponse error"))
                            dataLoadState.postValue(PagedDataLoadState.getState(true, true, null))
                        }
                )
            }
        } else {
            // For example, a timeout with no message is reported as "handleNewsResponse error".
            val message = throwable?.message ?: "handleNewsResponse error"
            responseState.postValue(PagedError(true, message))
            dataLoadState.postValue(PagedDataLoadState.getState(true, true, null))
        }
    }

    /**
     * Adapts the bean conversion to the function shape insertNewsToDb expects, so it can be passed
     * as ::mapper.
     */
    private fun mapper(
            bean: NewsItemBean,
            index: Int,
            groupId: Long,
            createTime: Long,
            updateTime: Long,
            type: Int
    ): ListNewsEntity {
        return bean.toListNewsEntity(index, groupId, createTime, updateTime, type)
    }

    // zeroItem是訪問「網路」與否的唯一關鍵
    override fun requestNewsList(session: String?): PagedListing<IAdapterData> {
        // 只要request就會自動觸發fetch
        askLoadData()
        // 產生對應的Boundary Callback
        val boundaryCallback = object : PagedList.BoundaryCallback<IAdapterData>() {
            // Fires only when the database source returns no rows, so a filled cache never reaches
            // the network.
            override fun onZeroItemsLoaded() {
                // checkAndLoadData decides whether this zero-items event may actually start a
                // fetch; when it returns false the state is left unchanged.
                if (checkAndLoadData()) {
                    responseState.postValue(PagedLoading(true))
                    loadDataDisposable = newsApiLazy.value.rx().run {
                        // Ad and weather failures become empty lists, so only a news failure fails
                        // the zip. The zip waits for all three sources, keeps the list ads and the weather header and emits the news.
                        Single.zip(
                                getNewsFocusRx(singleChannelBean.id, singleChannelBean.url),
                                requestListAd().onErrorReturn { emptyList() },
                                requestWeekWeather().onErrorReturn { emptyList() },
                                Function3<NewsFocusBean, List<AdBean>, List<DailyWeatherBean>, NewsFocusBean> { newsFocus, ads, weather ->
                                    listAds = ads
                                    // An empty forecast becomes null, so no weather row is shown
                                    // rather than an empty header.
                                    weekWeatherBean = if (weather.isEmpty()) null else AdapterDataListBean(AdapterData.TYPE_WEATHER, weather)
                                    newsFocus
                                })
                                .subscribeOn(Schedulers.io())
                    }.observeOn(AndroidSchedulers.mainThread())
                            .subscribeBy(
                                    onError = { handleNewsResponse(null, it) },
                                    onSuccess = {
                                        // The extras set while combining (list ads, weather) are synced before the news insert.
                                        syncExtraAdapterData()
                                        handleNewsResponse(it, null)
                                    }
                            )
                }
            }
        }

        // The database source factory feeds the pages; the boundary callback attached here is the
        // only path that adds network data.
        val livePagedList = LivePagedListBuilder(createDataSourceFactory(), pagedListConfig)
                .setBoundaryCallback(boundaryCallback)
                .build()

        // The state LiveData are the repository's shared instances, so they also carry the results
        // of later requests.
        return PagedListing(livePagedList, responseState, dataLoadState, { cancelLoading() })
    }

}
