/*
 * Refreshes the stored replies of one comment from a fetched reply page, run as a suspend callback
 * with no arguments. It clears cached replies for the thread when one is given, corrects the
 * parent's reply count, then writes the page's replies under that parent.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.data.bean.CommentListBean
import net.lantetix.phone.app.model.data.bean.toEntity
import net.lantetix.phone.app.model.repository.repositories.impl.CommentRepository

class CommentRepliesSyncLambda(
    private val repository: CommentRepository,
    private val threadId: String?,
    private val listBean: CommentListBean,
    private val commentId: String
): suspend () -> Unit {
    override suspend fun invoke() {
        threadId?.let {
            repository.deleteCachedReplies(threadId)
        }
        // The parent comment is loaded once; its reply count is compared with the page total and
        // its main position is copied into every reply entity.
        val parent = repository.commentDao.getCommentById(commentId, repository.session)
        if (listBean.totalCount != parent.replyCount) {
            repository.syncReplyCount(commentId, listBean.totalCount)
        }
        // Positions are one-based in list order: three replies get positions 1, 2 and 3.
        val entityList = listBean.commentList.mapIndexed { index, commentBaseBean ->
            commentBaseBean.toEntity(
                commentId,
                parent.mainPosition,
                index + 1,
                repository.session
            )
        }
        repository.commentDao.insertAll(entityList)
    }
}
