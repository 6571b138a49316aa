/*
 * Acts as a suspend flow error handler for the comment report list request. It logs the throwable
 * under the view model's log tag, then sets actionState to GetReportListFail.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.state.CommentActionState
import net.lantetix.phone.app.view.viewmodel.impl.CommentViewModel
import text.TextJoiner

/**
 * 取得 report list 失敗 handler
 *
 */
internal class CommentReportErrorHandler(private val viewModel: CommentViewModel) : suspend (FlowCollector<*>, Throwable) -> Unit {

    private fun handleError(e: Throwable) {
        EtLog.e(viewModel.logTag, TextJoiner.join("[requestReportItemList] ", e))

        // Nothing is emitted to the collector, so the error yields no replacement value, only this
        // state change.
        viewModel.actionState.value = CommentActionState.GetReportListFail
    }

    override suspend operator fun invoke(collector: FlowCollector<*>, e: Throwable){
        handleError(e)
    }

}
