/*
 * Declares the search state shared by the pager and its lists: popular keywords, the keyword,
 * per-page counts and autocomplete suggestions. keyword and pageListCount are mutable, so any
 * holder can set them.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import net.lantetix.phone.app.view.viewmodel.impl.PageCount

/**
 * Shared by the search pager and its result lists.
 */
interface ISearchPagerViewModel {
    val popularKeywords: LiveData<List<String>>
    val keyword: MutableLiveData<String>
    val pageListCount: MutableLiveData<PageCount>
    val searchAutocompleteList: LiveData<List<String>>

    fun requestPopularKeywords()
    fun searchAutocomplete(keyword: String)
    fun cancelSearchAutocomplete()
}
