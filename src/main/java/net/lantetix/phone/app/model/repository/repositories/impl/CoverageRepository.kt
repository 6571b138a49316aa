/*
 * Loads a coverage and its news list, merges in list ads, and keeps the last news and ads in
 * memory for later lookups. getCoverage fetches by url or by id and refreshes the read-state ids
 * on success. getCoverageNews zips the coverage's news with an ad request, stores both, and falls
 * back to the stored news when loading fails. trimmedList and findPositionInList work on that
 * stored news, so they only yield items after a successful getCoverageNews.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import android.net.Uri
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.CoverageBean
import net.lantetix.phone.app.model.data.bean.CoverageNewsBean
import net.lantetix.phone.app.model.data.bean.TrimmedNewsBean
import net.lantetix.phone.app.model.data.bean.toTrimmedNewsList
import net.lantetix.phone.app.model.data.responsevo.CoverageNewsRespVo
import net.lantetix.phone.app.model.repository.api.IAdApiModel
import net.lantetix.phone.app.model.repository.api.ICoverageApiModel
import net.lantetix.phone.app.model.repository.models.impl.MultiHaveReadIdModel
import net.lantetix.phone.app.model.repository.repositories.ICoverageRepository
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.kotlin.extension.NotExistCallback
import net.lantetix.phone.utils.EtAppController
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class CoverageRepository(logTag: String) : HaveReadIdRepository(logTag), ICoverageRepository {

    companion object {
        private const val AD_LIST_KEY = "o"
    }

    /**
     * Null until a getCoverageNews zip succeeds; later failures return this value instead of
     * erroring.
     */
    private var newsList: List<CoverageNewsBean>? = null

    override val haveReadIdModel: MultiHaveReadIdModel by inject()
    private val coverageApiModel:
            ICoverageApiModel by inject {
        parametersOf(
            logTag
        )
    }
    private val adApiModel: IAdApiModel by inject {
        parametersOf(
            logTag
        )
    }
    private val adListKey: String = AD_LIST_KEY
    /**
     * Stays an empty list until the first successful zip, then is replaced by each new result.
     */
    override var adList: List<AdBean> = listOf()
        private set

    init {
        // Runs at construction, so these read-id models exist before getCoverage first triggers
        // refreshHaveRead.
        haveReadIdModel.createImageModel(1, 5)
        haveReadIdModel.createVideoModel(1)
    }

    override fun getCoverage(url: String, coverageId: Long): Single<CoverageBean> {
        // An empty url selects the id lookup; otherwise the url is used and coverageId is ignored.
        val coverageBeanSingle = if (url.isEmpty()) {
            coverageApiModel.getCoverage(coverageId)
        } else {
            coverageApiModel.getCoverage(url)
        }

        // The read-state refresh runs only on success; errors pass through unchanged.
        return coverageBeanSingle.doOnSuccess { refreshHaveRead() }
    }

    override fun getCoverageNews(
        url: String,
        coverageId: Long,
        coverageSingle: Single<CoverageBean>
    ): Single<List<AdapterData>> {

        var cid = coverageId

        // The url's "cid" query parameter replaces coverageId; a missing or non-numeric value
        // gives 0, e.g. "?cid=12" gives 12, while "?cid=ab" logs the exception and gives 0.
        if (url.isNotEmpty()) {
            cid = Uri.parse(url).run {
                getQueryParameter("cid")?.let {
                    try {
                        java.lang.Long.parseLong(it)
                    } catch (numberFormatException: NumberFormatException) {
                        etLog.e(numberFormatException, "[getCoverage] url: $url")
                        0L
                    }
                } ?: 0L
            }

            if (cid == 0L) {
                etLog.e("getCoverage(url): Cid is not found(url: $url)")
            }
        }

        // Ads are requested only for a nonzero cid when list ads aren't disabled for this key; ad
        // errors become an empty list, so they never fail the zip.
        val adSingle: Single<List<AdBean>> = if (cid != 0L && !EtAppController.isListAdDisabled(adListKey)) {
            adApiModel.rx().getAdsRx("list", cid)
                .onErrorReturn { emptyList() }
        } else {
            Single.just(listOf())
        }

        // Both sources must succeed before the zip stores newsList and adList. If the coverage
        // fails, the previously stored news is emitted, or the error is rethrown when none exists.
        // Each item is then cast to AdapterData.
        return coverageSingle.map { coverage -> coverage.news }
            .zipWith(
                adSingle,
                BiFunction<List<CoverageNewsBean>, List<AdBean>, List<CoverageNewsBean>> { newsList, adList ->
                    this.newsList = newsList
                    this.adList = adList
                    newsList
                }).onErrorReturn { error ->
                newsList ?: throw error
            }
            .map { list -> list.map { it as AdapterData } }
    }

    override val trimmedList: List<TrimmedNewsBean>
        get() {
            // Before any successful load, NotExistCallback is invoked and an empty list is
            // returned.
            if (newsList == null) {
                NotExistCallback()
                return emptyList()
            }

            // Only news-type entries are kept, so indexes from findPositionInList refer to this
            // trimmed list, not the full news list.
            return newsList!!.filter { it.dataType == CoverageNewsRespVo.DATA_TYPE_NEWS }.toTrimmedNewsList()
        }

    /**
     * Linear scan returning the first index where both id and type match, or -1. For example, with
     * [(5,1),(5,2)], id 5 and type 2 give 1.
     */
    override fun findPositionInList(list: List<TrimmedNewsBean>, newsId: Long, type: Short): Int {
        if (list.isEmpty()) {
            return -1
        }

        for (i in list.indices) {
            val checkItem = list[i]
            if (checkItem.id == newsId && checkItem.type == type) {
                return i
            }
        }

        return -1
    }

    override fun refreshHaveRead() {
        // Each group is reloaded from the database and replaces the matching ids in
        // haveReadIdModel.
        getReadListFromDB(1, 1) { readIds -> haveReadIdModel.setIds(1, 1, readIds, true) }
        getReadListFromDB(1, 5) { readIds -> haveReadIdModel.setIds(1, 5, readIds, true) }
        getReadListFromDB(2, 1) { readIds -> haveReadIdModel.setIds(2, 1, readIds, true) }
    }
}
