/*
 * Exposes member-center data as five read-only properties. Four are RxJava Singles, and
 * benefitStoreSection is a coroutine Flow, so callers need both styles.
 */
package net.lantetix.phone.app.model.repository.repositories

import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.BenefitSectionBean
import net.lantetix.phone.app.model.data.bean.MemberRealTimeBean
import net.lantetix.phone.app.model.data.bean.PointInfoBean
import net.lantetix.phone.app.model.data.bean.PointStoreSectionBean
import net.lantetix.phone.app.model.data.bean.RedeemItemBean

interface IMemberCenterRepository {
    val memberPointInfo: Single<PointInfoBean>
    val memberRealTime: Single<List<MemberRealTimeBean>>
    /**
     * As a Flow, this can emit more than once, unlike the Singles beside it.
     */
    val benefitStoreSection: Flow<List<BenefitSectionBean>>
    val memberRedeemItemList: Single<List<RedeemItemBean>>
    val pointItemsList: Single<PointStoreSectionBean>
}
