package callbacks

import net.lantetix.phone.module.paging.RecNewsPageKeyedDataSource

/** A failed first page: posts the failed response and load states of the first load. */
class NewsLoadInitialErrorHandler(
    private val dataSource: RecNewsPageKeyedDataSource
) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        val state = dataSource.getDmpResponseState(true, 0, false, null)
        dataSource.initialLoad.postValue(state)
        dataSource.notifyState(state)
        dataSource.dataLoadState.postValue(dataSource.getDataLoadState(true, false, null))
    }
}
