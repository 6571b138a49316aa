package net.lantetix.phone.app.view.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.repository.repositories.SearchResponseState
import net.lantetix.phone.common.adapterdata.AdapterData

interface ISearchListViewModel {
    val pageType: Int
    val responseState: LiveData<SearchResponseState>
    /**
     * The list type is MutableList, so an observer receives a list that can be changed in place.
     */
    val responseData: LiveData<List<AdapterData>>
    fun searchKeyword(keyword: String)
    fun cancel()
    fun reload()
    /** Opens a result row: an article in the article pager over this page's news, a video in the player. */
    fun openItem(context: Context, item: AdapterData)
}
