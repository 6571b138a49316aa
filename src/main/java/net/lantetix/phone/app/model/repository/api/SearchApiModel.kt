/*
 * Turns a search keyword, tag or video id into a full request URL by combining a configured API
 * link with a query object, sends it through the injected Retrofit API, and returns the result in
 * one of three styles: a Kotlin Flow (autocomplete and popular keywords), an RxJava Single (the
 * methods ending in Rx), or an enqueued call reported to a Callback. News, video, popular and
 * autocomplete requests use fixed request tags derived from the log tag. Related and tagged video
 * requests use a request tag passed in by the caller. The popular-keywords path is the only one
 * here that checks the response body and reads the response headers.
 */
package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import master.flame.danmaku.danmaku.loader.IllegalDataException
import net.lantetix.phone.app.model.data.bean.PopularSearchBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.queryvo.RelatedVideosQueryVo
import net.lantetix.phone.app.model.data.queryvo.SearchNewsQueryVo
import net.lantetix.phone.app.model.data.queryvo.SearchTaggedVideosQueryVo
import net.lantetix.phone.app.model.data.queryvo.SearchVideosQueryVo
import net.lantetix.phone.app.model.data.responsevo.SearchNewsRespVo
import net.lantetix.phone.app.model.data.responsevo.SearchTaggedVideosRespVo
import net.lantetix.phone.app.model.data.responsevo.SearchVideosRespVo
import net.lantetix.phone.app.model.data.responsevo.toVideoList
import net.lantetix.phone.app.model.repository.models.ISearchApiModel
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.kotlin.extension.setRetrofitSettings
import net.lantetix.phone.kotlin.extension.setupForResponse
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.module.DateTimeManager
import net.lantetix.phone.module.retrofit.CompositeCall
import net.lantetix.phone.module.retrofit.SimpleRetrofitCallback
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import org.koin.core.component.inject
import retrofit2.Callback

/**
 * 搜尋功能相關的 ApiModel，和伺服器之間通訊用的 Model，這層會匯集所有通訊相關的狀況。
 *
 *
 * 這裡只做 give and take，沒有什麼額外的處裡，有需要更多的處裡請回到 Repository 層處裡。
 */
class SearchApiModel(
    logTag: String
) : BaseApiModel(logTag), ISearchApiModel, ISearchApiModel.RxApi {

    /**
     * Koin's inject() delegate resolves these on first access, not at construction.
     */
    private val retrofitApi: IEtRetrofitApi by inject()
    private val appData: IEtAppData by inject()

    /**
     * Each tag is built on first use from the base class's log tag, and both the callback and Rx
     * variant of a search share it, e.g. searchNews and searchNewsRx both send newsRequestTag.
     */
    private val newsRequestTag by lazy { "${etLog.tag}_news" }
    private val videosRequestTag by lazy { "${etLog.tag}_videos" }
    private val popularRequestTag by lazy { "${etLog.tag}_popular" }
    private val autocompleteRequestTag by lazy { "${etLog.tag}_autocomplete" }
    /**
     * The pattern reads the HTTP-date layout: weekday, day, month name, year, time and zone.
     * Locale.US makes the English day and month names parse whatever the device locale is.
     */
    private val dateTimeManager = DateTimeManager("EEE, dd MMM yyyy HH:mm:ss z", Locale.US)

    /**
     * Returns this same instance, so the Rx view shares the injected API and the request tags with
     * the callback methods.
     */
    override fun rx(): ISearchApiModel.RxApi = this

    override fun searchAutocomplete(keyword: String): Flow<List<String>> {
        // The keyword is appended only when an autocomplete link is configured
        val apiLink = appData.apiList.apiSearchAutocomplete
            .let { if (it.isEmpty()) it else it + keyword }
        return retrofitApi
            .getSearchAutocomplete(autocompleteRequestTag, apiLink)
            .setupForResponseBody(etLog.tag, autocompleteRequestTag, apiLink)
    }

    /**
     * Emits one bean holding the keyword list and its expiry time in milliseconds.
     */
    override fun searchPopularKeywords(): Flow<PopularSearchBean> {
        val apiLink = appData.apiList.apiSearchPopular
        return retrofitApi
            .getSearchPopularKeywords(popularRequestTag, apiLink)
            .setupForResponse(etLog.tag, popularRequestTag, apiLink)
            .map { response ->
                val list = response.body()?.takeIf { it.isNotEmpty() } ?: throw IllegalDataException("no data!!")

                // OkHttp header lookup ignores case, so "Expires" also matches.
                val expiresString = response.headers()["expires"]
                // A missing header gives 0L, and so does a parse result of 0.
                val expires = expiresString?.let { dateTimeManager.parseTimeInMillis(it) } ?: 0L
                // An expiry of 0 is only logged, and the bean is still emitted with that value.
                if (expires == 0L) {
                    etLog.w("Invalid expire value: $expiresString")
                }

                PopularSearchBean(list, expires)
            }
    }

    /**
     * The video id is sent as a string in the query, and the raw response is turned into a list of
     * VideoBean before it reaches the subscriber.
     */
    override fun searchRelatedVideosRx(vid: Long, reqTag: String): Single<List<VideoBean>> {
        val queryVo = RelatedVideosQueryVo(vid.toString())
        val apiLink = queryVo.build(appData.apiList.apiRelatedVideos)
        return retrofitApi
            .getRelatedVideosRx(reqTag, apiLink)
            .setRetrofitSettings(etLog.tag, reqTag, apiLink)
            .map { response -> response.toVideoList() }
    }

    /**
     * The call is attached to the caller's CompositeCall before it is enqueued. The callback may
     * be null, and it is wrapped together with the request tag.
     */
    override fun searchNews(keyword: String, compositeCall: CompositeCall, callback: Callback<SearchNewsRespVo>?) {
        val queryVo = SearchNewsQueryVo().apply {
            setKeyword(keyword)
            // searchNewsRx sets the same type value, so keep the two in step.
            setType(1)
        }
        val apiLink = queryVo.build(appData.apiList.apiSearchNews)

        retrofitApi.getSearchedNews(newsRequestTag, apiLink)
            .attachTo(compositeCall)
            .setLogTag(etLog.tag)
            .setRequestTag(newsRequestTag)
            .enqueue(SimpleRetrofitCallback(newsRequestTag, callback))
    }

    override fun searchNewsRx(keyword: String): Single<SearchNewsRespVo> {
        val queryVo = SearchNewsQueryVo().apply {
            setKeyword(keyword)
            setType(1)
        }
        val apiLink = queryVo.build(appData.apiList.apiSearchNews)

        // Request work is subscribed on the IO scheduler, and the result or error is delivered on
        // the Android main thread.
        return retrofitApi.getSearchedNewsRx(newsRequestTag, apiLink)
            .setLogTag(etLog.tag)
            .setRequestTag(newsRequestTag)
            .toRxAble()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The CharSequence tag is converted to a String for the query, and the caller's reqTag is used
     * instead of a fixed tag.
     */
    override fun searchTaggedVideos(
        tag: CharSequence,
        reqTag: String,
        compositeCall: CompositeCall,
        callback: Callback<SearchTaggedVideosRespVo>?
    ) {
        val queryVo = SearchTaggedVideosQueryVo().apply {
            setTag(tag.toString())
        }
        val apiLink = queryVo.build(appData.apiList.apiGetTagVideos)

        retrofitApi.getTaggedVideos(reqTag, apiLink)
            .attachTo(compositeCall)
            .setLogTag(etLog.tag)
            .setRequestTag(reqTag)
            .enqueue(SimpleRetrofitCallback(reqTag, callback))
    }

    /**
     * Same URL as searchTaggedVideos, but returns a Single instead of enqueueing a callback.
     */
    override fun searchTaggedVideosRx(tag: CharSequence, reqTag: String): Single<SearchTaggedVideosRespVo> {
        val queryVo = SearchTaggedVideosQueryVo().apply {
            setTag(tag.toString())
        }
        val apiLink = queryVo.build(appData.apiList.apiGetTagVideos)

        return retrofitApi.getTaggedVideosRx(reqTag, apiLink)
            .setLogTag(etLog.tag)
            .setRequestTag(reqTag)
            .toRxAble()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Unlike the news search, the video query sets only the keyword and no type.
     */
    override fun searchVideos(keyword: String, compositeCall: CompositeCall, callback: Callback<SearchVideosRespVo>?) {
        val queryVo = SearchVideosQueryVo().apply {
            setKeyword(keyword)
        }
        val apiLink = queryVo.build(appData.apiList.apiSearchVideos)

        retrofitApi.getSearchedVideos(videosRequestTag, apiLink)
            .attachTo(compositeCall)
            .setLogTag(etLog.tag)
            .setRequestTag(videosRequestTag)
            .enqueue(SimpleRetrofitCallback(videosRequestTag, callback))
    }

    /**
     * Builds the same URL as searchVideos and uses the same videosRequestTag, but returns a Single
     * delivered on the main thread.
     */
    override fun searchVideosRx(keyword: String): Single<SearchVideosRespVo> {
        val queryVo = SearchVideosQueryVo().apply {
            setKeyword(keyword)
        }
        val apiLink = queryVo.build(appData.apiList.apiSearchVideos)

        return retrofitApi.getSearchedVideosRx(videosRequestTag, apiLink)
            .setLogTag(etLog.tag)
            .setRequestTag(videosRequestTag)
            .toRxAble()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
