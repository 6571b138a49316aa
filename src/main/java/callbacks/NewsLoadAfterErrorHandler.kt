package callbacks

import net.lantetix.phone.module.paging.RecNewsPageKeyedDataSource

/** A failed following page: posts the failed response and load states of an appended page. */
class NewsLoadAfterErrorHandler(
    private val dataSource: RecNewsPageKeyedDataSource
) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        dataSource.notifyState(dataSource.getDmpResponseState(false, 0, false, null))
        dataSource.dataLoadState.postValue(dataSource.getDataLoadState(false, false, null))
    }
}
