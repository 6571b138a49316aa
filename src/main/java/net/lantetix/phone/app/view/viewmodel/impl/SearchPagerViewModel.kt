/*
 * Holds the search screen's state as LiveData: popular keywords, the typed keyword, page counts
 * and autocomplete suggestions. Popular keywords come from the app-data cache while it has not
 * expired. Otherwise they come from the API, and the result is written back to the cache.
 * Autocomplete requests run in viewModelScope, and each new call cancels the previous one.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.app.model.repository.models.ISearchApiModel
import net.lantetix.phone.app.view.activity.KoinDefinitionFactory
import net.lantetix.phone.app.view.viewmodel.ISearchPagerViewModel
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.module.DateTimeManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SearchPagerViewModel : ViewModel(), ISearchPagerViewModel, KoinComponent {
    companion object {
        internal const val TAG = "SearchPagerViewModel"

        const val INDEX_UNSELECTED = -1
        const val INDEX_NEWS = 0
        const val INDEX_VIDEO = 1

        @Retention(AnnotationRetention.SOURCE)
        annotation class SearchPage
    }

    private val appData by inject<IEtAppData>()
    internal val apiModel by inject<ISearchApiModel>(parameters = KoinDefinitionFactory.searchPagerViewModelParams)

    override val popularKeywords = MutableLiveData<List<String>>()
    override val keyword = MutableLiveData<String>()
    override val pageListCount = SingleLiveData<PageCount>()
    override val searchAutocompleteList = MutableLiveData<List<String>>()
    private var autocompleteJob: Job? = null

    override fun cancelSearchAutocomplete() {
        autocompleteJob?.cancel()
    }

    override fun requestPopularKeywords() {
        val popular = appData.popularSearchBean
        // The cache is used only while the current time is before expireTime; a missing or expired
        // cache triggers a request.
        if (popular != null && DateTimeManager.getCurrentTimeInMillis() < popular.expireTime) {
            popularKeywords.value = popular.keywords
        } else {
            viewModelScope.launch {
                // Falls back to the cached (expired) keywords when the request yields nothing
                val bean = apiModel.searchPopularKeywords().catch { }.firstOrNull() ?: popular
                // A failed request with no cache stores nothing and posts null. Falling back to an
                // expired bean stores that same bean again, so the next call requests again.
                if (bean != null) {
                    appData.popularSearchBean = bean
                }
                popularKeywords.value = bean?.keywords
            }
        }
    }

    override fun searchAutocomplete(keyword: String) {
        // Cancelling first keeps a slower response for an older keyword from overwriting
        // suggestions for the newer one.
        cancelSearchAutocomplete()
        if (keyword.isEmpty()) {
            // Empty input clears the suggestions with null instead of an empty list, and makes no
            // API call.
            searchAutocompleteList.value = null
        } else {
            // collect posts every value the flow emits until the job is cancelled or the flow
            // completes.
            autocompleteJob = viewModelScope.launch {
                // A failed request clears the suggestions.
                apiModel.searchAutocomplete(keyword)
                    .catch { emit(emptyList()) }
                    .collect { searchAutocompleteList.value = it }
            }
        }
    }
}
