/*
 * Recommended-news repository whose initial load goes through the ordinary load-more path with
 * true and the given session.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import androidx.paging.PagedList
import net.lantetix.phone.app.model.repository.repositories.INewsPagerRepository
import net.lantetix.phone.app.model.repository.repositories.IPagedNewsRepositoryBase

class RecNewsPagerRepository(TAG: String, dbArgs: IPagedNewsRepositoryBase.DbArgs, pagedListConfig: PagedList.Config) : RecNewsDbRepository(TAG, dbArgs, pagedListConfig), INewsPagerRepository {

    override fun loadInitialData(session: String?) {
        loadMoreData(true, session)
    }

}
