/*
 * Supplies recommended news to the Android Paging library, with each page keyed by a session
 * string that the server returns. loadInitial starts from the session given at construction, and
 * loadAfter starts from the previous page's key. Both post a PagedLoading state to responseState
 * and then call requestRecommendNews. That method sends the device id, cookie, user id and
 * session, then maps the body to adapter items and the Session header to the next key. It passes
 * both to a handler built around this source and the Paging callback, and keeps the subscription
 * in disposable so that loadInitial and cancelLoading can stop it.
 */
package net.lantetix.phone.module.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import callbacks.NewsLoadAfterErrorHandler
import callbacks.NewsLoadAfterHandler
import callbacks.NewsLoadInitialErrorHandler
import callbacks.NewsLoadInitialHandler
import io.reactivex.disposables.Disposable
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.EtApplication
import net.lantetix.phone.app.model.repository.api.INewsApiModel
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.kotlin.extension.async
import net.lantetix.phone.utils.CookieUtil
import net.lantetix.phone.utils.EtDeviceUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 取得新聞 data source
 */
class RecNewsPageKeyedDataSource(session: String?, private val newsApiModel: INewsApiModel) :
        PageKeyedDataSource<String, IAdapterData>(), KoinComponent {

    private val tag: String = "RecNewsPageKeyedDataSource"
    private val initialSession: String? = session
    /**
     * Koin resolves these lazily, and the member provider is first read when a request is built.
     */
    private val memberProvider: Lazy<IEtMemberX> = inject()
    private val preferenceProvider: Lazy<IEtPreference> = inject()

    /**
     * Each request overwrites this with its new subscription, so cancelLoading and loadInitial can
     * dispose only the most recent one.
     */
    var disposable: Disposable? = null

    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, IAdapterData>) {
        // Stops any request still running before a fresh first page is requested.
        disposable?.let {
            it.dispose()
        }
        // true marks an initial load, while loadAfter posts false.
        val loadingState = PagedLoading(true)
        responseState.postValue(loadingState)
        // The session given at construction is sent; a null one asks for the first page of
        // recommendations.
        requestRecommendNews(
                initialSession,
                NewsLoadInitialHandler(
                        this, callback
                ),
                NewsLoadInitialErrorHandler(this)
        )
    }

    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, IAdapterData>) {
        val loadingState = PagedLoading(false)
        responseState.postValue(loadingState)
        requestRecommendNews(
                params.key,
                NewsLoadAfterHandler(this, callback),
                NewsLoadAfterErrorHandler(this)
        )
    }

    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, IAdapterData>) {
        // Loading towards earlier pages is not supported
    }

    /**
     * States go out through postValue, so they can be posted from whatever thread the request's
     * result arrives on.
     */
    val responseState = MutableLiveData<PagedResponseState>()
    val initialLoad = MutableLiveData<PagedResponseState>()
    val dataLoadState = MutableLiveData<PagedDataLoadState>()

    fun cancelLoading() {
        disposable?.dispose()
    }

    internal fun debugResponse(requestedCount: Int, loadedCount: Int, state: PagedResponseState) {
    }

    internal fun getDataLoadState(isInitial: Boolean, isSuccess: Boolean, session: String?): PagedDataLoadState {
        // The second argument is a failure flag, which is why isSuccess is negated.
        return PagedDataLoadState.getState(isInitial, !isSuccess, session)
    }

    internal fun getDmpResponseState(
            isInitial: Boolean,
            itemCount: Int,
            isSuccess: Boolean,
            session: String?
    ): PagedResponseState {
        // For example, a successful page with no items and session "" gives getState(isInitial,
        // 200, true, false), and a failed one passes code 0 instead of 200.
        val hasSession = !session.isNullOrBlank()
        return PagedResponseState.getState(isInitial, if (isSuccess) 200 else 0, itemCount == 0, hasSession)
    }

    internal fun notifyState(state: PagedResponseState) {
        responseState.postValue(state)
    }

    /**
     * 取得新聞
     */
    private fun requestRecommendNews(
            session: String?,
            onSuccess: (newsList: List<IAdapterData>, nextSession: String?) -> Unit,
            onError: (t: Throwable) -> Unit
    ) {
        val deviceIdentifier = EtDeviceUtils.getIdentifier(EtApplication.appContext)
        val token = CookieUtil.getCookie()
        val userId = memberProvider.value.member.userId
        disposable = newsApiModel.rx().getRecommendNewsRx(
                deviceId = deviceIdentifier,
                clientId = token,
                userId = userId,
                session = session
        )
                // The next page's session comes back in the "Session" header, the news in the body.
                .map { response ->
                    val newsList: List<IAdapterData> =
                            response.body()?.toRecommendNews(session.orEmpty())?.recNewsList.orEmpty()
                    // A null body yields an empty list, and a missing header yields a null next
                    // session.
                    newsList to response.headers()["Session"]
                }
                .async()
                .subscribe(
                        { (newsList, nextSession) -> onSuccess(newsList, nextSession) },
                        { onError(it) }
                )
    }
}
