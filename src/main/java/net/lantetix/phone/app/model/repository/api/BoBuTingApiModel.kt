/*
 * Sends this module's video, live-list, sub-tab and event-channel requests through an injected
 * Retrofit API, in three styles: callback calls attached to a CompositeCall, RxJava Singles, and
 * Kotlin Flows. Most methods build the request URL by passing an endpoint taken from app data
 * through a query object. Callers can also pass a ready URL. Each request is given a tag for
 * logging and request tracking. The Rx and Flow variants convert the raw response objects into
 * beans before returning them. The two video-info paths, callback and Rx, share one validity
 * check, so both reject a response whose id is 0.
 */
package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import net.lantetix.phone.app.model.data.bean.CEventChannelBean
import net.lantetix.phone.app.model.data.bean.CEventSubChannelBean
import net.lantetix.phone.app.model.data.bean.CEventTabBean
import net.lantetix.phone.app.model.data.bean.LiveListBean
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.bean.VideoChannelCategoryBean
import net.lantetix.phone.app.model.data.queryvo.BaseQueryVo
import net.lantetix.phone.app.model.data.queryvo.CEventChannelQueryVo
import net.lantetix.phone.app.model.data.queryvo.FrBoBuTing002QueryVo
import net.lantetix.phone.app.model.data.queryvo.FrBoBuTing003QueryVo
import net.lantetix.phone.app.model.data.queryvo.FrBoBuTing005QueryVo
import net.lantetix.phone.app.model.data.queryvo.FrBoBuTing007QueryVo
import net.lantetix.phone.app.model.data.queryvo.FrBoBuTing009QueryVo
import net.lantetix.phone.app.model.data.queryvo.HolaThumbInfoQueryVo
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing003RespVo
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing004RespVo
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing005RespVo
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing007RespVo
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing008RespVo
import net.lantetix.phone.app.model.data.responsevo.HolaThumbnailInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.IsLiveRespVo
import net.lantetix.phone.app.model.data.responsevo.toCEventChannel
import net.lantetix.phone.app.model.data.responsevo.toCEventSubChannelList
import net.lantetix.phone.app.model.data.responsevo.toCEventTab
import net.lantetix.phone.app.model.data.responsevo.toLiveList
import net.lantetix.phone.app.model.data.responsevo.toSubcategoryList
import net.lantetix.phone.app.model.data.responsevo.toVideo
import net.lantetix.phone.app.model.data.responsevo.toVideoChannelCategoryList
import net.lantetix.phone.app.model.data.responsevo.toVideoList
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.kotlin.extension.async
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.module.retrofit.CompositeCall
import net.lantetix.phone.module.retrofit.SimpleRetrofitCallback
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import org.koin.core.component.inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements both the callback interface and its RxApi facet, which lets rx() hand back this same
 * instance instead of a separate object.
 */
class BoBuTingApiModel(logTag: String) : BaseApiModel(logTag), IBoBuTingApiModel, IBoBuTingApiModel.RxApi {
    // Tab ids left out of the event tab list
    private val excludedTabKeys: List<String> = listOf("vod", "live_list")

    /**
     * Each tag is built by buildReqTag on first access and then reused, so every call of one kind
     * from this instance carries the same tag; the callback methods take a caller tag instead.
     */
    private val masterVideoListTag by lazy {
        buildReqTag("bobuting_002")
    }
    private val subTabsTag by lazy {
        buildReqTag("bobuting_003")
    }
    private val videoInfoTag by lazy {
        buildReqTag("bobuting_005")
    }
    private val videoChannelCategoryTag by lazy {
        buildReqTag("bobuting_009")
    }
    private val cEventChannelTag by lazy {
        buildReqTag("get_cevent_channel")
    }
    private val cEventSubChannelListTag by lazy {
        buildReqTag("get_cevent_sub_channel_list")
    }
    private val cEventTabListTag by lazy {
        buildReqTag("get_cevent_tab_list")
    }
    private val holaThumbInfoTag by lazy {
        buildReqTag("hola_thumb_info")
    }

    // Only a response whose id is 0 counts as invalid; a missing body or id passes
    private fun isVideoInfoValid(vo: FrBoBuTing005RespVo?): Boolean {
        // A body with id 0 gives false; a null body or any other id, such as 42, gives true.
        return if (vo != null && vo.id == 0L) {
            false
        } else {
            true
        }
    }

    /**
     * Both dependencies are resolved through Koin's inject(), which defers the lookup until first
     * use rather than construction.
     */
    private val retrofitApi: IEtRetrofitApi by inject()

    private val appData: IEtAppData by inject()

    /**
     * Uses the instance's own thumbnail tag, not a caller tag; the given URL is wrapped as a query
     * value on the thumbnail endpoint.
     */
    override fun getHolaThumbInfo(url: String, compositeCall: CompositeCall, callback: Callback<HolaThumbnailInfoRespVo>?) {
        val queryVo: BaseQueryVo = HolaThumbInfoQueryVo(url)
        val tag = holaThumbInfoTag
        retrofitApi.getHolaThumbInfo(tag, queryVo.build(appData.apiList.apiVideoThumbnails))
                .attachTo(compositeCall)
                .setLogTag(etLog.tag)
                .setRequestTag(tag)
                .enqueue(SimpleRetrofitCallback(tag, callback))
    }

    /**
     * The live-status endpoint is requested exactly as configured, with no query parameters added.
     */
    override fun getIsLive(reqTag: String, compositeCall: CompositeCall, callback: Callback<IsLiveRespVo>?) {
        retrofitApi.getIsLive(reqTag, appData.apiList.apiIsLive)
                .attachTo(compositeCall)
                .setLogTag(etLog.tag)
                .setRequestTag(reqTag)
                .enqueue(SimpleRetrofitCallback(reqTag, callback))
    }

    /**
     * The response body is handed to setupForResponseBody with the same tag and endpoint, then
     * each emitted item is converted to a LiveListBean.
     */
    override fun getLiveListFlow(reqTag: String): Flow<LiveListBean> {
        val api = appData.apiList.apiLiveList
        return retrofitApi.postLiveListFlow(reqTag, api)
                .setupForResponseBody(etLog.tag, reqTag, api).map { it.toLiveList() }
    }

    /**
     * The query object is built without any fields set, so only its default parameters are added
     * to the endpoint.
     */
    override fun getMasterList(reqTag: String, compositeCall: CompositeCall, callback: Callback<FrBoBuTing007RespVo>?) {
        val queryVo = FrBoBuTing007QueryVo()

        retrofitApi.getFrBoBuTing007(reqTag, queryVo.build(appData.apiList.apiFrBobuting007))
                .attachTo(compositeCall)
                .setLogTag(etLog.tag)
                .setRequestTag(reqTag)
                .enqueue(SimpleRetrofitCallback(reqTag, callback))
    }

    /**
     * The caller's URL is requested unchanged, with no query object applied.
     */
    override fun getSubList(url: String, reqTag: String, compositeCall: CompositeCall, callback: Callback<FrBoBuTing008RespVo>?) {
        retrofitApi.getFrBoBuTing008(reqTag, url)
                .attachTo(compositeCall)
                .setLogTag(etLog.tag)
                .setRequestTag(reqTag)
                .enqueue(SimpleRetrofitCallback(reqTag, callback))
    }

    /**
     * Same pattern as getSubList: the caller supplies the full URL and the tag.
     */
    override fun getSubVideos(url: String, reqTag: String, compositeCall: CompositeCall, callback: Callback<FrBoBuTing004RespVo>?) {
        retrofitApi.getFrBoBuTing004(reqTag, url)
                .attachTo(compositeCall)
                .setLogTag(etLog.tag)
                .setRequestTag(reqTag)
                .enqueue(SimpleRetrofitCallback(reqTag, callback))
    }

    /**
     * A hand-written callback replaces SimpleRetrofitCallback here so that the id check can run
     * before the caller sees the response.
     */
    override fun getVideoInfo(vId: Long, reqTag: String, compositeCall: CompositeCall, callback: Callback<FrBoBuTing005RespVo>?) {
        val queryVo = FrBoBuTing005QueryVo()
        queryVo.vid = vId
        retrofitApi.getFrBoBuTing005(reqTag, queryVo.build(appData.apiList.apiFrBobuting005))
                .attachTo(compositeCall)
                .setLogTag(etLog.tag)
                .setRequestTag(reqTag)
                .enqueue(object : Callback<FrBoBuTing005RespVo> {
                    override fun onFailure(call: Call<FrBoBuTing005RespVo>, t: Throwable) {
                        // A cancelled call ends silently, so a caller that cancelled its requests
                        // gets no failure afterwards.
                        if (call.isCanceled) {
                            return
                        }

                        callback?.onFailure(call, t)
                    }

                    override fun onResponse(call: Call<FrBoBuTing005RespVo>, response: Response<FrBoBuTing005RespVo>) {
                        // A body with id 0 is reported as a failure with the message "<reqTag>
                        // invalid id!!". A null body still passes the check and is delivered as a
                        // normal response.
                        if (isVideoInfoValid(response.body())) {
                            callback?.onResponse(call, response)
                        } else {
                            callback?.onFailure(call, Throwable("$reqTag invalid id!!"))
                        }
                    }
                })
    }

    /**
     * Returns this same instance, already typed as the RxApi.
     */
    override fun rx(): IBoBuTingApiModel.RxApi {
        return this
    }

    /**
     * The request subscribes on the IO scheduler and is observed on the main thread. Because map
     * comes after observeOn, the conversion to beans runs on the main thread.
     */
    override fun getVideoChannelCategoryListRx(): Single<List<VideoChannelCategoryBean>> {
        val queryVo = FrBoBuTing009QueryVo()
        val tag = videoChannelCategoryTag
        return queryVo.build(appData.apiList.apiFrBobuting009)
                .let { api ->
                    retrofitApi.getFrBoBuTing009Rx(tag, api)
                            .setLogTag(etLog.tag)
                            .setRequestTag(tag)
                            .toRxAble()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                }.map { it.toVideoChannelCategoryList() }
    }

    /**
     * Scheduling comes from the async() extension rather than explicit schedulers. The flatMap
     * turns an id-0 response into an error Single, so toVideo only ever sees responses that passed
     * the check.
     */
    override fun getVideoInfoRx(id: Long): Single<VideoBean> {
        val queryVo = FrBoBuTing005QueryVo()
        queryVo.vid = id
        val tag = videoInfoTag
        val api = queryVo.build(appData.apiList.apiFrBobuting005)
        return retrofitApi.getFrBoBuTing005Rx(tag, api)
                .setLogTag(etLog.tag)
                .setRequestTag(tag)
                .toRxAble()
                .async()
                .flatMap { vo ->
                    if (isVideoInfoValid(vo)) {
                        Single.just(vo)
                    } else {
                        Single.error(Throwable("Video is invalid."))
                    }
                }
                .map { it.toVideo() }
    }

    /**
     * The caller's URL serves as the base that the query object builds on, instead of an endpoint
     * from app data.
     */
    override fun getMasterVideoListRx(url: String): Single<List<VideoBean>> {
        val queryVo = FrBoBuTing002QueryVo()
        val api = queryVo.build(url)
        val tag = masterVideoListTag
        return retrofitApi.getFrBoBuTing002Rx(tag, api)
                .setLogTag(etLog.tag)
                .setRequestTag(tag)
                .toRxAble()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { it.toVideoList() }
    }

    /**
     * If the response has null tabs, the !! throws inside map, and RxJava delivers that exception
     * to the subscriber as onError.
     */
    override fun getSubTabsRx(): Single<List<SubcategoryBean>> {
        val queryVo = FrBoBuTing003QueryVo()
        val api = queryVo.build(appData.apiList.apiFrBobuting003)
        val tag = subTabsTag
        return retrofitApi.getFrBoBuTing003Rx(tag, api)
                .setLogTag(etLog.tag)
                .setRequestTag(tag)
                .toRxAble()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { it.tabs!!.toSubcategoryList() }
    }

    /**
     * Callback counterpart of getSubTabsRx. It uses the caller's tag and hands back the raw
     * response object, not converted beans.
     */
    override fun getSubTabs(reqTag: String, compositeCall: CompositeCall, callback: Callback<FrBoBuTing003RespVo>?) {
        val queryVo = FrBoBuTing003QueryVo()
        retrofitApi.getFrBoBuTing003(reqTag, queryVo.build(appData.apiList.apiFrBobuting003))
                .attachTo(compositeCall)
                .setLogTag(etLog.tag)
                .setRequestTag(reqTag)
                .enqueue(SimpleRetrofitCallback(reqTag, callback))
    }

    /**
     * The event id goes into the query object, which builds the final URL from the event-channel
     * endpoint; that same URL is also passed to setupForResponseBody.
     */
    override fun getCEventChannel(eventId: String): Flow<CEventChannelBean> {
        val api = appData.apiList.apiCEventChannel
        val vo = CEventChannelQueryVo(eventId)
        val url = vo.build(api)
        return retrofitApi.getCEventChannel(cEventChannelTag, url)
                .setupForResponseBody(etLog.tag, cEventChannelTag, url).map {
                    it.toCEventChannel()
                }
    }

    /**
     * The caller supplies the full URL, and the response is converted to a list of sub-channel
     * beans.
     */
    override fun getCEventSubChannelList(url: String): Flow<List<CEventSubChannelBean>> {
        val tag = cEventSubChannelListTag
        return retrofitApi.getCEventSubChannelList(tag, url)
                .setupForResponseBody(etLog.tag, tag, url)
                .map { it.toCEventSubChannelList() }
    }

    /**
     * Tabs are filtered before conversion, and any tab whose conversion returns null is dropped.
     */
    override fun getCEventTabList(): Flow<List<CEventTabBean>> {
        val api = appData.apiList.apiCEventList
        val tag = cEventTabListTag
        return retrofitApi.getCEventTabList(tag, api)
                .setupForResponseBody(etLog.tag, tag, api)
                .map { tabList ->
                    tabList.filter { !excludedTabKeys.contains(it.id) }.mapNotNull { it.toCEventTab() }
                }
    }
}
