package net.lantetix.phone.app.model.repository.repositories

import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.NewsItemBean

interface IAppWidgetRepository {
    /** The news of the app widget list at [url]. */
    fun requestAppWidgetNewsList(url: String): Flow<List<NewsItemBean>?>
}
