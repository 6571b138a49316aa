/*
 * Success callback for a channel's paged load: it publishes a success response and a load state to
 * the repository, then returns Unit.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.repository.repositories.impl.ChannelRepository
import net.lantetix.phone.module.paging.PagedDataLoadState
import net.lantetix.phone.module.paging.PagedSuccess

class ChannelPagedSuccessLambda (
    private val repository: ChannelRepository
    ) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        (p1 as List<*>).run {
            repository.responseState.postValue(PagedSuccess(true, false))
            repository.dataLoadState.postValue(
                PagedDataLoadState.getState(true, false, null)
            )
            
        }
        return Unit
    }
    
}
