/*
 * Handles a failed like request on comments: it logs the error under the view model's tag and
 * publishes a LikeFail state that carries it.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.state.CommentActionState
import net.lantetix.phone.app.view.viewmodel.impl.CommentViewModel

class LikeErrorHandler(
        private val viewModel: CommentViewModel
) : suspend (FlowCollector<*>, Throwable) -> Unit {
    suspend fun handle(error: Throwable) {
        EtLog.e(viewModel.logTag, "[requestLike] $error")
        viewModel.actionState.value = CommentActionState.LikeFail(error)
    }

    /**
     * The collector is ignored; only the error drives the handling.
     */
    override suspend fun invoke(collector: FlowCollector<*>, error: Throwable) = handle(error)
}
