/*
 * Mirrors the remote comments for one target and session into a Room table for Paging. Each load
 * goes through loadPage, which picks a cursor from the load type, fetches one page, stores its
 * likes and rows, and then invalidates. The nextCacheId field carries the cursor from one page to
 * the next APPEND. Any failure becomes a MediatorResult.Error in load.
 */
package net.lantetix.phone.module.paging.remotemediator

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.withTransaction
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import net.lantetix.phone.app.model.data.bean.CommentBean
import net.lantetix.phone.app.model.data.bean.CommentListBean
import net.lantetix.phone.app.model.data.bean.CommentTargetBean
import net.lantetix.phone.app.model.data.bean.toEntity
import net.lantetix.phone.app.model.repository.api.ICommentApiModel
import net.lantetix.phone.app.model.repository.models.ICommentCacheModel
import net.lantetix.phone.app.model.state.CommentBoardException
import net.lantetix.phone.common.constant.isEtCommentBoardAbnormal
import net.lantetix.phone.database.EtDataBase
import net.lantetix.phone.database.dao.CommentDao
import net.lantetix.phone.database.entity.CommentEntity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Comment 的 RemoteMediator：
 * 透過 [ICommentApiModel] 來獲取後台回傳的留言資料，
 * 再將資料儲存到本地端資料庫內，
 * 最後透過 [CommentDao] 來取得資料。
 * [LoadType.PREPEND] 一律回傳沒有更多資料；
 * [LoadType.APPEND] 在沒有下一頁的 cacheId 時也回傳沒有更多資料。
 *
 * @see ICommentApiModel
 * @see CommentDao
 */
@OptIn(ExperimentalPagingApi::class)
class CommentRemoteMediator(
    logTag: String,
    private val session: Long,
    private val target: CommentTargetBean,
    private val commentDao: CommentDao,
    private val commentApiModel: ICommentApiModel,
    private val commentCacheModel: ICommentCacheModel,
    private val invalidate: () -> Unit
) : RemoteMediator<Int, CommentEntity>(), KoinComponent {

    private val database: EtDataBase by inject()

    /**
     * This is the cursor for the next APPEND. When it is null, APPEND reports the end without
     * calling the API.
     */
    private var nextCacheId: String? = null

    private suspend fun loadDataFromRemote(
        loadType: LoadType,
        cacheId: String?
    ): CommentListBean {
        // Only the first value the flow emits is used. An abnormal total count throws
        // CommentBoardException, which load turns into an error result.
        return commentApiModel.getComments(target, cacheId).map { value ->
            // 留言板狀態異常時以例外中斷
            if (value.totalCount.isEtCommentBoardAbnormal()) {
                throw CommentBoardException(value.totalCount)
            }
            value
        }.catch {
            throw it
        }.first()
    }

    private suspend fun cacheData(loadType: LoadType, remoteBean: CommentListBean) {
        // Only REFRESH clears the like cache and the comment table first; APPEND adds to them.
        val shouldRemoveOldData = shouldRemoveOldData(loadType)
        if (shouldRemoveOldData) {
            commentCacheModel.clearAll()
        }
        commentCacheModel.setLikes(remoteBean.likeList)
        updateDb(remoteBean.commentList, shouldRemoveOldData)
    }

    internal fun shouldRemoveOldData(loadType: LoadType): Boolean {
        return loadType == LoadType.REFRESH
    }

    private suspend fun updateDb(commentList: List<CommentBean>, shouldRemoveOldData: Boolean) {
        // Deleting and inserting in one transaction means no reader sees an empty table between a
        // refresh's delete and its insert.
        database.withTransaction {
            // 如果是重新整理，則將原有的資料刪除
            if (shouldRemoveOldData) {
                commentDao.deleteAll()
            }
            // 資料插入
            saveDataToDb(commentList)
        }
    }

    /**
     * This clears likes and comments as two separate steps, without the transaction that updateDb
     * uses.
     */
    internal suspend fun removeOldData() {
        commentCacheModel.clearAll()
        commentDao.deleteAll()
    }

    private suspend fun saveDataToDb(commentList: List<CommentBean>) {
        // 新資料的位置接在目前最大的位置之後
        val maxPosition = commentDao.getMaxMainPosition(session) ?: 0
        var position = maxPosition + 1
        val entities = commentList.map { bean ->
            bean.toEntity(mainPosition = position++, session = session)
        }
        commentDao.insertAll(entities)
    }

    private suspend fun loadPage(loadType: LoadType): MediatorResult {
        loadType.toString()
        val cacheId: String? = when (loadType) {
            LoadType.REFRESH -> null
            LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)
            LoadType.APPEND -> nextCacheId ?: return MediatorResult.Success(endOfPaginationReached = true)
        }
        // This is set before the request. A failed APPEND retry then reuses the same cursor, while
        // a failed REFRESH leaves it null, so later APPENDs report the end.
        nextCacheId = cacheId
        val remoteBean: CommentListBean = loadDataFromRemote(loadType, cacheId)
        cacheData(loadType, remoteBean)
        // Room's paging source drops the change stored while its own first load is still running, so it is reloaded here
        invalidate()
        nextCacheId = remoteBean.cacheId
        // A null cacheId from the server marks the last page, both here and for the next APPEND.
        return MediatorResult.Success(endOfPaginationReached = remoteBean.cacheId == null)
    }

    override suspend fun load(loadType: LoadType, state: PagingState<Int, CommentEntity>): MediatorResult {
        return try {
            loadPage(loadType)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            MediatorResult.Error(throwable)
        }
    }

}
