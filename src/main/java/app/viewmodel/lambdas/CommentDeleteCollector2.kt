package app.viewmodel.lambdas

import kotlinx.coroutines.flow.catch
import net.lantetix.phone.app.model.repository.repositories.ICommentRepository
import net.lantetix.phone.app.view.viewmodel.impl.CommentViewModel

class CommentDeleteCollector2(
    private val viewModel: CommentViewModel,
    private val userId: String,
    private val commentId: String
) {

    suspend fun deleteComment() {
        with(viewModel) {
            val repository: ICommentRepository = commentRepository
            // catch only handles errors from upstream. An exception thrown inside
            // handleDeleteSuccess is not caught here.
            repository.deleteComment(userId, commentId)
                .catch { handleDeleteError(this, error = it) }
                .collect { handleDeleteSuccess(userId, commentId, data = it.data) }
        }
    }
}
