/*
 * Handles a failed tab list request as a catch-style handler: both kinds log the error under the
 * view model's TAG, and kind 0 also sets tabList to an empty list.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.view.viewmodel.impl.LiveFrameViewModel

class TabListErrorHandler(
    private val viewModel: LiveFrameViewModel,
    private val kind: Int
) : Function2<FlowCollector<*>, Throwable, Unit> {

    override operator fun invoke(collector: FlowCollector<*>, error: Throwable) {
        when (kind) {
            0 -> {
                EtLog.e(viewModel.TAG, "[requestTabList] no cache error: $error")
                // In the no-cache case tabList becomes empty, while the other branch leaves its
                // current value alone.
                viewModel.tabList.value = emptyList()
            }
            else -> EtLog.e(viewModel.TAG, "[requestTabList] error: $error")
        }
    }

}
