/*
 * On a failed video list load, publishes ListResult.Error and sets the loading state to 2; the
 * argument must be a Throwable.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.IVideoNewsViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoNewsViewModel

internal class VideoListErrorHandler(private val viewModel: VideoNewsViewModel) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        val t = it as Throwable
        viewModel.videoListResult.value = IVideoNewsViewModel.ListResult.Error
        viewModel.loadingState.value = 2
    }
}
