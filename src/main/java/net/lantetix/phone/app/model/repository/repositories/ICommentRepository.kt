/*
 * Most operations return Kotlin Flows, while the reply-count calls and the full wipe are suspend
 * functions. The like, liked-check and delete calls take a nullable mainId, so they also accept
 * comments that have no main comment.
 */
package net.lantetix.phone.app.model.repository.repositories

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.ReportItemBean
import net.lantetix.phone.database.entity.CommentEntity

/**
 * Comments of one comment board: paged from the server through the database, with the member
 * actions on them.
 */
interface ICommentRepository {
    fun requestComments(): Flow<PagingData<CommentEntity>>
    fun invalidate()
    fun requestReportListAndCache(): Flow<List<ReportItemBean>>
    fun requestSubCommentsAndCache(mainId: String): Flow<Unit>
    fun requestLikeAndCache(commentId: String, mainId: String?, isLiked: Boolean): Flow<MemberXResponseBean>
    fun isLiked(commentId: String, mainId: String?): Boolean
    fun reportComment(commentId: String, reportId: String): Flow<MemberXResponseBean>
    fun addCommentAndCache(content: String): Flow<MemberXResponseBean>
    /**
     * Unlike addCommentAndCache, this one takes an explicit cache flag, so the caller chooses per
     * call.
     */
    fun replyCommentAndCache(content: String, mainId: String, cache: Boolean): Flow<MemberXResponseBean>
    /**
     * Emits an Int rather than a MemberXResponseBean, unlike the other member actions.
     */
    fun deleteComment(commentId: String, mainId: String?): Flow<Int>
    /**
     * A plain suspend read and write of a main comment's reply count, run inside the caller's
     * coroutine rather than collected as a Flow.
     */
    suspend fun getReplyCount(mainId: String): Int
    suspend fun syncReplyCount(mainId: String, replyCount: Int)
    suspend fun deleteAllComments()
}
