/*
 * A default region code, a settable cached country list, and the current country fetched as an
 * RxJava Single.
 */
package net.lantetix.phone.app.model.repository.repositories

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.RegionCodeBean

/**
 * Phone region codes (country calling codes).
 */
interface IRegionCodeRepository {
    val defaultRegionCode: RegionCodeBean
    var cacheCountryList: List<RegionCodeBean>?
    fun getCountry(): Single<RegionCodeBean>
}
