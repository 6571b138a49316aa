/*
 * Declares cover-ad lookup: a batched request over AdRequest pairs that emits one AdBean, a
 * synchronous per-type lookup, and mark, reset and check calls keyed by ad type and url.
 */
package net.lantetix.phone.app.model.repository.repositories

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.AdBean

interface ICoverAdRepository {
    data class AdRequest(val adType: Int, val url: String)

    var ad2Interval: Long

    fun getCoverAd(requests: List<AdRequest>): Single<AdBean>
    /**
     * Returns synchronously and may return null, unlike getCoverAd.
     */
    fun getCoverAdByType(adType: Int): AdBean?
    fun markAd(adType: Int, adUrl: String)
    fun resetAd(adType: Int)
    fun needQueryAd(adType: Int, adUrl: String): Boolean
}
