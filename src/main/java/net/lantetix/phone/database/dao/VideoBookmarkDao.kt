/*
 * Reads and deletes video bookmark rows split by favorite_id: non-zero rows are current bookmarks,
 * zero rows legacy ones, each read newest create_time first. Delete queries return affected row
 * counts, and the rx methods defer them until subscription.
 */
package net.lantetix.phone.database.dao

import androidx.room.Dao
import androidx.room.Query
import app.database.tasks.VideoBookmarkDeleteSubscriber
import io.reactivex.Single
import net.lantetix.phone.database.entity.VideoBookmarkEntity

/** 影音項目資料表的 dao 操作物件  */
@Dao
abstract class VideoBookmarkDao : BaseDao<VideoBookmarkEntity>() {
  /** 取得所有已書籤項目清單(favoriteId!=0)  */
  @Query("SELECT * FROM VideoBookmark WHERE favorite_id!=0 ORDER BY create_time DESC")
  abstract fun getAll(): Single<List<VideoBookmarkEntity>>

  /** 取得已書籤項目的原始資料(favoriteId==0)  */
  @Query("SELECT * FROM VideoBookmark WHERE favorite_id=0 ORDER BY create_time DESC")
  abstract fun getLegacyAll(): Single<List<VideoBookmarkEntity>>

  /** 取得指定影音分類id的某項目(favoriteId!=0)  */
  @Query("SELECT * FROM VideoBookmark WHERE id= :id AND favorite_id!=0")
  abstract fun getWithSingle(id: Long): Single<VideoBookmarkEntity>

  /** 刪除所有已書籤項目 (favoriteId!=0)  */
  @Query("DELETE FROM VideoBookmark WHERE favorite_id!=0")
  abstract fun deleteEntities(): Int

  /** 依 favoriteId 清單刪除已書籤項目  */
  @Query("DELETE FROM VideoBookmark WHERE favorite_id IN (:favoriteIdList)")
  abstract fun deleteEntitiesByFavoriteId(favoriteIdList: List<Long>): Int

  /** 刪除所有已書籤項目 (favoriteId==0)  */
  @Query("DELETE FROM VideoBookmark WHERE favorite_id=0")
  abstract fun deleteLegacyEntities(): Int

  /** 依 favoriteId 清單刪除已書籤項目`(rx操作用)` */
  fun deleteByFavoriteId(favoriteIdList: List<Long>): Single<Int> {
    // The delete reruns on every subscription and emits its row count; exceptions reach onError.
    // Room rejects synchronous main-thread queries by default.
    return Single.create { emitter -> emitter.onSuccess(deleteEntitiesByFavoriteId(favoriteIdList)) }
  }

  /** 刪除所有已書籤項目(favoriteId!=0)`(rx操作用)` */
  fun deleteAll(): Single<Int> {
    // Gives VideoBookmarkDeleteSubscriber this DAO and mode value 0; deleteLegacyAll passes 1.
    return Single.create(VideoBookmarkDeleteSubscriber(this, 0))
  }

  /** 刪除所有已書籤項目(favoriteId==0)`(rx操作用)` */
  fun deleteLegacyAll(): Single<Int> {
    return Single.create(VideoBookmarkDeleteSubscriber(this, 1))
  }
}
