/*
 * Inserts through commentDao a comment entity built from content, placed at the main and sub
 * positions calculatePositions returns for null.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.repository.repositories.impl.CommentRepository

suspend fun InsertCommentEntitySuspend(receiver: CommentRepository, content: String) {
    val (mainPosition, subPosition) = receiver.calculatePositions(null)
    receiver.commentDao.insert(receiver.generateCommentEntity(content, null, mainPosition, subPosition))
}
