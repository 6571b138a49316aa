/*
 * Error callback for a channel's paged load: it ignores its input and publishes an empty-list
 * response and a matching load state to the repository's observers.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.repository.repositories.impl.ChannelRepository
import net.lantetix.phone.module.paging.PagedDataLoadState
import net.lantetix.phone.module.paging.PagedEmptyList

class ChannelPagedErrorLambda (
    private val repository: ChannelRepository
    ) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        // Both values are posted, so observers receive them asynchronously.
        repository.responseState.postValue(PagedEmptyList(true))
        repository.dataLoadState.postValue(
            PagedDataLoadState.getState(true, true, null)
        )
        return Unit
    }
    
}
