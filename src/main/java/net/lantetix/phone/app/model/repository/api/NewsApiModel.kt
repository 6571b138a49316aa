/*
 * Fetches news data through an injected Retrofit API and turns each response into bean types: live
 * news, article content, focus channels, sub-channels, recommendations, widget lists and blink
 * feed. Before each call runs, the code gives it a log tag and a request tag. Most endpoint names
 * come from the injected app data's API list, while the focus, sub-channel, widget and blink-feed
 * calls take a full URL from the caller. Most methods return an RxJava Single; one returns a
 * Kotlin Flow, one reports through a callback and one blocks. rx() hands back this same instance
 * typed as its Rx interface.
 */
package net.lantetix.phone.app.model.repository.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import net.lantetix.module.common.utils.EtGsonUtils
import net.lantetix.phone.app.model.data.bean.NewsContentBean
import net.lantetix.phone.app.model.data.bean.NewsFocusBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.SubChannelBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.headervo.RecNewsHeaderVo
import net.lantetix.phone.app.model.data.requestvo.NewsContentReqVo
import net.lantetix.phone.app.model.data.responsevo.GetBlinkFeedNewsRespVo
import net.lantetix.phone.app.model.data.responsevo.LiveNewsRespVo
import net.lantetix.phone.app.model.data.responsevo.NewsFocusRespVo
import net.lantetix.phone.app.model.data.responsevo.RecNewsRespVo
import net.lantetix.phone.app.model.data.responsevo.toNewsContent
import net.lantetix.phone.app.model.data.responsevo.toNewsFocus
import net.lantetix.phone.app.model.data.responsevo.toNewsItemList
import net.lantetix.phone.app.model.data.responsevo.toSubChannelList
import net.lantetix.phone.app.model.data.responsevo.toVideoList
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.kotlin.extension.setRetrofitSettings
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.module.retrofit.CompositeCall
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import net.lantetix.phone.utils.CountryCodeUtils
import org.koin.core.component.inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NewsApiModel(logTag: String) :
    BaseApiModel(logTag),
    INewsApiModel,
    INewsApiModel.RxApi {

    /**
     * The three dependencies are resolved by Koin on first access, and api below is only an alias
     * getter for retrofitApi.
     */
    private val retrofitApi: IEtRetrofitApi by inject()
    private val appData: IEtAppData by inject()
    private val preference: IEtPreference by inject()

    /**
     * These tags are built once on first use and shared by every call of their kind, unlike
     * getNewsContentRx and getNewsFocusRx, which build a fresh tag per call that includes an id.
     */
    private val newsReqTag by lazy {
        buildReqTag("news")
    }
    private val blinkFeedReqTag by lazy {
        buildReqTag("blink_feed_news")
    }
    private val subChannelReqTag by lazy {
        buildReqTag("news_focus_sub_channel")
    }

    private val api: IEtRetrofitApi
        get() = retrofitApi

    /**
     * Wraps the caller's callback so that a null body or a nonzero returnCode is reported as a
     * failure naming reqTag. The caller's onResponse therefore only ever sees returnCode 0. The
     * call is attached to compositeCall before it is enqueued.
     */
    override fun getLiveNews(reqTag: String, compositeCall: CompositeCall, callback: Callback<LiveNewsRespVo>?) {

        val apiName = appData.apiList.apiLiveNews

        api.getLiveNews(reqTag, apiName)
            .setLogTag(etLog.tag)
            .setRequestTag(reqTag)
            .attachTo(compositeCall)
            .enqueue(object : retrofit2.Callback<LiveNewsRespVo> {
                override fun onResponse(call: Call<LiveNewsRespVo>, response: retrofit2.Response<LiveNewsRespVo>) {

                    val respBody = response.body()
                    if (respBody == null || respBody.returnCode != 0) {
                        callback?.onFailure(call, Throwable("$reqTag response is invalid!!"))
                        return
                    }

                    callback?.onResponse(call, response)
                }

                override fun onFailure(call: Call<LiveNewsRespVo>, t: Throwable) {
                    // A cancelled call is dropped without notifying the caller, so cancelling does
                    // not surface as an error.
                    if (call.isCanceled) return
                    callback?.onFailure(call, t)
                }
            })
    }

    override fun getLiveNewsRx(reqTag: String): Single<List<VideoBean>> {
        val apiName = appData.apiList.apiLiveNews
        return api.getLiveNewsRx(reqTag, apiName)
            .setLogTag(etLog.tag)
            .setRequestTag(reqTag)
            .toRxAble()
            .map { it.toVideoList() }
    }

    override fun getNewsContentRx(id: Long, kind: Short, countryCode: String): Single<NewsContentBean> {

        val reqVo = NewsContentReqVo().also {
            it.id = id
            it.kind = kind
            // An empty countryCode leaves the request field at the NewsContentReqVo default
            // instead of sending an empty value.
            if (countryCode.isNotEmpty()) it.countryCode = countryCode
        }

        // Including the id keeps the tags of concurrent content requests for different articles
        // distinct.
        val reqTag = buildReqTag("news_content", id)
        val apiNewsApi = appData.apiList.apiNewsApi
        return api.postNewsContentRx(reqTag, apiNewsApi, reqVo)
            .setLogTag(etLog.tag)
            .setRequestTag(reqTag)
            .toRxAble()
            .map { it.toNewsContent() }
    }

    /**
     * observeOn(mainThread) comes before map, so the JSON re-serialising and parsing inside map
     * run on the main thread. A failed parse hits !! and throws NullPointerException, which map
     * passes down as the Single's error.
     */
    override fun getNewsFocusRx(identifier: Any, url: String): Single<NewsFocusBean> {

        val reqTag = buildReqTag("news_focus", identifier)
        return api.getNewsItemRx(reqTag, url)
            .setLogTag(etLog.tag)
            .setRequestTag(reqTag)
            .toRxAble()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { json ->
                // A channel list comes as an object; only a bare news array is wrapped first.
                if (json.isJsonArray) getNewsFocusRespVo(json.asJsonArray)!!
                else getNewsFocusRespVo(json.toString())!!
            }
    }

    /**
     * Nests the array under a "news" key and re-serialises it, so [a,b] becomes {"news":[a,b]}
     * before Gson parsing. Returns null if parsing yields null.
     */
    private fun getNewsFocusRespVo(newsArray: JsonArray): NewsFocusBean? {
        // Wrap the bare news array so it parses as a NewsFocusRespVo
        val jsonObj = JsonObject()
        jsonObj.add("news", newsArray)

        val gson = jsonObj.toString()
        val newsFocusRespVo = EtGsonUtils.fromJson(gson, NewsFocusRespVo::class.java)
        return newsFocusRespVo?.toNewsFocus()
    }

    private fun getNewsFocusRespVo(json: String): NewsFocusBean? {
        val newsFocusRespVo = EtGsonUtils.fromJson(json, NewsFocusRespVo::class.java)
        return newsFocusRespVo?.toNewsFocus()
    }

    /**
     * Unlike getNewsFocusRx, map comes before subscribeOn/observeOn here, so the conversion to
     * SubChannelBean runs off the main thread.
     */
    override fun getNewsFocusSubChannelRx(url: String): Single<List<SubChannelBean>> {
        return api.getNewsFocusSubChannelRx(subChannelReqTag, url)
            .setLogTag(etLog.tag)
            .setRequestTag(subChannelReqTag)
            .toRxAble()
            .map { it.toSubChannelList() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Header fields built from a null or blank ID are set to null. Blank clientId, userId or
     * session values therefore count as absent, and the header is sent as a map.
     */
    override fun getRecommendNewsRx(
        deviceId: String,
        clientId: String?,
        userId: String?,
        session: String?
    ): Single<Response<RecNewsRespVo>> {

        val reqTag = buildReqTag("rec_news")

        val header = RecNewsHeaderVo(deviceId).also {
            it.clientId = if (clientId.isNullOrBlank()) null else clientId
            if (preference.develop().devApplyRecNewsFakeData) {
                // Developer option: send a fixed test user id instead of the real one
                it.userId = if (userId.isNullOrBlank()) null else "test-user-id"
            } else {
                it.userId = if (userId.isNullOrBlank()) null else userId
            }
            it.session = if (session.isNullOrBlank()) null else session
            // A blank country code is likewise sent as null.
            it.countryCode = CountryCodeUtils.countryCode.let { countryCode ->
                if (countryCode.isBlank()) null else countryCode
            }
        }

        etLog.d("$reqTag, [getRecommendNewsRx] $header")

        val recNewsApi = appData.apiList.apiDmpNewsRec
        return api.getRecommendNews(reqTag, header.toMap(), recNewsApi)
            .setRetrofitSettings(etLog.tag, reqTag, recNewsApi)
    }

    /**
     * If a response has a null news field, the flow emits an empty list rather than an error.
     */
    override fun requestAppWidgetNewsList(url: String): Flow<List<NewsItemBean>> {
        return api.getNewsWidgetItemFlow(REQ_TAG_APP_WIDGET_GET_NEWS_LIST, url)
            .setupForResponseBody(etLog.tag, REQ_TAG_APP_WIDGET_GET_NEWS_LIST, url)
            .map { it.news?.toNewsItemList() ?: emptyList() }
    }

    /**
     * Runs the request synchronously with execute() on the calling thread. Only IOException is
     * caught; any other exception propagates. Both an IO failure and a null body return null, and
     * each logs the warning below.
     */
    override fun waitBlinkFeedNews(url: String): GetBlinkFeedNewsRespVo? {

        var data: GetBlinkFeedNewsRespVo? = null
        try {
            val response = api.getBlinkFeedNews(blinkFeedReqTag, url)
                .setLogTag(etLog.tag)
                .setRequestTag(blinkFeedReqTag)
                .execute()
            data = response.body()
        } catch (e: IOException) {
            etLog.e(e.message.toString())
        }

        if (data == null) {
            etLog.w("[waitBlinkFeedNews] no data")
        }

        return data
    }

    /**
     * Returns the same object, so the Rx methods share this instance's tags and injected
     * dependencies.
     */
    override fun rx(): INewsApiModel.RxApi = this

    companion object {
        private const val REQ_TAG_APP_WIDGET_GET_NEWS_LIST = "app_widget_get_news_list"
    }
}
