/*
 * Shared network calls, reached in two ways. Callers use the objects returned by rx() and flow()
 * for the Single and Flow forms. Only getRawData is called directly on this interface.
 */
package net.lantetix.phone.app.model.repository.api

import com.google.gson.JsonElement
import io.reactivex.Single
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.AddressItemBean
import net.lantetix.phone.app.model.data.responsevo.FbCommentCountRespVo
import net.lantetix.phone.app.model.data.responsevo.FeatureTutorialRespVo
import net.lantetix.phone.app.model.data.responsevo.GeoCodeRespVo
import net.lantetix.phone.module.retrofit.CompositeCall
import okhttp3.ResponseBody
import retrofit2.Callback

/**
 * Shared APIs (district info, geocode, tutorials, FB comment token and count, raw downloads) in
 * three styles: a callback call here, RxJava Singles through rx() and Kotlin Flows through flow().
 */
interface ICommonApiModel {

    fun flow(): FlowApi

    fun rx(): RxApi

    /**
     * The callback may be null, so the download can start without anyone handling its result.
     */
    fun getRawData(url: String, reqTag: String, compositeCall: CompositeCall, callback: Callback<ResponseBody>?)

    interface RxApi {
        fun getDistrictInfoRx(): Single<AddressItemBean>
        // The locale and coordinates describe one reverse-geocode lookup; toAddress then reads the
        // first result of the response.
        fun getGeocodeRx(locale: Locale, latitude: Double, longitude: Double): Single<GeoCodeRespVo>
        // Parses the body into a generic JSON tree instead of a typed object.
        fun getJsonElementRx(reqTag: String, url: String): Single<JsonElement>
        fun getRawDataRx(reqTag: String, url: String): Single<ResponseBody>
    }

    interface FlowApi {
        fun getDistrictInfoFlow(): Flow<AddressItemBean>
        fun getFeatureTutorialsFlow(): Flow<List<FeatureTutorialRespVo.Section>>
        fun getFbCommentTokenFlow(): Flow<String>
        /**
         * Returns the raw response; getCommentCount reads the count from it and gives 0 when any
         * level is missing.
         */
        fun getFbCommentCountFlow(url: String, token: String): Flow<FbCommentCountRespVo>
        fun getRawDataFlow(reqTag: String, url: String): Flow<ResponseBody>
    }
}
