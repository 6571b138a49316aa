/*
 * Looks up how many sub comments the comment has for the repository's current target through its
 * comment DAO, and emits that count once into the collector.
 */
package app.repository.callbacks

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.repository.repositories.impl.CommentRepository

/**
 * Emits the number of sub comments of a comment.
 */
class SubCommentCountFlow(
    private val repo: CommentRepository,
    private val commentId: String
) {
    suspend fun emitCount(collector: FlowCollector<Any?>) {
        val result = repo.getCommentDao().getSubCommentCount(
            commentId,
            repo.getTarget()
        )
        collector.emit(result)
    }
}
