/*
 * Requests the company list from the configured URL and exposes it as a Flow of DongsenBannerBean.
 * The same literal is passed to the API call and to setupForResponseBody.
 */
package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import net.lantetix.phone.app.model.data.bean.DongsenBannerBean
import net.lantetix.phone.app.model.data.responsevo.toBanner
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import org.koin.core.component.inject

class DongsenApiModel(
    logTag: String
) : BaseApiModel(logTag), IDongsenApiModel {

    private val retrofitApi: IEtRetrofitApi by inject()
    private val appData: IEtAppData by inject()

    override fun requestDongsenCompanyList(): Flow<DongsenBannerBean> {
        val url = appData.apiList.apiDongsenCompanyList
        return retrofitApi.getDongsenCompanyList("dongsen_company_list", url)
            .setupForResponseBody(etLog.tag, "dongsen_company_list", url)
            .catch { cause -> etLog.e(cause.toString()) }
            .map { it.toBanner() }
    }

    companion object
}
