/*
 * Exposes two independent Singles for an event's main page, its info bean and its live-info list,
 * which callers can subscribe to separately or combine.
 */
package net.lantetix.phone.app.model.repository.repositories

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.NEInfoBean
import net.lantetix.phone.app.model.data.bean.NELiveInfoBean

interface IEventMainRepository {
    val eventInfo: Single<NEInfoBean>
    val liveInfo: Single<List<NELiveInfoBean>>
}
