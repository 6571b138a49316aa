package app.widget.tasks

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.responsevo.NewsRespVo
import net.lantetix.phone.app.model.data.responsevo.toNewsItem
import net.lantetix.phone.widget.appwidget.NewsRemoteViewsFactory

/**
 * preloads the news images, then stores the list and starts the timer
 *
 */
class PreloadNewsImagesCollector(
    private val factory: NewsRemoteViewsFactory,
    private val newsItems: List<NewsItemBean>
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        for (newsItem in newsItems) {
            // Memory cache kept, disk cache off: preloads only warm memory at the widget image
            // size.
            val options = RequestOptions()
                .override(factory.imageWidth, factory.imageHeight)
                .centerCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
            factory.imageLoader.load(newsItem.image).apply(options).preload()
        }
        // append an item built from an empty response at the end of the list
        factory.newsItems = newsItems.toMutableList().also { it.add(NewsRespVo().toNewsItem()) }
        // preload() does not wait, so the timer may start before the images finish loading.
        factory.setupOneTimeTimer()
    }
}
