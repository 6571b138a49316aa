/*
 * Sends bookmark status updates and suspends until the repository flow ends, feeding each value to
 * EventChannelCollector mode 2.
 */
package app.viewmodel.lambdas

import app.coroutine.actions.ResetActionLambda
import kotlinx.coroutines.flow.catch
import net.lantetix.phone.app.model.data.bean.CEventBookmarkStatusUpdateParamsBean
import net.lantetix.phone.app.view.viewmodel.impl.CEventChannelViewModel

internal class UpdateBookmarkStatusAction(private val viewModel: CEventChannelViewModel, private val ids: List<CEventBookmarkStatusUpdateParamsBean>) {
    /**
     * Upstream errors go to ResetActionLambda mode 4; catch does not cover failures thrown inside
     * the collector.
     */
    suspend fun execute(): Unit = viewModel.repository.updateBookmarkStatus(ids).catch(ResetActionLambda(4, viewModel)::runOnFlowError).collect(EventChannelCollector(viewModel, 2))
}
