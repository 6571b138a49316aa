package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.responsevo.AdListRespVo
import net.lantetix.phone.module.retrofit.CompositeCall
import retrofit2.Callback

/**
 * Ad requests come in two styles: a callback call with a cancellable request tag, and RxJava
 * Singles.
 */
interface IAdApiModel {

    /**
     * Get list of advertisements
     *
     * @param reqTag used to identify the request and cancel it
     * @param adType the ad type
     * @param subMenuId sub menu's menu id
     * @param callback response callback
     */
    fun postAdList(
        reqTag: String,
        adType: String,
        subMenuId: Long,
        compositeCall: CompositeCall,
        callback: Callback<AdListRespVo>
    )

    /**
     * API with RxJava
     */
    fun rx(): RxApi

    /**
     * RxApi methods take no request tag or callback, unlike postAdList.
     */
    interface RxApi {

        fun getAdsRx(adType: String, subMenuId: Long): Single<List<AdBean>>

        /**
         * adType is an Int here but a String in getAdsRx.
         */
        fun getCoverAdRx(adType: Int, url: String): Single<AdBean>
    }
}
