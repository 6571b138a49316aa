package callbacks

import androidx.paging.PageKeyedDataSource
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.module.paging.RecNewsPageKeyedDataSource

/**
 * A following page of recommended news: hands the list and the next session key to the paging
 * [callback], then posts the response and load states of an appended page.
 */
class NewsLoadAfterHandler(
    private val dataSource: RecNewsPageKeyedDataSource,
    private val callback: PageKeyedDataSource.LoadCallback<String, IAdapterData>
) : (List<IAdapterData>, String?) -> Unit {

    override fun invoke(newsList: List<IAdapterData>, nextSession: String?) {
        callback.onResult(newsList, nextSession)
        dataSource.notifyState(dataSource.getDmpResponseState(false, newsList.size, true, nextSession))
        dataSource.dataLoadState.postValue(dataSource.getDataLoadState(false, true, nextSession))
    }
}
