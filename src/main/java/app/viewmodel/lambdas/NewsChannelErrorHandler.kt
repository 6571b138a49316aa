/*
 * Handles an error raised by a flow for NewsChannelPagerViewModel. Both branches read the view
 * model's tag and the cause's string and take no further action; the collector is not used.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.view.viewmodel.impl.NewsChannelPagerViewModel

internal class NewsChannelErrorHandler(
    private val viewModel: NewsChannelPagerViewModel,
    private val branch: Int
) {

    suspend fun handleFlowError(flowCollector: FlowCollector<*>, cause: Throwable) {
        when (branch) {
            0 -> {
                viewModel.tag
                cause.toString()
            }
            else -> {
                viewModel.tag
                cause.toString()
            }
        }
    }
}
