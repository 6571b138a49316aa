/*
 * Fetches ad data over Retrofit in two styles: a callback form for the ad list, and Rx Single
 * forms for the ad list and a cover ad. Ad list requests build an AdListReqVo from the ad type and
 * sub-menu id, then post it to the ad list endpoint held in the injected app data. The cover ad is
 * fetched from a url the caller passes in. All three calls set the log tag, a request tag and a
 * retry limit of 0 before they run.
 */
package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.api.lambda.AdMapper
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.requestvo.AdListReqVo
import net.lantetix.phone.app.model.data.responsevo.AdListRespVo
import net.lantetix.phone.app.model.data.responsevo.toAdList
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.module.retrofit.CompositeCall
import net.lantetix.phone.module.retrofit.SimpleRetrofitCallback
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import org.koin.core.component.inject
import retrofit2.Callback

class AdApiModel(logTag: String) : BaseApiModel(logTag), IAdApiModel, IAdApiModel.RxApi {
    private val retrofitApi by inject<IEtRetrofitApi>()
    private val appData by inject<IEtAppData>()

    /**
     * Returns the same instance, so one object serves both the callback interface and the Rx
     * interface.
     */
    override fun rx(): IAdApiModel.RxApi = this

    override fun postAdList(
        reqTag: String,
        adType: String,
        subMenuId: Long,
        compositeCall: CompositeCall,
        callback: Callback<AdListRespVo>
    ) {
        val reqVo = AdListReqVo().also {
            it.type = adType
            it.subMenuId = subMenuId
        }
        // Unlike the Rx methods, this takes its request tag from the caller. It attaches the call
        // to compositeCall and wraps the caller's callback in SimpleRetrofitCallback.
        retrofitApi.postAdList(reqTag, appData.apiList.apiAdList, reqVo)
            .setRetryLimit(0)
            .attachTo(compositeCall)
            .setLogTag(etLog.tag)
            .setRequestTag(reqTag)
            .enqueue(SimpleRetrofitCallback(reqTag, callback))
    }

    /**
     * The request runs on the io scheduler, but toAdList runs after observeOn, so mapping
     * happens on the main thread.
     */
    override fun getAdsRx(adType: String, subMenuId: Long): Single<List<AdBean>> {
        val reqVo = AdListReqVo().also {
            it.type = adType
            it.subMenuId = subMenuId
        }

        // reqVo.type was just set to adType, so this branches on adType. For example, "list" with
        // sub-menu id 5 gives buildReqTag("ad_list", 5), while "banner" gives
        // buildReqTag("banner", 5).
        val reqTag = if (reqVo.type == "list") buildReqTag("ad_list", reqVo.subMenuId) else buildReqTag(adType, reqVo.subMenuId)
        return retrofitApi.postAdListRx(reqTag, appData.apiList.apiAdList, reqVo)
            .setLogTag(etLog.tag)
            .setRequestTag(reqTag)
            .setRetryLimit(0)
            .toRxAble()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { it.toAdList() }
    }

    /**
     * adType appears in the request tag and is also set on the AdBean once AdMapper has built it.
     */
    override fun getCoverAdRx(adType: Int, url: String): Single<AdBean> {
        // The request tag uses the "ad_cover" prefix with the numeric adType, so it does not
        // depend on the url.
        val reqTag = buildReqTag("ad_cover", adType)
        return retrofitApi.getPrimaryAdRx(reqTag, url)
            .setLogTag(etLog.tag)
            .setRequestTag(reqTag)
            .setRetryLimit(0)
            .toRxAble()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(AdMapper)
            .map { it!!.apply { this.adType = adType } }
    }
}
