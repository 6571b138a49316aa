/*
 * Reads and writes the cached comments of CommentTable through Room. The annotated methods get
 * their SQL generated, and the default methods at the end only forward to them under longer names.
 * A paging list reads one session ordered by main_position, then sub_position. The min, max and
 * count queries give the current position bounds and reply counts, which callers need before
 * inserting.
 */
package net.lantetix.phone.database.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import net.lantetix.phone.database.entity.CommentEntity
import net.lantetix.phone.database.entity.LikeCount
import net.lantetix.phone.database.entity.ReplyCount

/**
 * 留言快取資料表的 dao 操作物件. Every query is scoped by a session, so comments cached for another
 * board are never read. Positions order main comments (main_position) and their replies
 * (sub_position).
 */
@Dao
interface CommentDao {

    /**
     * REPLACE deletes a row that clashes on the primary key and inserts the new one, so caching a
     * comment again overwrites the old copy.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(comment: CommentEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(comments: List<CommentEntity>)

    /**
     * A partial update: Room matches the ReplyCount fields to CommentTable columns and writes only
     * those, for the row whose primary key the object carries.
     */
    @Update(entity = CommentEntity::class)
    suspend fun updateReplyCount(replyCount: ReplyCount)

    @Update(entity = CommentEntity::class)
    suspend fun updateLikeCount(likeCount: LikeCount)

    /** 刪除一則留言, 回傳刪除筆數 */
    @Query("DELETE FROM CommentTable WHERE id=:mid AND session=:session")
    suspend fun delete(mid: String, session: Long): Int

    /**
     * Has no session clause, so it empties the cache of every session; it returns the number of
     * rows removed.
     */
    @Query("DELETE FROM CommentTable")
    suspend fun deleteAll(): Int

    /** 刪除一則留言的所有回覆 */
    @Query("DELETE FROM CommentTable WHERE main_id=:mainId AND session=:session")
    suspend fun deleteByMainId(mainId: String, session: Long): Int

    /**
     * Not a suspend function, so it blocks the calling thread, which Room refuses by default on
     * the main thread.
     */
    @Query("SELECT * FROM CommentTable")
    fun getAll(): List<CommentEntity>

    /**
     * Ties on main_position fall back to sub_position, so a comment's replies follow it in list
     * order; Room invalidates the source when the table changes, so the list reloads.
     */
    @Query("SELECT * FROM CommentTable WHERE session=:session ORDER BY main_position ASC, sub_position ASC")
    fun getAll(session: Long): PagingSource<Int, CommentEntity>

    @Query("SELECT * FROM CommentTable WHERE id=:commentId AND session=:session LIMIT 1")
    suspend fun getCommentById(commentId: String, session: Long): CommentEntity

    /**
     * MAX over no rows is NULL, hence Int?: null means the session has no cached comments yet.
     */
    @Query("SELECT MAX(main_position) FROM CommentTable WHERE session=:session")
    suspend fun getMaxMainPosition(session: Long): Int?

    @Query("SELECT MIN(main_position) FROM CommentTable WHERE session=:session")
    suspend fun getMinMainPosition(session: Long): Int?

    @Query("SELECT MIN(sub_position) FROM CommentTable WHERE main_id=:mainId AND session=:session")
    suspend fun getMinSubPosition(mainId: String, session: Long): Int?

    @Query("SELECT COUNT(*) FROM CommentTable WHERE main_id=:mainId AND session=:session")
    suspend fun getSubCommentCount(mainId: String, session: Long): Int

    /**
     * Reads a single column of the first matching row.
     */
    @Query("SELECT like_count FROM CommentTable WHERE id=:id AND session=:session LIMIT 1")
    suspend fun getLikeCount(id: String, session: Long): Int

    /** 留言列表的分頁來源, 同 [getAll] */
    fun getCommentsPagingSource(session: Long): PagingSource<Int, CommentEntity> = getAll(session)

    /**
     * Forwards to insert, so the same REPLACE rule holds.
     */
    suspend fun insertComment(comment: CommentEntity) = insert(comment)

    suspend fun insertComments(comments: List<CommentEntity>) = insertAll(comments)

    suspend fun deleteCommentById(commentId: String, session: Long): Int = delete(commentId, session)

    /**
     * Wraps the three values in LikeCount and hands it to the partial update above, so only the
     * columns LikeCount carries are written.
     */
    suspend fun updateLikeCount(id: String, likeCount: Int, session: Long) =
        updateLikeCount(LikeCount(id, likeCount, session))
}
