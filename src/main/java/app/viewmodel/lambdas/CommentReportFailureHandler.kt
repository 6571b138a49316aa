package app.viewmodel.lambdas

import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.state.CommentActionState
import net.lantetix.phone.app.view.viewmodel.impl.CommentViewModel

/**
 * Report failure: logs the error and updates the action state to ReportFail
 */
class CommentReportFailureHandler(
    private val viewModel: CommentViewModel
) {
    /**
     * The collector is not used. Only the log entry and the action state change.
     */
    suspend operator fun invoke(collector: kotlinx.coroutines.flow.FlowCollector<*>, error: Throwable) {
        EtLog.e(viewModel.logTag, "[reportComment] $error")
        // The error travels inside ReportFail, so actionState observers receive its cause.
        viewModel.actionState.value = CommentActionState.ReportFail(error)
    }
}
