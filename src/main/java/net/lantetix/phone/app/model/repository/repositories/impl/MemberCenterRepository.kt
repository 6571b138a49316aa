/*
 * Serves member-center data (point info, redeem items, point store and benefit sections, real-time
 * member data) by forwarding each property read to one of three API models that Koin resolves with
 * logTag as a parameter. No results are cached. Each getter call asks its API model again, so
 * every read yields a new Single or Flow.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.BenefitSectionBean
import net.lantetix.phone.app.model.data.bean.MemberRealTimeBean
import net.lantetix.phone.app.model.data.bean.PointInfoBean
import net.lantetix.phone.app.model.data.bean.PointStoreSectionBean
import net.lantetix.phone.app.model.data.bean.RedeemItemBean
import net.lantetix.phone.app.model.repository.api.IMemberXPointApiModel
import net.lantetix.phone.app.model.repository.api.IPointItemApiModel
import net.lantetix.phone.app.model.repository.api.IRealTimeApiModel
import net.lantetix.phone.app.model.repository.repositories.IMemberCenterRepository
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * [IMemberCenterRepository] 的實作，透過 Koin 取得會員點數、點數商品與即時資料的 API model。
 *
 * @property logTag log用的tag
 */
class MemberCenterRepository(
  val logTag: String
) : IMemberCenterRepository, KoinComponent {

  /**
   * Held as Lazy, so Koin resolves each API model only on the first read of a property that uses
   * it, not when the repository is built.
   */
  private val memberXPointApiModel: Lazy<IMemberXPointApiModel> =
    inject { parametersOf(logTag) }
  private val pointItemApiModel: Lazy<IPointItemApiModel> = inject { parametersOf(logTag) }
  private val realTimeApiModel: Lazy<IRealTimeApiModel> = inject { parametersOf(logTag) }

  /**
   * Comes from the same pointItemApiModel as pointItemsList, but as a Flow rather than a Single.
   */
  override val benefitStoreSection: Flow<List<BenefitSectionBean>>
      get() =
    pointItemApiModel.value.getBenefitSection()

  /**
   * Only calls the KoinComponent default, so it uses the same Koin instance that inject relies on.
   */
  override fun getKoin(): Koin = super.getKoin()

  override val memberPointInfo: Single<PointInfoBean>
      get() =
    memberXPointApiModel.value.getPointInfo()

  override val memberRealTime: Single<List<MemberRealTimeBean>>
      get() =
    realTimeApiModel.value.getMemberRealTime()

  override val memberRedeemItemList: Single<List<RedeemItemBean>>
      get() =
    memberXPointApiModel.value.getRedeemItemList()

  /**
   * A single section bean, not a list, unlike the other Single properties here.
   */
  override val pointItemsList: Single<PointStoreSectionBean>
      get() =
    pointItemApiModel.value.getPointItemList()
}
