/*
 * Callback that ignores its value and posts an empty-list response, then a load state built from
 * (true, true, null), to the repository's LiveData. Because it uses postValue, it may be called
 * off the main thread.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.repository.repositories.impl.SingleChannelRepository
import net.lantetix.phone.module.paging.PagedDataLoadState
import net.lantetix.phone.module.paging.PagedEmptyList

class PagedEmptyHandler(private val repository: SingleChannelRepository) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        repository.responseState.postValue(PagedEmptyList(true))
        repository.dataLoadState.postValue(PagedDataLoadState.getState(true, true, null))
    }
}
