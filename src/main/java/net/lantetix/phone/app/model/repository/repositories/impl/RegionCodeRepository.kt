/*
 * Gets the user's region code by fetching the whole region list from the API and caching it. It
 * then picks the entry that matches the default Taiwan code. If no entry matches, it falls back to
 * that default.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.RegionCodeBean
import net.lantetix.phone.app.model.data.responsevo.RegionCodeRespVo
import net.lantetix.phone.app.model.data.responsevo.toRegionCode
import net.lantetix.phone.app.model.repository.api.IPhoneRegionApiModel
import net.lantetix.phone.app.model.repository.repositories.IRegionCodeRepository
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class RegionCodeRepository(logTag: String) : BaseRepository(logTag), IRegionCodeRepository {

    /**
     * The API model is resolved through the container with this repository's log tag as its
     * parameter.
     */
    private val regionApi: IPhoneRegionApiModel by inject { parametersOf(logTag) }

    /**
     * Built once per instance. It is the match target and also the fallback.
     */
    override val defaultRegionCode: RegionCodeBean = RegionCodeRespVo.newTaiwan().toRegionCode()

    /**
     * Null until a getCountry call succeeds. A failed call leaves the earlier value in place.
     */
    override var cacheCountryList: List<RegionCodeBean>? = null

    // First entry with the same country code and calling code as the target, or null
    internal fun findTargetCountry(list: List<RegionCodeBean>, target: RegionCodeBean): RegionCodeBean? =
            list.firstOrNull {
                it.countryCode == target.countryCode && it.countryCallingCode == target.countryCallingCode
            }

    override fun getCountry(): Single<RegionCodeBean> =

            // call API
            regionApi.getRegionCodeList()
                    // cache common country list
                    .doOnSuccess {
                        // The full list is cached before the map step, so cacheCountryList holds
                        // every entry even though only one entry is emitted.
                        cacheCountryList = it
                    }
                    // get default value (TW)
                    .map {
                        // If no entry has both the same country code and the same calling code,
                        // the default itself is emitted, so this Single never emits null.
                        findTargetCountry(it, defaultRegionCode) ?: defaultRegionCode
                    }

}
