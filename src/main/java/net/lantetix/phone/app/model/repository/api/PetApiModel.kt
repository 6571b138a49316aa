/*
 * Fetches the pet list and the pet promotion banners through the same steps. Each method reads its
 * endpoint url from the injected app data and builds a request tag. It then asks the Retrofit API
 * for a response-body Flow and passes that through setupForResponseBody with the log tag, request
 * tag and url. Finally it maps the body to beans.
 */
package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import net.lantetix.phone.app.model.data.bean.BannerPromoBean
import net.lantetix.phone.app.model.data.bean.PetBean
import net.lantetix.phone.app.model.data.responsevo.toBannerList
import net.lantetix.phone.app.model.data.responsevo.toPetList
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import org.koin.core.component.inject

/**
 * [IPetApiModel] implementation: the pet list and the promotion banners of the pet member center.
 */
class PetApiModel(logTag: String) : BaseApiModel(logTag), IPetApiModel {

    /**
     * Koin's inject delegate resolves both dependencies lazily, on first use.
     */
    private val retrofitApi: IEtRetrofitApi by inject()
    private val appData: IEtAppData by inject()

    override fun getPetList(): Flow<List<PetBean>> {
        val url = appData.apiList.apiPetPetList
        // Gives "req_tag_pet_list", since buildReqTag joins its parts with "_" after the
        // "req_tag_" prefix.
        val reqTag = buildReqTag("pet_list")
        return retrofitApi.getPetListFlow(reqTag, url)
            .setupForResponseBody(etLog.tag, reqTag, url)
            .map { body -> body.toPetList() }
    }

    /**
     * Follows the same steps as getPetList, with its own url, request tag and body mapping.
     */
    override fun getBannerList(): Flow<List<BannerPromoBean>> {
        val url = appData.apiList.apiPetBanners
        val reqTag = buildReqTag("pet_banner_list")
        return retrofitApi.getBannerPromoFlow(reqTag, url)
            .setupForResponseBody(etLog.tag, reqTag, url)
            .map { body -> body.toBannerList() }
    }
}
