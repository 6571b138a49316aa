package app.repository.callbacks

import net.lantetix.phone.app.model.repository.repositories.impl.HoroscopeChannelRepository
import net.lantetix.phone.module.paging.PagedDataLoadState
import net.lantetix.phone.module.paging.PagedEmptyList

/**
 * On error, posts an empty list and the matching load state to the repository.
 */
class EmptyListErrorHandler(
    private val repo: HoroscopeChannelRepository,
    private val isEmpty: Boolean
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val throwable = p1 as Throwable
        // The throwable is not passed on. The response state is posted before the load state, both
        // with the same isEmpty.
        repo.responseState.postValue(PagedEmptyList(isEmpty))
        repo.dataLoadState.postValue(PagedDataLoadState.getState(isEmpty, true, null))
        return Unit
    }
}
