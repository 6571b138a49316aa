package callbacks

import androidx.paging.PageKeyedDataSource
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.module.paging.RecNewsPageKeyedDataSource

/**
 * First page of recommended news: hands the list and the next session key to the paging
 * [callback], then posts the response and load states of the first load.
 */
class NewsLoadInitialHandler(
    private val dataSource: RecNewsPageKeyedDataSource,
    private val callback: PageKeyedDataSource.LoadInitialCallback<String, IAdapterData>
) : (List<IAdapterData>, String?) -> Unit {

    override fun invoke(newsList: List<IAdapterData>, nextSession: String?) {
        callback.onResult(newsList, null, nextSession)
        val state = dataSource.getDmpResponseState(true, newsList.size, true, nextSession)
        dataSource.initialLoad.postValue(state)
        dataSource.notifyState(state)
        dataSource.dataLoadState.postValue(dataSource.getDataLoadState(true, true, nextSession))
    }
}
