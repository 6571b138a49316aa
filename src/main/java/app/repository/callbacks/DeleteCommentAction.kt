/*
 * Deletes the comment through the DAO first; then a null replyId drops the cached replies for
 * commentId and returns 0, while any other replyId returns the result of adjustReplyCount(replyId,
 * false).
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.repository.repositories.impl.CommentRepository

internal class DeleteCommentAction(
    private val repository: CommentRepository,
    private val commentId: String,
    private val replyId: String?
) : suspend () -> Int {

    override suspend fun invoke(): Int {
        repository.commentDao.delete(commentId, repository.session)

        if (replyId == null) {
            repository.deleteCachedReplies(commentId)
            return 0
        }

        return repository.adjustReplyCount(replyId, false)
    }
}
