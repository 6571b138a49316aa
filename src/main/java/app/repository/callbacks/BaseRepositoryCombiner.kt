/*
 * Merges two upstream results into one value as an RxJava BiFunction. The fixed mode decides which
 * repository type the combiner casts to and what types t1 and t2 must have. Besides building the
 * result, each branch writes into that repository: the ad list, the cover ad cache or the favorite
 * ids.
 */
package app.repository.callbacks

import io.reactivex.functions.BiFunction

import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.VideoChannelCategoryBean
import net.lantetix.phone.app.model.data.bean.VideoFavoriteCategoryBean
import net.lantetix.phone.app.model.repository.repositories.impl.BaseRepository
import net.lantetix.phone.app.model.repository.repositories.impl.CoverAdRepository
import net.lantetix.phone.app.model.repository.repositories.impl.CoverageRepository
import net.lantetix.phone.app.model.repository.repositories.impl.VideoChannelCategoryRepository

/**
 * 依 mode 合併兩份資料：0 選出封面廣告、1 將廣告插入列表、其他 同步影音分類的收藏
 */
class BaseRepositoryCombiner(private val repository: BaseRepository, private val mode: Int) : BiFunction<Any?, Any?, Any?> {

    override fun apply(t1: Any?, t2: Any?): Any? {
        return when (mode) {
            1 -> (repository as CoverageRepository).let { coverageRepository ->
                val adList = (t1 as MutableList<AdBean?>)
                (t2 as List<AdBean>).let {
                    // The repository keeps every ad from t2, including ones whose position does
                    // not fit the list.
                    coverageRepository.adList = it
                    it.forEach {
                        val index = it.position
                        // Ads are inserted into t1 in place, one at a time, so each later position
                        // counts against the list as it has already grown. With 3 items and ads at
                        // positions 1 and 3, the first insert makes the size 4, so position 3 then
                        // fits. A position equal to the current size is skipped.
                        if (index in adList.indices) {
                            adList.add(index, it)
                        }
                    }
                }
                adList
            }

            // t1 is kept when t2's adType is 0, or when t1's adType is non-zero and t2's is at
            // least as large. Otherwise t2 wins. With t1 type 2 and t2 type 3, t1 is returned;
            // with t1 type 0 and t2 type 1, t2 is returned.
            0 -> (repository as CoverAdRepository).let { coverAdRepository ->
                (t1 as AdBean).let { coverAd ->
                    (t2 as AdBean).apply {
                        // t2 is cached under its own adType before the comparison, whichever ad is
                        // returned.
                        coverAdRepository.coverAdCache.put(adType, this@apply)

                    }.let { if (it.adType == 0 || (coverAd.adType != 0 && it.adType >= coverAd.adType)) coverAd else it }
                }
            }
            else -> (repository as VideoChannelCategoryRepository).let { videoChannelCategoryRepository ->
                (t1 as List<VideoChannelCategoryBean>).let {
                    (t2 as List<VideoFavoriteCategoryBean>).let { favoriteCategories ->
                        videoChannelCategoryRepository.syncFavoriteIds(it, favoriteCategories)
                    }
                    // The category list t1 is returned; any value returned by syncFavoriteIds is
                    // dropped.
                    it
                }
            }
        }
    }
}
