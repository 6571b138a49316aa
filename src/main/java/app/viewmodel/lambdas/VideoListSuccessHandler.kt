/*
 * Publishes a loaded video list as a Success result, then sets loadingState to 2. The cast does
 * not check the list's elements.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.IVideoNewsViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoNewsViewModel
import net.lantetix.phone.common.adapterdata.AdapterData

class VideoListSuccessHandler(
    private val viewModel: VideoNewsViewModel
) : (List<*>) -> Unit {

    override fun invoke(list: List<*>) {
        viewModel.videoListResult.value = IVideoNewsViewModel.ListResult.Success(list as List<AdapterData>)
        viewModel.loadingState.value = 2
    }
}
