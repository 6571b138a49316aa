/*
 * Adjusts the reply count for replyId, then either drops the cached replies for replyId or inserts
 * a new comment entity under it.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.repository.repositories.impl.CommentRepository

suspend fun ReplyCommentSuspend(receiver: CommentRepository, replyId: String, commentId: String, isSub: Boolean) {
    receiver.adjustReplyCount(replyId, true)
    // When isSub is false, no entity is inserted.
    if (!isSub) {
        receiver.deleteCachedReplies(replyId)
        return
    }
    val (mainPosition, subPosition) = receiver.calculatePositions(replyId)
    receiver.commentDao.insert(receiver.generateCommentEntity(commentId, replyId, mainPosition, subPosition))
}
