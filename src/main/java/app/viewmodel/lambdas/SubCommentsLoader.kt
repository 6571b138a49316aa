/*
 * Runs the repository's sub-comment request for one comment through the view model's loading setup
 * and collects it only for its side effects; errors go to ExpandRepliesErrorHandler.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import net.lantetix.phone.app.view.viewmodel.impl.CommentViewModel

class SubCommentsLoader(
    private val viewModel: CommentViewModel,
    private val commentId: String) {
        suspend operator fun invoke() {
        viewModel.setupForLoading(viewModel.commentRepository.requestSubCommentsAndCache(commentId))
            .catch(app.viewmodel.lambdas.ExpandRepliesErrorHandler(viewModel, commentId))
            .collect() // No need to process the returned data
    }

}
