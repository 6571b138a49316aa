/*
 * Extends the have-read contract with coverage loading. getCoverageNews takes the Single from
 * getCoverage back as an argument, so the news list is built together with a coverage request the
 * caller supplies.
 */
package net.lantetix.phone.app.model.repository.repositories

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.CoverageBean
import net.lantetix.phone.app.model.data.bean.TrimmedNewsBean
import net.lantetix.phone.common.adapterdata.AdapterData

interface ICoverageRepository : IHaveReadIdRepository {
    val trimmedList: List<TrimmedNewsBean>
    val adList: List<AdBean>
    /**
     * Searches the list passed in, not trimmedList, matching on both news id and type; the
     * implementation decides what Int a missing item yields.
     */
    fun findPositionInList(list: List<TrimmedNewsBean>, newsId: Long, type: Short): Int
    fun getCoverage(url: String, coverageId: Long): Single<CoverageBean>
    fun getCoverageNews(
        url: String,
        coverageId: Long,
        coverageSingle: Single<CoverageBean>
    ): Single<List<AdapterData>>
}
