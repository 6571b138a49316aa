/*
 * Records the loaded state for the factory's widget, then preloads images, stores the list and
 * starts the timer through the collector.
 */
package app.widget.tasks

import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.widget.appwidget.NewsRemoteViewsFactory

/**
 * set loaded state and preload images
 *
 */
class SetLoadedStateAction(
    private val factory: NewsRemoteViewsFactory,
    private val newsItems: List<NewsItemBean>
) {

    suspend operator fun invoke() {
        // The preload step runs once per value the state write emits.
        factory.newsWidgetPrefRepository
            .setNewsWidgetState(factory.appWidgetId, 2)
            .collect(PreloadNewsImagesCollector(factory, newsItems))
    }

}
