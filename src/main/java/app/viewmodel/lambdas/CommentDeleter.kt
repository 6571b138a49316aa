/*
 * Deletes a comment through the view model's comment repository, routing upstream errors of the
 * delete flow to DeleteCommentErrorHandler and each emitted value to CommentDeleteCollector. The
 * nullable mainId is passed unchanged to both the repository and the collector.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.catch
import net.lantetix.phone.app.model.repository.repositories.ICommentRepository
import net.lantetix.phone.app.view.viewmodel.impl.CommentViewModel

class CommentDeleter(
    private val viewModel: CommentViewModel,
    private val commentId: String,
    private val mainId: String?
) {

    suspend fun deleteComment() {
        with(viewModel) {
            val repository: ICommentRepository = commentRepository
            // catch only handles errors from upstream. An exception thrown inside
            // CommentDeleteCollector is not caught here.
            repository.deleteComment(commentId, mainId)
                .catch { with(DeleteCommentErrorHandler(viewModel)) { handleDeleteError(it) } }
                .collect(CommentDeleteCollector(mainId, commentId, viewModel))
        }
    }
}
