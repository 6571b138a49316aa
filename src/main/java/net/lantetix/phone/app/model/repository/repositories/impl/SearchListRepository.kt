/*
 * Runs a keyword search against either news or videos, chosen once by the page number given at
 * construction. Each searchKeyword call first cancels every call still held in the shared
 * CompositeCall, then starts one API request whose callback writes the search state and a fresh
 * result LiveData. The state LiveData is one instance shared by all searches, while each search
 * gets its own result LiveData. The returned SearchListing bundles both with a cancel action that
 * reaches back into this repository.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import androidx.lifecycle.MutableLiveData
import net.lantetix.phone.app.model.data.responsevo.SearchNewsRespVo
import net.lantetix.phone.app.model.data.responsevo.SearchVideosRespVo
import net.lantetix.phone.app.model.data.responsevo.toNewsItemList
import net.lantetix.phone.app.model.data.responsevo.toVideoList
import net.lantetix.phone.app.model.repository.models.ISearchApiModel
import net.lantetix.phone.app.model.repository.repositories.ISearchListRepository
import net.lantetix.phone.app.model.repository.repositories.ListEmpty
import net.lantetix.phone.app.model.repository.repositories.ListError
import net.lantetix.phone.app.model.repository.repositories.ListSearching
import net.lantetix.phone.app.model.repository.repositories.ListSuccess
import net.lantetix.phone.app.model.repository.repositories.SearchListing
import net.lantetix.phone.app.model.repository.repositories.SearchResponseState
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.module.retrofit.CompositeCall
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Only searchPage 0 (news) and 1 (videos) start a request; any other value produces a listing that
 * never receives data.
 */
class SearchListRepository(
    logTag: String,
    private val searchPage: Int
) : BaseRepository(logTag), ISearchListRepository {

    private val searchApiLazy: Lazy<ISearchApiModel> = inject { parametersOf(logTag) }

    /**
     * One instance for the repository's lifetime, so observers of an earlier listing also see the
     * state of later searches.
     */
    private val listState: MutableLiveData<SearchResponseState>
    /**
     * Holds the in-flight calls so that a new search or a cancel can drop them all at once.
     */
    private val compositeCall: CompositeCall

    init {
        listState = MutableLiveData()
        compositeCall = CompositeCall()
    }

    /**
     * Sets ListSearching with true, unlike the false set when a search starts, and aborts the
     * pending request.
     */
    private fun cancelSearching() {
        listState.value = ListSearching(true)
        compositeCall.cancelAll()
    }

    override fun searchKeyword(keyword: String): SearchListing {
        // Reset and cancel before issuing the new call, so a late reply from the previous keyword
        // cannot overwrite this search.
        listState.value = ListSearching(false)
        compositeCall.cancelAll()

        when (searchPage) {
            0 -> {
                val listData: MutableLiveData<List<AdapterData>> = MutableLiveData()
                searchApiLazy.value.searchNews(keyword, compositeCall, object : Callback<SearchNewsRespVo> {
                    override fun onFailure(call: Call<SearchNewsRespVo>, t: Throwable) {
                        // A call aborted by cancelAll also reports failure; returning here keeps a
                        // cancel from showing up as ListError.
                        if (call.isCanceled) return
                        listState.value = ListError
                        listData.value = null
                    }

                    override fun onResponse(call: Call<SearchNewsRespVo>, response: Response<SearchNewsRespVo>) {
                        // A missing body or missing news field yields null, which counts as empty
                        // below, so a reply without a usable body ends in ListEmpty rather than
                        // ListError.
                        val searchNewsSummary = response.body()?.news?.toNewsItemList()
                        val hasItems = !searchNewsSummary.isNullOrEmpty()

                        if (hasItems)
                            listState.value = ListSuccess
                        else
                            listState.value = ListEmpty
                        // Set after the state, so listData is null or an empty list whenever the
                        // state is ListEmpty.
                        listData.value = searchNewsSummary
                    }
                })

                return SearchListing(0, listData, listState, { cancelSearching() })
            }
            1 -> {
                val listData: MutableLiveData<List<AdapterData>> = MutableLiveData()
                searchApiLazy.value.searchVideos(keyword, compositeCall, object : Callback<SearchVideosRespVo> {
                    override fun onFailure(call: Call<SearchVideosRespVo>, t: Throwable) {
                        if (call.isCanceled) return
                        listState.value = ListError
                        listData.value = null
                    }

                    override fun onResponse(call: Call<SearchVideosRespVo>, response: Response<SearchVideosRespVo>) {
                        // Same handling as the news branch: a null body gives ListEmpty and null
                        // data.
                        val videoList = response.body()?.toVideoList()
                        val hasItems = !videoList.isNullOrEmpty()

                        if (hasItems)
                            listState.value = ListSuccess
                        else
                            listState.value = ListEmpty
                        listData.value = videoList
                    }
                })

                return SearchListing(1, listData, listState, { cancelSearching() })
            }
            else -> {
                etLog.w("[searchKeyword] unsupported searchPage: $searchPage, ")
                // The state is left at ListSearching(false) from above, and the empty LiveData is
                // never filled.
                return SearchListing(-1, MutableLiveData(), listState, { cancelSearching() })
            }
        }
    }
}
