/*
 * Casts the argument to a Throwable, logs its message at debug level, then sets videoInfo to null
 * so observers get no video.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.EventPlayerViewModel

/**
 * handle error when refreshing video
 */
class EventPlayerErrorHandler(
    private val viewModel: EventPlayerViewModel,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val e = p1 as Throwable
        viewModel.logger.d("refreshVideo: ${e.message}")
        viewModel.videoInfo.value = null
    }
}
