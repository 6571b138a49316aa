/*
 * Fetches a cover ad by running a list of ad requests in order and keeping the last response with
 * a real ad type, while caching every fetched response by its type. Marking ads, resetting them
 * and deciding whether to query one are handed to the cover ad model, with ad2Interval passed as
 * the interval for that decision.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.util.HashMap
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.responsevo.PrimaryAdRespVo
import net.lantetix.phone.app.model.data.responsevo.toAd
import net.lantetix.phone.app.model.repository.api.IAdApiModel
import net.lantetix.phone.app.model.repository.models.IAdCoverModel
import net.lantetix.phone.app.model.repository.repositories.ICoverAdRepository
import net.lantetix.phone.common.constant.EtConst
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import rxutil.RxSingles

/**
 * Ad repository to fetch the Ad from server by Rx.
 */
class CoverAdRepository(logTag: String): BaseRepository(logTag), ICoverAdRepository {

    /**
     * Passed to needQueryAd as the interval; it is 0 until set.
     */
    override var ad2Interval: Long = 0

    private val adApiModel: IAdApiModel by inject { parametersOf(logTag) }

    private val adCoverModel: IAdCoverModel by inject { parametersOf(logTag) }

    /**
     * Filled as responses arrive, one entry per ad type, so a newer response of the same type
     * replaces the older one; AD_TYPE_NONE responses are stored too.
     */
    private val coverAdCache = HashMap<Int, AdBean>()

    override fun getCoverAd(requests: List<ICoverAdRepository.AdRequest>): Single<AdBean> {
        // Empty ad as the initial value; each request falls back to the previous result on error.
        val zero: Single<AdBean> = Single.just(PrimaryAdRespVo().toAd())
        // Each step zips the chain so far with the next request; if that step fails, the previous
        // chain is used instead. If the final ad has type AD_TYPE_NONE, the filter leaves the
        // Maybe empty and toSingle() fails with NoSuchElementException.
        return requests
                .fold(zero) { last, next ->
                    return@fold last.zipWith(
                        RxSingles.transform(10, adApiModel.rx().getCoverAdRx(next.adType, next.url)),
                        BiFunction<AdBean, AdBean, AdBean> { prev, latest ->
                            coverAdCache[latest.adType] = latest
                            // Example: with requests A then B, if A returns a real type and B
                            // returns NONE, the result is A; if both return real types, B wins.
                            if (latest.adType != EtConst.AD_TYPE_NONE) latest else prev
                        })
                            .onErrorResumeNext { _: Throwable -> last }
                }
                .filter { it.adType != EtConst.AD_TYPE_NONE }
                .toSingle()
    }

    /**
     * Returns null until getCoverAd has fetched a response of that type.
     */
    override fun getCoverAdByType(adType: Int): AdBean? = coverAdCache[adType]

    override fun markAd(adType: Int, adUrl: String) = adCoverModel.markAd(adType, adUrl)

    override fun needQueryAd(adType: Int, adUrl: String): Boolean = adCoverModel.needQueryAd(adType, adUrl, ad2Interval)

    override fun resetAd(adType: Int) = adCoverModel.resetAd(adType)

}
