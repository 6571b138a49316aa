package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import net.lantetix.phone.app.model.repository.repositories.ISearchListRepository
import net.lantetix.phone.app.model.repository.repositories.SearchListing
import net.lantetix.phone.app.model.repository.repositories.SearchResponseState
import net.lantetix.phone.app.view.viewmodel.ISearchListViewModel
import net.lantetix.phone.common.adapterdata.AdapterData
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * One instance per search page; searchPage is also passed to Koin to pick the repository.
 */
class SearchListViewModel(internal val searchPage: Int) : ViewModel(), ISearchListViewModel, KoinComponent {
    internal val repository by inject<ISearchListRepository> { parametersOf(searchPage) }

    override val responseData: LiveData<List<AdapterData>>
    override val responseState: LiveData<SearchResponseState>
    private val keyword = MutableLiveData<String>()
    /**
     * Each new keyword value starts a repository search. The mapping runs only while responseData
     * or responseState is observed.
     */
    private val searchListing: LiveData<SearchListing> = keyword.map {
        repository.searchKeyword(it)
    }

    init {
        // switchMap drops the previous listing, so only the latest search feeds these streams.
        responseData = searchListing.switchMap { it.resultList }
        responseState = searchListing.switchMap { it.responseState }
    }

    /**
     * -1 until a first search exists.
     */
    override val pageType get() = searchListing.value?.pageType ?: -1

    override fun cancel() {
        searchListing.value?.cancel
    }

    override fun reload() {
        // Setting the same keyword again starts a fresh search. Does nothing before any search.
        keyword.value?.let { searchKeyword(it) }
    }

    override fun searchKeyword(keyword: String) {
        this.keyword.value = keyword
    }
}
