/*
 * Handles a failed comment add from a flow: logs the error under the view model's tag, then sets
 * actionState to AddCommentFail carrying that error.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.state.CommentActionState
import net.lantetix.phone.app.view.viewmodel.impl.CommentViewModel

class CommentAddErrorHandler(
    private val viewModel: CommentViewModel,
) : suspend (FlowCollector<*>, Throwable) -> Unit {
    suspend fun FlowCollector<*>.handle(error: Throwable) {
        EtLog.e(viewModel.logTag, "[addComment] $error")
        viewModel.actionState.value = CommentActionState.AddCommentFail(error)
    }

    /**
     * The collector is only the receiver for handle and is not otherwise read.
     */
    override suspend fun invoke(collector: FlowCollector<*>, error: Throwable) = collector.handle(error)
}
