/*
 * Loads recommended news pages from the server, stores them through the database, and exposes them
 * as a paged list whose pages come from the database rather than straight from the network.
 * requestNewsList builds the LiveData paged list with a boundary callback: an empty list can
 * trigger loadInitialData, and reaching the last item triggers loadMoreData with the saved
 * nextSession. loadMoreData fetches on the io scheduler and hands the result to
 * handleNewsResponse, which stores the "Session" header as the next cursor, inserts the rows and
 * posts responseState and dataLoadState. nextSession is shared by the callback and the response
 * handler, and each new fetch or insert disposes the previous one.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import androidx.annotation.MainThread
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.EtApplication
import net.lantetix.phone.app.model.data.responsevo.RecNewsRespVo
import net.lantetix.phone.app.model.data.responsevo.toEntity
import net.lantetix.phone.app.model.repository.api.INewsApiModel
import net.lantetix.phone.app.model.repository.repositories.IPagedNewsRepositoryBase
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.database.dao.ListNewsDao
import net.lantetix.phone.database.entity.ListNewsEntity
import net.lantetix.phone.module.paging.PagedDataLoadState
import net.lantetix.phone.module.paging.PagedError
import net.lantetix.phone.module.paging.PagedListing
import net.lantetix.phone.module.paging.PagedLoading
import net.lantetix.phone.module.paging.PagedResponseState
import net.lantetix.phone.module.retrofit.NotFoundException
import net.lantetix.phone.utils.CookieUtil
import net.lantetix.phone.utils.EtDeviceUtils
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import retrofit2.Response

abstract class RecNewsDbRepository(
    TAG: String,
    dbArgs: IPagedNewsRepositoryBase.DbArgs,
    pagedListConfig: PagedList.Config
) : PagedNewsRepositoryBase(TAG, dbArgs, pagedListConfig) {

    /**
     * Kept as a property so the injected API model can receive it as a parameter.
     */
    internal val tag: String = TAG

    private val pagedListConfig: PagedList.Config = pagedListConfig

    private val memberProvider: IEtMemberX by inject()

    private val listNewsDao: ListNewsDao by inject()

    /**
     * Resolved lazily with the tag as its injection parameter, so each subclass's tag reaches the
     * API model.
     */
    val newsApiModel: INewsApiModel by inject { parametersOf(tag) }

    /**
     * Cursor for the next server page; a null or empty value means there are no more pages to
     * request.
     */
    override var nextSession: String? = null

    @MainThread
    override fun requestNewsList(session: String?): PagedListing<IAdapterData> {
        askLoadData()
        nextSession = session

        val boundaryCallback = object : PagedList.BoundaryCallback<IAdapterData>() {
            override fun onZeroItemsLoaded() {
                // The session is reset to null only when checkAndLoadData returns true, so an
                // empty database restarts from the first page instead of reusing a stale cursor.
                if (checkAndLoadData()) {
                    nextSession = null
                    loadInitialData(nextSession)
                }
            }

            override fun onItemAtEndLoaded(itemAtEnd: IAdapterData) {
                // Passing false makes an empty nextSession end paging with a 204 state instead of
                // sending another request.
                loadMoreData(false, nextSession)
            }
        }
        val data = LivePagedListBuilder(createDataSourceFactory(), pagedListConfig)
            .setBoundaryCallback(boundaryCallback)
            .build()

        return PagedListing(
            data,
            responseState,
            dataLoadState,
            ::cancelLoading
        )
    }

    /**
     * Both the network and the insert subscriptions are disposed, so no late result posts state
     * after cancelling.
     */
    open fun cancelLoading() {
        loadDataDisposable?.dispose()
        insertDisposable?.dispose()
        cancelLoadData()
    }

    abstract fun loadInitialData(session: String?)

    fun loadMoreData(isInitialLoad: Boolean, session: String?) {
        // Without a session there is nothing more to load.
        if (!isInitialLoad && session.isNullOrEmpty()) {
            // For example, a non-initial load with a null session posts code 204, isEmpty true and
            // hasMoreData false, and marks the load as ended.
            val responseState = buildResponseState(session, 204, isInitialLoad, true)
            this.responseState.postValue(responseState)
            dataLoadState.postValue(PagedDataLoadState.getState(isInitialLoad, true, null))
            return
        }
        responseState.postValue(PagedLoading(isInitialLoad))

        // Disposing the previous request keeps two responses from racing to update nextSession and
        // the states.
        loadDataDisposable?.dispose()
        loadDataDisposable = (
            requestRecNewsFromServerRx(session)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribeBy(
                    onError = {
                        handleNewsResponse(isInitialLoad, null, it)
                    },
                    onSuccess = {
                        handleNewsResponse(isInitialLoad, it, null)
                    }
                )
        )
    }

    private fun getDataLoadState(isInitialLoad: Boolean, isEnd: Boolean, session: String?): PagedDataLoadState {
        return PagedDataLoadState.getState(isInitialLoad, isEnd, session)
    }

    private fun buildResponseState(session: String?, code: Int, isInitialLoad: Boolean, isEmpty: Boolean): PagedResponseState {
        // For example, a session of "abc" gives true, while null, "" or " " gives false.
        val hasMoreData = !session.isNullOrBlank()
        return PagedResponseState.getState(isInitialLoad, code, isEmpty, hasMoreData)
    }

    internal fun mapper(
        news: RecNewsRespVo.RecNews,
        type: Int,
        time: Long,
        startTime: Long,
        endTime: Long,
        order: Int
    ): ListNewsEntity {
        return news.toEntity(type, time, startTime, endTime, order)
    }

    fun handleNewsResponse(isInitialLoad: Boolean, response: Response<RecNewsRespVo>?, t: Throwable?) {
        if (response == null) {
            if (t is NotFoundException) {
                // A not-found response is reported as an empty result with its own status code and
                // no more data, not as an error.
                val responseState = buildResponseState(null, t.statusCode, isInitialLoad, true)
                this.responseState.postValue(responseState)
            } else {
                // This fallback text is used only when the throwable is null or has no message.
                val message = t?.message ?: "handleNewsResponse error: session $nextSession"
                responseState.postValue(PagedError(isInitialLoad, message))
            }
            dataLoadState.postValue(PagedDataLoadState.getState(isInitialLoad, true, null))
        } else {
            // A response without the header sets nextSession to null, so the next end-of-list
            // callback stops paging with 204.
            nextSession = response.headers()["Session"]
            val list = response.body()?.recNewsList

            val listCount = list?.size ?: 0
            // For example, code 200 with zero items and a Session header of "x" gives isEmpty true
            // and hasMoreData true.
            val state = buildResponseState(nextSession, response.code(), isInitialLoad, listCount == 0)

            if (list.isNullOrEmpty()) {
                responseState.postValue(state)
                dataLoadState.postValue(PagedDataLoadState.getState(isInitialLoad, true, nextSession))
            } else {
                // Only the latest insert may post its result, so a pending earlier insert is
                // dropped.
                insertDisposable?.dispose()
                insertDisposable = (
                    insertNewsToDb(list, ::mapper)
                        .subscribe(
                            { _ ->
                                responseState.postValue(state)
                                // After a successful insert the load is not marked as ended, and
                                // the new cursor is passed on.
                                dataLoadState.postValue(getDataLoadState(isInitialLoad, false, nextSession))
                            },
                            { _ ->
                                responseState.postValue(
                                    buildResponseState(nextSession, response.code(), isInitialLoad, true)
                                )
                                // A failed insert is reported as an empty, ended load with the
                                // same response code.
                                dataLoadState.postValue(getDataLoadState(isInitialLoad, true, nextSession))
                            }
                        )
                )
            }
        }
    }

    /**
     * Gathers the device identifier, cookie and member userId at call time. Threading is chosen by
     * the caller, which subscribes on the io scheduler.
     */
    fun requestRecNewsFromServerRx(session: String?): Single<Response<RecNewsRespVo>> {
        val identifier = EtDeviceUtils.getIdentifier(EtApplication.appContext)
        val cookie = CookieUtil.getCookie()
        val userId = memberProvider.member.userId
        return newsApiModel.rx()
            .getRecommendNewsRx(identifier, cookie, userId, session)
    }


}
