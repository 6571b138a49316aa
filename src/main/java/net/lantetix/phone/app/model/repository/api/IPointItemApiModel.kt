package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.BenefitSectionBean
import net.lantetix.phone.app.model.data.bean.PointStoreSectionBean

/**
 * Point store items; a null category or size leaves that filter out of the query.
 */
interface IPointItemApiModel {
    fun getBenefitSection(category: String? = null, size: Int? = null): Flow<List<BenefitSectionBean>>
    fun getPointItemList(category: String? = null, size: Int? = null): Single<PointStoreSectionBean>
}
