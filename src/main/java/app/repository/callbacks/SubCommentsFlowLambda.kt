/*
 * Chooses where sub-comment replies come from by index. A positive index marks the comment's
 * replies as accessed, invalidates the repository and emits a single Unit. Zero or a negative
 * index fetches the replies from the API and wraps that flow with the repository and the comment
 * id.
 */
package app.repository.callbacks

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import net.lantetix.phone.app.model.repository.repositories.impl.CommentRepository
import net.lantetix.phone.app.model.repository.repositories.impl.`CommentRepository$requestSubCommentsAndCache$3$invokeSuspend$$inlined$map$1` as SubCommentsMapFlow

class SubCommentsFlowLambda (private val repository: CommentRepository, private val commentId: String): suspend (Int) -> Flow<Any> {
    override suspend fun invoke(index: Int): Flow<Any> {
        return if (index > 0) {
            repository.cacheModel.markRepliesAccessed(commentId)
            repository.invalidate()
            flowOf(Unit)
        } else {
            val data = repository.apiModel.getReplies(repository.target, commentId)
            SubCommentsMapFlow(data, repository, commentId)
        }
    }
}
