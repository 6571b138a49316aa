/*
 * Changes a comment's stored like count by one as a suspend callback. It reads the count and then
 * writes it back through the comment DAO, keyed by the repository's session.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.repository.repositories.impl.CommentRepository
import net.lantetix.phone.database.entity.LikeCount

@Suppress("SpellCheckingInspection")
class LikeCountUpdater(
    private val repository: CommentRepository,
    private val commentId: String,
    private val liked: Boolean
) : suspend () -> Unit {
    override suspend fun invoke() {
        val likeCount = repository.commentDao.getLikeCount(commentId, repository.session).toInt()
        // Unliking never goes below zero: a stored 0 stays 0, while 4 becomes 3.
        val newLikeCount = if (liked) likeCount + 1 else (likeCount - 1).coerceAtLeast(0)
        repository.commentDao.updateLikeCount(LikeCount(commentId, newLikeCount, repository.session))
    }
}
