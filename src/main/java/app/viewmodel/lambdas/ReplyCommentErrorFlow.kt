/*
 * Handles a failed reply-comment flow: it logs the error under the view model's log tag, then
 * reports AddCommentFail with that error through actionState. Its shape fits the handler that
 * Flow.catch takes.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.state.CommentActionState
import net.lantetix.phone.app.view.viewmodel.impl.CommentViewModel

internal class ReplyCommentErrorFlow(private val viewModel: CommentViewModel) : suspend (FlowCollector<*>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>, e: Throwable) {
        EtLog.e(viewModel.logTag, "[replyComment] $e")
        viewModel.actionState.value = CommentActionState.AddCommentFail(e)
    }
}
