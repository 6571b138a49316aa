/*
 * Callback that ignores its value and posts PagedSuccess(true, false), then a load state built
 * from (true, false, null), to the repository's LiveData. Because it uses postValue, it may be
 * called off the main thread.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.repository.repositories.impl.SingleChannelRepository
import net.lantetix.phone.module.paging.PagedDataLoadState
import net.lantetix.phone.module.paging.PagedSuccess

class PagedSuccessHandler(private val repository: SingleChannelRepository) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        repository.responseState.postValue(PagedSuccess(true, false))
        repository.dataLoadState.postValue(PagedDataLoadState.getState(true, false, null))
    }
}
