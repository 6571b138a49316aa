/*
 * Serves as the flow catch handler when expanding a comment's replies: it logs the error with the
 * comment id, then reports failure through actionState.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.state.CommentActionState
import net.lantetix.phone.app.view.viewmodel.impl.CommentViewModel

/**
 * Handle error case event in [CommentViewModel.expandComment]
 */
class ExpandRepliesErrorHandler(
    val viewModel: CommentViewModel,
    val commentId: String
) : suspend (FlowCollector<*>, Throwable) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<*>, error: Throwable) {
        EtLog.e(
            viewModel.logTag,
            "[expandComment] id=$commentId, $error"
        )
        // Reset before publishing the state so observers do not see this comment as still
        // expanded.
        viewModel.expandedCommentId = null
        viewModel.actionState.value = CommentActionState.ExpandRepliesFail(
            isRequestFail = true,
            throwable = error
        )
    }
}
