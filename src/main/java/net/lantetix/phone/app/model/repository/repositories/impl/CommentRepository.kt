/*
 * Serves the comments of one target within one session and keeps a local copy in step with the
 * server. Paged reads come from the database through a Pager, whose remote mediator loads pages
 * from the API into the cache. Write operations call the API and, on each emitted response, update
 * the database rows and the in-memory like and replies state held by the cache model.
 * Read-then-write row updates run inside Room transactions. The latest paging source is kept so
 * that invalidate can force the list to reload.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.room.withTransaction
import app.repository.callbacks.CommentRepliesSyncLambda
import java.util.UUID
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.data.bean.CommentListBean
import net.lantetix.phone.app.model.data.bean.CommentTargetBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.ReportItemBean
import net.lantetix.phone.app.model.repository.api.ICommentApiModel
import net.lantetix.phone.app.model.repository.models.ICommentCacheModel
import net.lantetix.phone.app.model.repository.repositories.ICommentRepository
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.database.EtDataBase
import net.lantetix.phone.database.dao.CommentDao
import net.lantetix.phone.database.entity.CommentEntity
import net.lantetix.phone.database.entity.ReplyCount
import net.lantetix.phone.module.DateTimeManager
import net.lantetix.phone.module.paging.remotemediator.CommentRemoteMediator
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Every DAO query here is filtered by session, so rows cached for another session are neither read
 * nor changed.
 */
class CommentRepository(
    internal val logTag: String,
    private val pagingConfig: PagingConfig,
    internal val session: Long,
    private val target: CommentTargetBean,
) : KoinComponent, ICommentRepository {

    private val database: EtDataBase by inject()
    internal val commentDao: CommentDao by inject()
    private val memberX: IEtMemberX by inject()
    /**
     * The API and cache models are built by Koin with logTag as their parameter.
     */
    private val apiModel: ICommentApiModel by inject { parametersOf(logTag) }
    private val cacheModel: ICommentCacheModel by inject { parametersOf(logTag) }

    /**
     * Replaced each time the pager's factory builds a new source, so invalidate always acts on the
     * source currently in use; it is null until the comments flow is first collected.
     */
    internal var pagingSource: PagingSource<Int, CommentEntity>? = null
    private var reportList: List<ReportItemBean> = emptyList()

    @OptIn(ExperimentalPagingApi::class)
    override fun requestComments(): Flow<PagingData<CommentEntity>> {
        // The mediator receives ::invalidate so that it can force the database-backed source to
        // reload after it writes fetched pages.
        return Pager(
            config = pagingConfig,
            remoteMediator = CommentRemoteMediator(logTag, session, target, commentDao, apiModel, cacheModel, ::invalidate),
            pagingSourceFactory = {
                commentDao.getCommentsPagingSource(session).also { pagingSource = it }
            }
        ).flow
    }

    /**
     * Does nothing when no paging source has been created yet.
     */
    override fun invalidate() = pagingSource?.invalidate() ?: Unit

    override fun requestReportListAndCache(): Flow<List<ReportItemBean>> {
        // The list is fetched at most once while it is non-empty; an empty server response leaves
        // it empty, so the next call fetches again.
        return if (reportList.isEmpty()) {
            apiModel.getReportItemList().onEach { reportList = it }
        } else {
            flowOf(reportList)
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun requestSubCommentsAndCache(mainId: String): Flow<Unit> {
        // Old replies for mainId are cleared before new ones are fetched.
        return flow {
            emit(deleteCachedReplies(mainId))
        }.catch {
            emit(Unit)
        }.flatMapConcat {
            // Each emitted reply list is saved to the database, and its likes are saved to the
            // cache.
            apiModel.getReplies(target, mainId).map { cacheReplies(mainId, it) }
        }
    }

    override fun requestLikeAndCache(commentId: String, mainId: String?, isLiked: Boolean): Flow<MemberXResponseBean> {
        // When the cached state already matches the request, no API call is made and an empty
        // response is emitted.
        return if (cacheModel.isLiked(commentId, mainId) == isLiked) {
            // Already in the requested state, nothing to send
            flowOf(MemberXResponseBean())
        } else {
            // On each response, the cached like flag is updated first, then the stored like count
            // moves by one, for example 7 becomes 8 on like or 6 on unlike.
            apiModel.reactComment(target, commentId, isLiked).onEach {
                updateLikes(commentId, mainId, isLiked)
                updateCommentLikeCount(commentId, isLiked)
            }
        }
    }

    override fun isLiked(commentId: String, mainId: String?) = cacheModel.isLiked(commentId, mainId)

    override fun reportComment(commentId: String, reportId: String): Flow<MemberXResponseBean> {
        // Passes straight through to the API and changes nothing locally.
        return apiModel.reportComment(target, commentId, reportId)
    }

    override fun addCommentAndCache(content: String): Flow<MemberXResponseBean> {
        // Each successful response inserts a local copy of the comment at the top of the main
        // list.
        return apiModel.addComment(target, content = content).onEach {
            cacheNewComment(content)
        }
    }

    override fun replyCommentAndCache(content: String, mainId: String, cache: Boolean): Flow<MemberXResponseBean> {
        return apiModel.addComment(target, mainId, content).onEach {
            cacheNewReplies(content, mainId, cache)
        }
    }

    override fun deleteComment(commentId: String, mainId: String?): Flow<Int> {
        return apiModel.deleteComment(target, commentId)
            .map {
                // Emits 0 after deleting a main comment and its replies, or the parent's new reply
                // count after deleting a reply.
                deleteCachedComments(commentId, mainId)
            }
    }

    override suspend fun getReplyCount(mainId: String): Int {
        return try {
            // Returns 0 when the row cannot be read.
            commentDao.getCommentById(mainId, session).replyCount
        } catch (e: Exception) {
            EtLog.e(logTag, "[getReplyCount] $e")
            0
        }
    }

    override suspend fun syncReplyCount(mainId: String, replyCount: Int) {
        try {
            commentDao.updateReplyCount(ReplyCount(mainId, replyCount, session))
        } catch (e: Exception) {
            EtLog.e(logTag, "[syncReplyCount] $e")
        }
    }

    override suspend fun deleteAllComments() {
        try {
            commentDao.deleteAll()
        } catch (e: Exception) {
            EtLog.e(logTag, "[deleteAllComments] $e")
        }
    }

    /**
     * Reads the count and then writes it back, so it runs inside a transaction in this class; for
     * example, 3 becomes 4 when increasing and 2 when decreasing.
     */
    internal suspend fun adjustReplyCount(mainId: String, increase: Boolean): Int {
        val entity = commentDao.getCommentById(mainId, session)
        val replyCount = if (increase) entity.replyCount + 1 else entity.replyCount - 1
        commentDao.updateReplyCount(ReplyCount(mainId, replyCount, session))
        return replyCount
    }

    private suspend fun cacheNewComment(content: String) {
        database.withTransaction {
            val (mainPosition, subPosition) = calculatePositions(null)
            commentDao.insertComment(generateCommentEntity(content, null, mainPosition, subPosition))
        }
    }

    private suspend fun cacheNewReplies(content: String, mainId: String, cache: Boolean) {
        database.withTransaction {
            // With cache false, no reply row is stored, but the parent's reply count still goes
            // up.
            if (cache) {
                val (mainPosition, subPosition) = calculatePositions(mainId)
                commentDao.insertComment(generateCommentEntity(content, mainId, mainPosition, subPosition))
            }
            adjustReplyCount(mainId, true)
        }
    }

    private suspend fun cacheReplies(mainId: String, bean: CommentListBean) {
        // The id returned here is the hot comment pushed out of the cache, whose cached replies
        // are dropped when these are saved.
        val repliesKey = cacheModel.setRepliesLoaded(mainId)
        saveRepliesToDb(mainId, bean, repliesKey)
        cacheModel.setSubLikes(mainId, bean.likeList)
    }

    /**
     * New local comments take the position right before the smallest cached one,
     * among main comments when [mainId] is null, otherwise among the replies of [mainId].
     */
    internal suspend fun calculatePositions(mainId: String?): Pair<Int, Int> {
        if (mainId == null) {
            // Example: if the smallest main position is 5, the new comment gets 4; if there are no
            // rows, it gets -1; for a main comment, subPosition is always 0.
            val mainPosition = (commentDao.getMinMainPosition(session) ?: 0) - 1
            return mainPosition to 0
        }
        // A reply shares its parent's mainPosition and goes before that parent's smallest sub
        // position, so a smallest value of 2 gives 1.
        val mainPosition = commentDao.getCommentById(mainId, session).mainPosition
        val subPosition = (commentDao.getMinSubPosition(mainId, session) ?: 0) - 1
        return mainPosition to subPosition
    }

    private suspend fun deleteCachedComments(commentId: String, mainId: String?): Int =
        database.withTransaction {
            commentDao.deleteCommentById(commentId, session)
            if (mainId == null) {
                // Deleting a main comment also removes its cached replies and their cache state,
                // and returns 0.
                deleteCachedReplies(commentId)
                0
            } else {
                adjustReplyCount(mainId, false)
            }
        }

    internal suspend fun deleteCachedReplies(mainId: String) {
        // Removes the reply rows from the database, then clears the cache model's record for those
        // replies.
        commentDao.deleteByMainId(mainId, session)
        cacheModel.removeReplies(mainId)
    }

    internal fun generateCommentEntity(
        content: String,
        mainId: String?,
        mainPosition: Int,
        subPosition: Int
    ): CommentEntity {
        // Builds a local row with a random UUID id, the current user's id, and the current time;
        // nickname and picture fall back to empty strings when member info is null.
        val memberInfo = memberX.memberInfo
        return CommentEntity(
            UUID.randomUUID().toString(),
            memberX.userId,
            memberInfo?.nickname ?: "",
            memberInfo?.pictureUrl ?: "",
            content,
            DateTimeManager.getCurrentTimeInMillis(),
            0,
            0,
            false,
            false,
            false,
            mainId,
            mainPosition,
            subPosition,
            true,
            session
        )
    }

    private suspend fun saveRepliesToDb(mainId: String, bean: CommentListBean, repliesKey: String?) {
        database.withTransaction {
            // The replies are saved inside one transaction, so readers never see a partial set.
            CommentRepliesSyncLambda(this@CommentRepository, repliesKey, bean, mainId).invoke()
        }
    }

    private suspend fun updateCommentLikeCount(commentId: String, isLiked: Boolean) {
        // The count is read and written in one transaction so that a concurrent update cannot slip
        // in between.
        database.withTransaction {
            val entity = commentDao.getCommentById(commentId, session)
            commentDao.updateLikeCount(
                commentId,
                if (isLiked) entity.likeCount + 1 else entity.likeCount - 1,
                session
            )
        }
    }

    private fun updateLikes(commentId: String, mainId: String?, isLiked: Boolean) {
        // Only the cache model's like state changes here; the stored count is updated separately.
        if (isLiked) {
            cacheModel.likeComment(commentId, mainId)
        } else {
            cacheModel.unlikeComment(commentId, mainId)
        }
    }
}
