/*
 * Emits a ready cache path for a video URL into a flow. A null path from the cache manager becomes
 * an exception, so nothing is emitted and the flow fails.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.view.viewmodel.FetchCachePathResult
import net.lantetix.phone.widget.player.video.EtVideoCacheManager

class FetchCachePathFlow(
        private val cacheManager: EtVideoCacheManager,
        private val videoUrl: String
) {
    suspend fun FlowCollector<FetchCachePathResult>.collectPath() {
        val newCachePath = cacheManager.fetchAvailableCachePath(videoUrl)
                ?: throw Exception("path is null")
        emit(FetchCachePathResult.CacheReady(newCachePath))
    }
}
