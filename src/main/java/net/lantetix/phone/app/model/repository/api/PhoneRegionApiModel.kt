/*
 * Fetches phone region codes as an RxJava Single: the Retrofit call gets a request tag and a URL
 * from app data, is tagged for logging, becomes a Single through toRxAble, and each response is
 * mapped to a list of RegionCodeBean.
 */
package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import java.util.UUID
import net.lantetix.phone.app.model.data.bean.RegionCodeBean
import net.lantetix.phone.app.model.data.responsevo.toRegionCodeList
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import org.koin.core.component.inject

class PhoneRegionApiModel(logTag: String) : BaseApiModel(logTag), IPhoneRegionApiModel {

    private val retrofitApi: IEtRetrofitApi by inject()

    private val appData: IEtAppData by inject()

    /**
     * Made once per instance on first use, so all requests from one instance share it.
     */
    private val requestTag: String by lazy {
        UUID.randomUUID().toString()
    }

    override fun getRegionCodeList(): Single<List<RegionCodeBean>> {
        val requestUrl = appData.apiList.apiPhoneRegions
        return retrofitApi.getRegionCode(requestTag, requestUrl)
            .setLogTag(etLog.tag)
            .setRequestTag(requestTag)
            .toRxAble()
            .map { respVo -> respVo.toRegionCodeList() }
    }
}
