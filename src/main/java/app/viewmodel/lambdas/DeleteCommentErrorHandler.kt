/*
 * Handles a failed comment deletion by logging the throwable under the view model's log tag and
 * publishing a DeleteFail action state.
 */
package app.viewmodel.lambdas

import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.state.CommentActionState
import net.lantetix.phone.app.view.viewmodel.impl.CommentViewModel
import kotlinx.coroutines.flow.FlowCollector

class DeleteCommentErrorHandler(private val viewModel: CommentViewModel) {

    internal infix suspend fun FlowCollector<*>.handleDeleteError(e: Throwable) {
        EtLog.e(viewModel.logTag, """[deleteComment] $e""")
        // The state carries the original throwable, so observers of actionState can react to the
        // specific failure.
        viewModel.actionState.value = CommentActionState.DeleteFail(e)
    }

}
