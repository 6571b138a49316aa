/*
 * Downloads a video for VideoTutorialViewModel. The raw data for the url is fetched and passed to
 * VideoAdFileMapFlow with the cache manager, and that work runs on the IO dispatcher. Failures go
 * to ErrorHandlerLambda and results go to VideoAdCollector.
 */
package app.viewmodel.lambdas

import app.gesture.drag.ErrorHandlerLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import net.lantetix.module.common.utils.EtStringUtils
import net.lantetix.phone.app.view.viewmodel.impl.VideoAdFileMapFlow
import net.lantetix.phone.app.view.viewmodel.impl.VideoTutorialViewModel
import net.lantetix.phone.widget.player.video.EtVideoCacheManager

/**
 * A lambda/function used by:
 *  - VideoTutorialViewModel
 */
class VideoDownloadCoroutine (
        private val url          : String,
        private val viewModel    : VideoTutorialViewModel,
        private val cacheManager : EtVideoCacheManager) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // The request tag is built from a fixed prefix and the hash code of the invoking scope, so
        // it varies with that scope.
        val tag = EtStringUtils.appendTags("video_ad_file", scope.hashCode())
        VideoAdFileMapFlow(viewModel.commonApiModel.flow()
                .getRawDataFlow(tag, url), cacheManager, url)
                .flowOn(Dispatchers.IO)
                .catch(ErrorHandlerLambda(14, viewModel))
                .collect(VideoAdCollector(viewModel))
    }
}
