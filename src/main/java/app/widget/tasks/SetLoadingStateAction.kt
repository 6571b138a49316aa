/*
 * Records the loading state for the factory's widget, then triggers a refresh through the
 * collector.
 */
package app.widget.tasks

import net.lantetix.phone.widget.appwidget.NewsRemoteViewsFactory

/**
 * set loading state
 *
 */
class SetLoadingStateAction(private val factory: NewsRemoteViewsFactory) {

    suspend operator fun invoke() {
        // The refresh runs only when the state write emits.
        factory.newsWidgetPrefRepository
            .setNewsWidgetState(factory.appWidgetId, 1)
            .collect(WidgetRefreshCollector(factory, 0))
    }
}
