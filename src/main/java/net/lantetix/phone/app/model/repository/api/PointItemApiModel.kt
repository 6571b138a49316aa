/*
 * Builds point-store and benefit requests from an optional category and size, sends them through
 * the injected Retrofit API and maps the responses into section beans. Benefit sections come back
 * as a coroutine Flow and point items as an RxJava Single. Each call takes its base URL from the
 * app data's API list and uses one request tag for both the call and its logging.
 */
package net.lantetix.phone.app.model.repository.api

import app.api.lambda.RequestTagProvider
import app.api.lambda.StoreSectionMapper
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import net.lantetix.phone.app.model.data.bean.BenefitSectionBean
import net.lantetix.phone.app.model.data.bean.PointStoreSectionBean
import net.lantetix.phone.app.model.data.queryvo.PointItemsQueryVo
import net.lantetix.phone.app.model.data.responsevo.toSections
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import org.koin.core.component.inject

/**
 * A model for PointStore api calling.
 */
class PointItemApiModel(logTag: String) : BaseApiModel(logTag), IPointItemApiModel {

    private val retrofitApi: Lazy<IEtRetrofitApi> = inject()
    private val appData: Lazy<IEtAppData> = inject()
    /**
     * Each tag is created on first use and then reused for every later request of that kind.
     */
    private val pointItemRequestTag: Lazy<String> = lazy(RequestTagProvider(this, 1))
    private val benefitRequestTag: Lazy<String> = lazy(RequestTagProvider(this, 0))

    override fun getBenefitSection(category: String?, size: Int?): Flow<List<BenefitSectionBean>> {
        // The query object combines category, size and the benefit endpoint into the request URL;
        // build returns a nullable value, so the `!!` below throws if it yields null.
        val bodyParams = PointItemsQueryVo(
            category = category,
            size = size
        ).build(appData.value.apiList.apiStoreItems)
        val requestTag = benefitRequestTag.value

        // The response body is set up with the same log tag, request tag and URL before each
        // emitted response is converted into a list of sections.
        return retrofitApi.value
            .getPointBenefitSection(
                requestTag = requestTag,
                url = bodyParams!!
            ).setupForResponseBody(
                logTag = etLog.tag,
                reqTag = requestTag,
                url = bodyParams
            ).map { it.toSections() }
    }

    override fun getPointItemList(category: String?, size: Int?): Single<PointStoreSectionBean> {
        val bodyParams = PointItemsQueryVo(
            category = category,
            size = size
        ).build(appData.value.apiList.apiPointItems)
        val requestTag = pointItemRequestTag.value

        // The call is tagged for logging, turned into a Single and mapped into one store section
        // bean.
        return retrofitApi.value.getPointItemList(
            requestTag = requestTag,
            url = bodyParams!!
        ).setLogTag(etLog.tag)
            .setRequestTag(requestTag)
            .toRxAble()
            .map(StoreSectionMapper)
    }
}
