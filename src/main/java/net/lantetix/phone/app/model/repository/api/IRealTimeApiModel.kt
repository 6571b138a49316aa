package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.MemberRealTimeBean
import net.lantetix.phone.app.model.data.bean.RealTimeBean

/**
 * Real-time news and member pin board messages.
 */
interface IRealTimeApiModel {
    fun getNewsRealTime(): Single<List<RealTimeBean>>
    fun getMemberRealTime(): Single<List<MemberRealTimeBean>>
}
