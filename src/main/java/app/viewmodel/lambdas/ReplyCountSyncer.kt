/*
 * Asks the comment repository to sync the reply count of one comment, always passing 0 as the
 * second argument.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.CommentViewModel

class ReplyCountSyncer(
    private val viewModel: CommentViewModel,
    private val commentId: String
) {

    suspend fun execute() {
        viewModel.commentRepository.syncReplyCount(commentId, 0)
    }

}
