/*
 * Fetches a video's cache path with the flow moved to the IO dispatcher, routes upstream failures
 * to a download error handler with the URL, view model and cache manager, and collects in the
 * caller's context.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import net.lantetix.phone.app.view.viewmodel.impl.VideoTutorialViewModel
import net.lantetix.phone.widget.player.video.EtVideoCacheManager

internal suspend fun prepareVideoCache(
    youtubeUrl: String,
    viewModel: VideoTutorialViewModel,
    videoCacheManager: EtVideoCacheManager
) {
    flow(FetchCachePathFlow(videoCacheManager, youtubeUrl))
        .flowOn(Dispatchers.IO)
        .catch(VideoDownloadErrorFlow(youtubeUrl, viewModel, videoCacheManager))
        .collect(androidx.activity.p_2(viewModel, 25))
}
