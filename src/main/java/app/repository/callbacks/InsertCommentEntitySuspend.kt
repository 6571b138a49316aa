package app.repository.callbacks

import net.lantetix.phone.app.model.repository.repositories.impl.CommentRepository

/**
 * Positions come from a null reply id, and the generated entity is then inserted.
 */
suspend fun InsertCommentEntitySuspend(receiver: CommentRepository, content: String) {
    val (first, second) = receiver.calculatePositions(null)
    val generateCommentEntity = receiver.generateCommentEntity(content, null, first, second)
    receiver.commentDao.insert(generateCommentEntity)
}
