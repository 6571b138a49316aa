/*
 * Builds a LiveData paged news list from the base class's data source factory and paging config,
 * then wraps it in a PagedListing together with the base's responseState and dataLoadState; no
 * session is kept.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.repository.repositories.INewsPagerRepository
import net.lantetix.phone.app.model.repository.repositories.IPagedNewsRepositoryBase
import net.lantetix.phone.module.paging.PagedListing

class NewsPagerRepository(
    TAG: String,
    dbArgs: IPagedNewsRepositoryBase.DbArgs,
    pagedListConfig: PagedList.Config
) : PagedNewsRepositoryBase(TAG, dbArgs, pagedListConfig), INewsPagerRepository {

    private val pagingConfig: PagedList.Config = pagedListConfig
    override fun requestNewsList(session: String?): PagedListing<IAdapterData> {
        // Each call creates a new data source factory and builder, so every call returns an
        // independent paged list.
        val pagingList = LivePagedListBuilder(createDataSourceFactory(), pagingConfig)
            .build()
        return PagedListing(
            pagingList, responseState, dataLoadState,
            {}
        )
    }

    /**
     * Always reads null and discards assigned values, so session values are never kept between
     * requests.
     */
    override var nextSession: String?
        get() {
            return null
        }
        set(session) {

        }
}
