/*
 * Handles a failed cache-path lookup for a video. It starts the view model's download into the
 * cache, then emits CacheError into the same flow.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.view.viewmodel.FetchCachePathResult
import net.lantetix.phone.app.view.viewmodel.impl.VideoTutorialViewModel
import net.lantetix.phone.widget.player.video.EtVideoCacheManager

class VideoDownloadErrorFlow(
        private val videoUrl: String,
        private val viewModel: VideoTutorialViewModel,
        private val cacheManager: EtVideoCacheManager
) {
    suspend fun FlowCollector<FetchCachePathResult>.handle(error: Throwable) {
        // Download video and save it to the cache dir.
        viewModel.downloadVideoAndSaveToCache(videoUrl, cacheManager)
        // Reached only after the download call returns, so a throwing download skips this emit.
        emit(FetchCachePathResult.CacheError)
    }
}
