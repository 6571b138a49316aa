/*
 * Serves as a flow catch handler: any upstream error sets the push channel list result to Error,
 * and nothing further is emitted to the collector.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.view.viewmodel.IPushChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PushChannelViewModel

/**
 * A lambda/function used by:
 *  - PushChannelViewModel
 */
class ChannelListErrorHandler (private val viewModel: PushChannelViewModel) : suspend (FlowCollector<*>, Throwable) -> Unit {

    override suspend operator fun invoke(collector: FlowCollector<*>, e: Throwable) {
        viewModel.channelListResult.value = IPushChannelViewModel.ChannelListResult.Error
    }
}
