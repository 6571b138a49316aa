package callbacks

import net.lantetix.phone.app.model.repository.repositories.impl.TarotRepository
import net.lantetix.phone.module.paging.PagedDataLoadState
import net.lantetix.phone.module.paging.PagedSuccess

class NewsInsertSuccessHandler(
    private val repository: TarotRepository,
    private val refreshing: Boolean
) : Function1<List<*>, Unit> {

    /**
     * The list contents are never read; only its arrival matters. The tarot card and list ads,
     * set while the response was combined, are synced into the list first. Response state is
     * posted before load state.
     */
    override fun invoke(it: List<*>) {
        this.repository.notifyExtraAdapterDataChange()
        this.repository.responseState.postValue(PagedSuccess(this.refreshing, false))
        this.repository.dataLoadState.postValue(
            PagedDataLoadState.getState(
                refreshing,
                false,
                null
            )
        )
    }
}
