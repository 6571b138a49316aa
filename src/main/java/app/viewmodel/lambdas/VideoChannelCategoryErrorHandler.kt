/*
 * Logs the error's message at error level and does nothing else, so the failure is not rethrown.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.VideoChannelCategoryViewModel

class VideoChannelCategoryErrorHandler(private val viewModel: VideoChannelCategoryViewModel) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        viewModel.etLog.e("request have read list error!, ${throwable.message}")
    }
}
