package callbacks

import net.lantetix.phone.app.model.repository.repositories.impl.HoroscopeChannelRepository
import net.lantetix.phone.module.paging.PagedDataLoadState
import net.lantetix.phone.module.paging.PagedEmptyList

/**
 * On error, posts an empty list and the matching load state to the repository.
 */
class InsertErrorHandler(
    private val repo: HoroscopeChannelRepository,
    private val isEmpty: Boolean
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // The throwable is not passed on. The response state is posted before the load state, both
        // with the same isEmpty.
        repo.responseState.postValue(PagedEmptyList(isEmpty))
        repo.dataLoadState.postValue(PagedDataLoadState.getState(isEmpty, true, null))
    }
}
