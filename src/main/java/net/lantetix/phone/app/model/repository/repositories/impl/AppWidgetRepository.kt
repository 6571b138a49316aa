/*
 * Serves app-widget news lists by passing the request URL straight to the news API model and
 * returning its Flow unchanged.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.repository.api.INewsApiModel
import net.lantetix.phone.app.model.repository.repositories.IAppWidgetRepository
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class AppWidgetRepository(TAG: String) : BaseRepository(TAG), IAppWidgetRepository {

    /**
     * The news model is created with the tag passed to this repository.
     */
    private val newsApiModel: INewsApiModel by inject { parametersOf(TAG) }

    override fun requestAppWidgetNewsList(url: String): Flow<List<NewsItemBean>?> {
        return newsApiModel.requestAppWidgetNewsList(url)
    }
}
