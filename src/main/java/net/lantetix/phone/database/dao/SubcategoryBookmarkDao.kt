/*
 * Reads, deletes and updates subcategory bookmark rows split by favorite_id, with non-zero rows as
 * current bookmarks and zero rows as legacy ones, lists sorted newest create_time first.
 * Synchronous Room queries return affected row counts, and the rx methods wrap them so each runs
 * only on subscription. updateFirstVideoCreateTime stores a video timestamp in video_update_time
 * for the rows of one favorite_id.
 */
package net.lantetix.phone.database.dao

import androidx.room.Dao
import androidx.room.Query
import app.database.tasks.SubcategoryBookmarkDeleteSubscriber
import app.database.tasks.SubcategoryVideoUpdateSubscriber
import io.reactivex.Single
import net.lantetix.phone.database.entity.SubcategoryBookmarkEntity

/** 分類書籤項目資料表的 dao 操作物件  */
@Dao
abstract class SubcategoryBookmarkDao : BaseDao<SubcategoryBookmarkEntity>() {
  /** 取得所有已書籤項目清單(favoriteId!=0)  */
  @Query("SELECT * FROM SubcategoryBookmark WHERE favorite_id!=0 ORDER BY create_time DESC")
  abstract fun getAll(): Single<List<SubcategoryBookmarkEntity>>

  /** 取得已書籤項目的原始資料(favoriteId==0)  */
  @Query("SELECT * FROM SubcategoryBookmark WHERE favorite_id=0 ORDER BY create_time DESC")
  abstract fun getLegacyAll(): Single<List<SubcategoryBookmarkEntity>>

  /** 取得指定整理分類id的某項目(favoriteId!=0)  */
  @Query("SELECT * FROM SubcategoryBookmark WHERE id= :id AND favorite_id!=0")
  abstract fun getWithSingle(id: Long): Single<SubcategoryBookmarkEntity>

  /** 刪除所有已書籤項目 (favoriteId!=0)  */
  @Query("DELETE FROM SubcategoryBookmark WHERE favorite_id!=0")
  abstract fun deleteEntities(): Int

  /** 依 favoriteId 清單刪除已書籤項目  */
  @Query("DELETE FROM SubcategoryBookmark WHERE favorite_id IN (:favoriteIdList)")
  abstract fun deleteEntitiesByFavoriteId(favoriteIdList: List<Long>): Int

  /** 刪除所有已書籤項目 (favoriteId==0)  */
  @Query("DELETE FROM SubcategoryBookmark WHERE favorite_id=0")
  abstract fun deleteLegacyEntities(): Int

  /** 依 favoriteId 清單刪除已書籤項目`(rx操作用)` */
  fun deleteByFavoriteId(favoriteIdList: List<Long>): Single<Int> {
    // Each subscription reruns the delete and emits the deleted row count; a thrown exception goes
    // to onError. Subscribe off the main thread, since Room rejects synchronous queries there by
    // default.
    return Single.create { emitter -> emitter.onSuccess(deleteEntitiesByFavoriteId(favoriteIdList)) }
  }

  /** 刪除所有已書籤項目(favoriteId!=0)`(rx操作用)` */
  fun deleteAll(): Single<Int> {
    // Passes mode value 1 to SubcategoryBookmarkDeleteSubscriber, while deleteLegacyAll passes 0.
    return Single.create(SubcategoryBookmarkDeleteSubscriber(this, 1))
  }

  /** 刪除所有已書籤項目(favoriteId==0)`(rx操作用)` */
  fun deleteLegacyAll(): Single<Int> {
    return Single.create(SubcategoryBookmarkDeleteSubscriber(this, 0))
  }

  /** 更新影音清單的第一筆影音的更新時間`(rx操作用)` */
  fun updateFirstVideoCreateTime(favoriteId: Long, firstVideoCreateTime: Long): Single<Int> {
    // Matching is by favorite_id, not id, so every row sharing that favorite_id gets the new time;
    // the Single hands this DAO and both values to SubcategoryVideoUpdateSubscriber.
    return Single.create(SubcategoryVideoUpdateSubscriber(this, favoriteId, firstVideoCreateTime))
  }

  /** 更新影音清單的第一筆影音的更新時間`(DB操作)` */
  @Query("UPDATE SubcategoryBookmark SET video_update_time= :firstVideoCreateTime WHERE favorite_id= :favoriteId")
  abstract fun updateVideoUpdateTime(favoriteId: Long, firstVideoCreateTime: Long): Int
}
