package net.lantetix.phone.app.model.repository.repositories

import androidx.lifecycle.LiveData
import net.lantetix.phone.common.adapterdata.AdapterData

/**
 * Vo:搜尋
 */
data class SearchListing(
    val pageType: Int,
    val resultList: LiveData<List<AdapterData>>,
    val responseState: LiveData<SearchResponseState>,
    val cancel: () -> Unit
)
