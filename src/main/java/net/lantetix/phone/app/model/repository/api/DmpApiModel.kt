/*
 * Posts a DMP request to the endpoint configured in app data. The request tag joins "dmp" with the
 * caller's dmpTag so that separate hits can be told apart.
 */
package net.lantetix.phone.app.model.repository.api

import net.lantetix.phone.app.model.data.requestvo.DmpReqVo
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.module.retrofit.EmptyRetrofitCallback
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import org.koin.core.component.inject

class DmpApiModel(
    logTag: String
) : BaseApiModel(logTag), IDmpApiModel {

    private val retrofitApi: IEtRetrofitApi by inject()
    private val appData: IEtAppData by inject()

    override fun hitDmp(reqVo: DmpReqVo, dmpTag: String) {
        val constDmp: String = appData.apiList.constDmp
        val tag = buildReqTag("dmp", dmpTag)
        // enqueue returns at once and hitDmp returns nothing, so the caller cannot observe success
        // or failure.
        retrofitApi.postDmp(tag, constDmp, reqVo)
            .setLogTag(etLog.tag)
            .setRequestTag(tag)
            .enqueue(EmptyRetrofitCallback())
    }
}
