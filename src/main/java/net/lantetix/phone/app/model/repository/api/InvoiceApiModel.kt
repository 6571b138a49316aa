/*
 * Fetches invoice prize information and invoice resources through an injected Retrofit API, taking
 * each endpoint from the injected app data's API list and converting responses into beans. getInfo
 * yields an RxJava Single, while getResources yields a coroutine Flow.
 */
package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import net.lantetix.phone.BuildConfig
import net.lantetix.phone.app.model.data.bean.InvoicePrizeBean
import net.lantetix.phone.app.model.data.bean.InvoiceResBean
import net.lantetix.phone.app.model.data.queryvo.GetInvoiceInfoQueryVo
import net.lantetix.phone.app.model.data.responsevo.toInvoicePrize
import net.lantetix.phone.app.model.data.responsevo.toInvoiceRes
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.kotlin.extension.setRetrofitSettings
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import org.koin.core.component.inject

class InvoiceApiModel(logTag: String)
    : BaseApiModel(logTag), IInvoiceApiModel {

    /**
     * Resolved once on first use by build type; the same key goes into the API call and into
     * setRetrofitSettings.
     */
    private val invoiceKey: String by lazy {
        if (BuildConfig.DEBUG) "YOUR_DEBUG_INVOICE_KEY" else "YOUR_RELEASE_INVOICE_KEY"
    }

    private val retrofitApi by inject<IEtRetrofitApi>()

    private val appData by inject<IEtAppData>()

    override fun getInfo(): Single<InvoicePrizeBean> {
        // The query object is built from the configured endpoint; the !! makes a null build result
        // throw before any request is made.
        return appData.apiList.apiGetInvoiceInfo
            .let { GetInvoiceInfoQueryVo().build(it) }
            .let { getInfo ->
                retrofitApi.getInvoiceInfo(invoiceKey, getInfo!!)
                    .setRetrofitSettings(etLog.tag, invoiceKey, getInfo)
            }
            .map { it.toInvoicePrize() }
    }

    override fun getResources(): Flow<InvoiceResBean> {
        // The literal request name is passed both to the call and to setupForResponseBody, and the
        // body is mapped with the Flow map operator.
        return appData.apiList.rsInvoiceResources
            .let { resourceUrl ->
                retrofitApi.getInvoiceResources("get_invoice_resources", resourceUrl)
                    .setupForResponseBody(etLog.tag, "get_invoice_resources", resourceUrl)
            }
            .map { it.toInvoiceRes() }
    }

}
