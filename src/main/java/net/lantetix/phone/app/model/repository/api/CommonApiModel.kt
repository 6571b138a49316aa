/*
 * Exposes shared HTTP endpoints in three call styles: coroutine Flow, RxJava Single, and an
 * enqueued Retrofit callback. Each method takes its endpoint from the injected app data's API
 * list, or from a URL it builds or receives. It passes a request tag to the Retrofit interface,
 * attaches log and request tags, and maps the response into the type callers want. flow() and rx()
 * return this same instance seen through the narrower interface, so both styles share one set of
 * injected dependencies and tags.
 */
package net.lantetix.phone.app.model.repository.api

import com.google.gson.JsonElement
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import net.lantetix.phone.app.model.data.bean.AddressItemBean
import net.lantetix.phone.app.model.data.requestvo.FrCommon001ReqVo
import net.lantetix.phone.app.model.data.responsevo.FbCommentCountRespVo
import net.lantetix.phone.app.model.data.responsevo.FeatureTutorialRespVo
import net.lantetix.phone.app.model.data.responsevo.GeoCodeRespVo
import net.lantetix.phone.app.model.data.responsevo.decryptToken
import net.lantetix.phone.app.model.data.responsevo.toAddressItem
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.kotlin.extension.async
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.module.retrofit.CompositeCall
import net.lantetix.phone.module.retrofit.SimpleRetrofitCallback
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import net.lantetix.phone.utils.EtApiUtils
import net.lantetix.phone.utils.LocationUtil
import okhttp3.ResponseBody
import org.koin.core.component.inject
import retrofit2.Callback

class CommonApiModel(logTag: String) : BaseApiModel(logTag), ICommonApiModel, ICommonApiModel.RxApi, ICommonApiModel.FlowApi {

    //注入 Koin
    private val retrofitApi: IEtRetrofitApi by inject()
    /**
     * Koin resolves both delegates on first access, not at construction.
     */
    private val appData: IEtAppData by inject()

    // Request tags, built once on first use
    private val districtInfoTag: String by lazy { buildReqTag("district_info") }
    private val featureTutorialTag: String by lazy { buildReqTag("feature_tutorial") }
    private val geocodeTag: String by lazy { buildReqTag("geocode") }
    /**
     * Unlike the lazy tags above, these two are not passed through buildReqTag.
     */
    private val fbCommentTokenTag = "fb_comment_token"
    private val fbCommentCountTag = "fb_comment_count"

    /**
     * Gives this function a JVM name other than getRetrofitApi, so it cannot collide with the
     * getter Kotlin generates for the delegated retrofitApi property.
     */
    @JvmName("retrofitApi")
    private fun getRetrofitApi(): IEtRetrofitApi = retrofitApi

    override fun flow(): ICommonApiModel.FlowApi {
        return this
    }

    override fun rx(): ICommonApiModel.RxApi {
        return this
    }

    //<editor-fold desc="API: 取得 區域代碼">
    override fun getDistrictInfoFlow(): Flow<AddressItemBean> {
        // The district request is built with no arguments, so every call sends the same body.
        val requestBody = FrCommon001ReqVo()
        val api = appData.apiList.apiFrCommon001
        val reqTag = districtInfoTag
        // setupForResponseBody receives the log tag, request tag and endpoint, and its output is
        // mapped into an AddressItemBean.
        return getRetrofitApi()
            .postFrCommon001Flow(reqTag, api, requestBody)
            .setupForResponseBody(etLog.tag, reqTag, api)
            .map { resp -> resp.toAddressItem() }
    }

    override fun getDistrictInfoRx(): Single<AddressItemBean> {
        val requestBody = FrCommon001ReqVo()
        val api = appData.apiList.apiFrCommon001
        val reqTag = districtInfoTag
        // toRxAble turns the configured call into a Single, and async() is applied after the
        // mapping step.
        return getRetrofitApi()
            .postFrCommon001Rx(reqTag, api, requestBody)
            .setLogTag(etLog.tag)
            .setRequestTag(reqTag)
            .toRxAble()
            .map { response -> response.toAddressItem() }
            .async()
    }
    //</editor-fold>

    override fun getFeatureTutorialsFlow(): Flow<List<FeatureTutorialRespVo.Section>> {
        val api = appData.apiList.rsTutorial
        val reqTag = featureTutorialTag
        return getRetrofitApi()
            .getFeatureTutorialsFlow(reqTag, api)
            .setupForResponseBody(etLog.tag, reqTag, api)
            .map { resp -> resp.sections.orEmpty() }
    }

    override fun getGeocodeRx(locale: Locale, latitude: Double, longitude: Double): Single<GeoCodeRespVo> {
        val reqTag = geocodeTag
        // The URL is built from the locale and coordinates, not from the API list. Explicit io and
        // main-thread schedulers are set before async() is applied.
        return getRetrofitApi()
            .getGeocodeRx(reqTag, LocationUtil.buildGeocodeUrl(locale, latitude, longitude))
            .setLogTag(etLog.tag)
            .setRequestTag(reqTag)
            .toRxAble()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .async()
    }

    override fun getFbCommentTokenFlow(): Flow<String> {
        val api = appData.apiList.apiFbCommentToken
        val reqTag = fbCommentTokenTag
        return getRetrofitApi()
            .getFbCommentTokenFlow(reqTag, api)
            .setupForResponseBody(etLog.tag, reqTag, api)
            .map { resp -> resp.decryptToken }
    }

    override fun getFbCommentCountFlow(url: String, token: String): Flow<FbCommentCountRespVo> {
        // Blank input is reported as a flow that throws when collected, so the error reaches the
        // collector instead of the caller. The token is checked first, so if both values are blank
        // the message is "token is blank".
        if (token.isBlank()) {
            return flow { throw IllegalArgumentException("token is blank") }
        }
        if (url.isBlank()) {
            return flow { throw IllegalArgumentException("url is blank") }
        }
        val api = EtApiUtils.buildFbCommentCountUrl(url, token)
        val reqTag = fbCommentCountTag
        return getRetrofitApi()
            .getFbCommentCountFlow(reqTag, api!!)
            .setupForResponseBody(etLog.tag, reqTag, api)
    }

    /**
     * The Retrofit call gets the caller's tag as given, while the request tag is passed through
     * buildReqTag.
     */
    override fun getJsonElementRx(reqTag: String, url: String): Single<JsonElement> {
        return getRetrofitApi().getJsonElementRx(reqTag, url)
            .setLogTag(etLog.tag)
            .setRequestTag(buildReqTag(reqTag))
            .toRxAble()
            .async()
    }

    override fun getRawData(
        url: String,
        reqTag: String,
        compositeCall: CompositeCall,
        callback: Callback<ResponseBody>?
    ) {
        // Attaching to the CompositeCall groups this call with others held there. The callback may
        // be null and is handed to SimpleRetrofitCallback as is. Here the request tag is not
        // passed through buildReqTag.
        getRetrofitApi().getRawData(reqTag, url)
            .setLogTag(etLog.tag)
            .setRequestTag(reqTag)
            .attachTo(compositeCall)
            .enqueue(SimpleRetrofitCallback(reqTag, callback))
    }

    override fun getRawDataRx(reqTag: String, url: String): Single<ResponseBody> {
        return getRetrofitApi().getRawDataRx(reqTag, url)
            .setLogTag(etLog.tag)
            .setRequestTag(buildReqTag(reqTag))
            .toRxAble()
            .async()
    }

    override fun getRawDataFlow(reqTag: String, url: String): Flow<ResponseBody> {
        // The caller's URL is passed to setupForResponseBody in the place where other methods pass
        // their endpoint.
        return getRetrofitApi().getRawDataFlow(reqTag, url)
            .setupForResponseBody(etLog.tag, reqTag, url)
    }
}
