/*
 * Requests the news list from the factory's repository and hands each result to a refresh
 * collector.
 */
package app.widget.tasks

import kotlinx.coroutines.flow.catch
import net.lantetix.phone.widget.appwidget.NewsRemoteViewsFactory

class FetchNewsListAction(private val factory: NewsRemoteViewsFactory) {

    suspend operator fun invoke() {
        // Only upstream errors reach onNewsListError; failures inside the collector still
        // propagate.
        factory.repository.requestAppWidgetNewsList(factory.apiUrl)
            .catch { factory.onNewsListError(it) }
            .collect(WidgetRefreshCollector(factory, 1))
    }
}
