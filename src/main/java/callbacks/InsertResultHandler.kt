package callbacks

import net.lantetix.phone.app.model.repository.repositories.impl.HoroscopeChannelRepository
import net.lantetix.phone.module.paging.PagedDataLoadState
import net.lantetix.phone.module.paging.PagedSuccess

class InsertResultHandler(private val repository: HoroscopeChannelRepository, private val refresh: Boolean): (List<*>) -> Unit {
    /**
     * The list contents are ignored. The channel's horoscope card and list ads, set while the
     * response was combined, are synced into the list; both states are then posted with the given
     * refresh flag and false.
     */
    override fun invoke(it: List<*>) {
        repository.notifyExtraAdapterDataChange()
        repository.responseState.postValue(PagedSuccess(refresh, false))
        repository.dataLoadState.postValue(PagedDataLoadState.getState(refresh, false, null))
    }
}
