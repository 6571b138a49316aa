/*
 * Reports a comment with the given reason: setupForLoading wraps the repository call, errors go to
 * CommentReportErrorHandler and results go to ReportCollector. Invoking this suspends until that
 * flow finishes.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import net.lantetix.phone.app.view.viewmodel.impl.CommentViewModel

/**
 * A lambda/function used by:
 *  - CommentViewModel
 */
class ReportCommentCoroutine (
        private val viewModel   : CommentViewModel,
        private val commentId   : String,
        private val reportReason: String) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.setupForLoading(viewModel.commentRepository
                .reportComment(commentId, reportReason))
                .catch(CommentReportErrorHandler(viewModel))
                .collect(ReportCollector(viewModel))
    }
}
