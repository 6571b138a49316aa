/*
 * Builds a fresh RecNewsPageKeyedDataSource, with the same session and API model, each time the
 * paging library calls create, and publishes each new source through sourceLiveData.
 */
package net.lantetix.phone.module.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.repository.api.INewsApiModel

/**
 * 建立[RecNewsPageKeyedDataSource]，並透過[sourceLiveData]發布每次建立的資料來源
 */
class RecNewsDataSourceFactory(
        private val session: String?,
        private val apiModel: INewsApiModel
) : DataSource.Factory<String, IAdapterData>() {
    val sourceLiveData = MutableLiveData<RecNewsPageKeyedDataSource>()
    override fun create(): DataSource<String, IAdapterData> {
        val source = RecNewsPageKeyedDataSource(session, apiModel)
        // postValue delivers on the main thread later, so observers may see the source only after
        // create returns.
        sourceLiveData.postValue(source)
        return source
    }
}
