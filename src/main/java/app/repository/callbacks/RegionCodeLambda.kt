/*
 * Post-processes a region code list in one of three ways chosen by mode, each tied to the
 * repository's default region code.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.data.bean.RegionCodeBean
import net.lantetix.phone.app.model.repository.repositories.impl.RegionCodeRepository

class RegionCodeLambda(private val repository: RegionCodeRepository, private val mode: Int): (List<RegionCodeBean>) -> Any {
    companion object {
        const val REGION_CODE_SUCCESS = 0
        const val COUNTRY_LIST_SUCCESS = 1
    }
    override fun invoke(it: List<RegionCodeBean>): Any {
        return when (mode) {
            REGION_CODE_SUCCESS -> {
                // Ensures the default region is present. For [A, B] without it, the result is
                // [default, A, B]; a list that already holds it comes back as an unchanged copy.
                val mutableList = it.toMutableList()

                if (repository.findTargetCountry(mutableList, repository.defaultRegionCode) == null) {
                    mutableList.add(0, repository.defaultRegionCode)
                }
                mutableList
            }
            COUNTRY_LIST_SUCCESS -> {
                // This mode only caches the list, and callers get Unit.
                repository.cacheCountryList = it
                Unit
            }
            else -> {
                // Any other mode resolves a single region: the default's match in the list, or
                // else the default itself.
                repository.findTargetCountry(it, repository.defaultRegionCode)
                    ?: repository.defaultRegionCode
            }
        }
    }

}
