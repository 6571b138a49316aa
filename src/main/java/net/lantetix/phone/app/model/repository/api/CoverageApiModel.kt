/*
 * Fetches coverage data as an RxJava Single, either from a ready URL or from an id. The id
 * overload builds the URL from the id, a country code and the configured coverage endpoint, then
 * delegates to the URL overload. The URL overload runs the request and converts the response to a
 * CoverageBean.
 */
package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.lantetix.phone.app.model.data.bean.CoverageBean
import net.lantetix.phone.app.model.data.queryvo.CoverageQueryVo
import net.lantetix.phone.app.model.data.responsevo.CoverageRespVo
import net.lantetix.phone.app.model.data.responsevo.toCoverage
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import net.lantetix.phone.utils.CountryCodeUtils
import org.koin.core.component.inject

class CoverageApiModel(logTag: String) : BaseApiModel(logTag), ICoverageApiModel {

    private val retrofitApi: IEtRetrofitApi by inject()
    private val appData: IEtAppData by inject()

    /**
     * Computed once per instance, so every id-based request from this model sends the same country
     * code.
     */
    private val countryCode: String = CountryCodeUtils.getCountryCodeForChina()

    // Used both as the request tag and the cache key of the call
    private val coverageTag: String by lazy {
        buildReqTag("coverage")
    }

    /**
     * map sits after observeOn, so toCoverage runs on the main thread.
     */
    override fun getCoverage(url: String): Single<CoverageBean> {
        return retrofitApi.getCoverageItemRx(coverageTag, url)
            .setLogTag(etLog.tag)
            .setRequestTag(coverageTag)
            .toRxAble()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(CoverageRespVo::toCoverage)
    }

    override fun getCoverage(id: Long): Single<CoverageBean> {
        // If build returns null, the !! throws directly from getCoverage rather than producing an
        // error Single.
        val url = CoverageQueryVo(id, countryCode).build(appData.apiList.apiCoverage)!!
        return getCoverage(url)
    }
}
