/*
 * Loads push channels through two catch stages. PushChannelErrorLambda handles failures of the raw
 * API flow before PushChannelMapFlow maps it. ChannelListErrorHandler then handles anything thrown
 * by the mapping or rethrown by earlier stages.
 */
package app.viewmodel.lambdas

import androidx.activity.p_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import net.lantetix.phone.app.view.viewmodel.impl.PushChannelMapFlow
import net.lantetix.phone.app.view.viewmodel.impl.PushChannelViewModel

/**
 * A lambda/function used by:
 *  - PushChannelViewModel
 */
class PushChannelLoader (private val viewModel: PushChannelViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) =
            PushChannelMapFlow(viewModel.setupForLoading(viewModel.pushApiModel.getPushChannelsFlow("get_push_channels"))
                    .catch(PushChannelErrorLambda()), viewModel)
                    .catch(ChannelListErrorHandler(viewModel))
                    .collect(p_2(viewModel, 23))
}
