/*
 * Collects a count emitted after a comment is deleted. It clears expandedCommentId when the
 * deleted comment, or its parent, was the expanded one, then publishes DeleteSuccess.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.state.CommentActionState
import net.lantetix.phone.app.view.viewmodel.impl.CommentViewModel

internal class CommentDeleteCollector(
    private val parentId: String?,
    private val commentId: String,
    private val viewModel: CommentViewModel
) : FlowCollector<Number> {
    override suspend fun emit(value: Number) {
        val totalCount: Int = value.toInt()
        // A top-level comment with a null parent collapses only if it was itself expanded. A reply
        // collapses its expanded parent only when the emitted count is 0, for example after
        // deleting the last reply.
        if (parentId == null) {
            if (commentId == viewModel.expandedCommentId) {
                viewModel.expandedCommentId = null
            }
        } else if (parentId == viewModel.expandedCommentId) {
            if (totalCount == 0) {
                viewModel.expandedCommentId = null
            }
        }
        viewModel.actionState.value = CommentActionState.DeleteSuccess(commentId)
    }
}
