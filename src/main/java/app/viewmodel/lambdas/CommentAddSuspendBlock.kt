/*
 * Starts the repository's addCommentAndCache flow for the given text and wraps it with
 * setupForLoading. It sends upstream errors to CommentAddErrorHandler and collects the emissions
 * with CommentAddCollector.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.catch
import net.lantetix.phone.app.view.viewmodel.impl.CommentViewModel

class CommentAddSuspendBlock(private val viewModel: CommentViewModel,
                             private val comment: String) {

    suspend fun run() {
        viewModel.setupForLoading(viewModel.commentRepository.addCommentAndCache(comment))
            .catch(CommentAddErrorHandler(viewModel))
            .collect(CommentAddCollector(viewModel))
    }
}
