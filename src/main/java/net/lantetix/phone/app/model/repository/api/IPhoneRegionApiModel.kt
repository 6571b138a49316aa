/*
 * Fetches the list of phone region codes, emitted once through an RxJava Single.
 */
package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.RegionCodeBean

interface IPhoneRegionApiModel {
    fun getRegionCodeList(): Single<List<RegionCodeBean>>
}
