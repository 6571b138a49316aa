/*
 * On error, reports a failed page load for the tarot repository by posting an empty-list response
 * state and then a load state, both carrying the refreshing flag.
 */
package callbacks

import net.lantetix.phone.app.model.repository.repositories.impl.TarotRepository
import net.lantetix.phone.module.paging.PagedDataLoadState
import net.lantetix.phone.module.paging.PagedEmptyList

class NewsInsertErrorHandler(
    private val repository: TarotRepository,
    private val refreshing: Boolean
) : Function1<Throwable, Unit> {

    /**
     * The throwable itself is neither logged nor inspected.
     */
    override fun invoke(it: Throwable) {
        this.repository.responseState.postValue(PagedEmptyList(this.refreshing))
        // NewsInsertSuccessHandler passes false in the second slot where this passes true.
        this.repository.dataLoadState.postValue(
            PagedDataLoadState.getState(
                refreshing,
                true,
                null
            )
        )
    }
}
