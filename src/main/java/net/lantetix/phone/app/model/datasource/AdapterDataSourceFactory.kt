package net.lantetix.phone.app.model.datasource

import androidx.paging.DataSource
import androidx.paging.PositionalDataSource
import net.lantetix.module.common.widget.IAdapterData

/**
 * Builds an [AdapterDataSource] over each data source of [mainFactory], merging in the items of
 * [extraAdapterDataSource].
 */
class AdapterDataSourceFactory(
    private val mainFactory: DataSource.Factory<Int, IAdapterData>,
    private val extraAdapterDataSource: IExtraAdapterDataSource
) : DataSource.Factory<Int, IAdapterData>() {

    override fun create(): DataSource<Int, IAdapterData> =
        AdapterDataSource(mainFactory.create() as PositionalDataSource<IAdapterData>, extraAdapterDataSource)
}
