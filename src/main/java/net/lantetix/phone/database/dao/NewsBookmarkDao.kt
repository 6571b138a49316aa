/*
 * Reads and deletes news bookmark rows split by favorite_id: non-zero rows are current bookmarks
 * and zero rows the legacy ones, each list sorted newest create_time first. The synchronous delete
 * queries return affected row counts, and the rx methods wrap them so the work runs only when
 * subscribed.
 */
package net.lantetix.phone.database.dao

import androidx.room.Dao
import androidx.room.Query
import app.database.tasks.NewsBookmarkDeleteSubscriber
import io.reactivex.Single
import net.lantetix.phone.database.entity.NewsBookmarkEntity

/** 書籤項目資料表的 dao 操作物件  */
@Dao
abstract class NewsBookmarkDao : BaseDao<NewsBookmarkEntity>() {
  /** 取得所有已書籤項目清單(favoriteId!=0)  */
  @Query("SELECT * FROM NewsBookmark WHERE favorite_id!=0 ORDER BY create_time DESC")
  abstract fun getAll(): Single<List<NewsBookmarkEntity>>

  /** 取得已書籤項目的原始資料(favoriteId==0)  */
  @Query("SELECT * FROM NewsBookmark WHERE favorite_id=0 ORDER BY create_time DESC")
  abstract fun getLegacyAll(): Single<List<NewsBookmarkEntity>>

  /** 依新聞類型 取得指定新聞類型的某項目(favoriteId!=0)  */
  @Query("SELECT * FROM NewsBookmark WHERE id= :id AND type= :type AND favorite_id!=0")
  abstract fun getWithSingle(id: Long, type: Short): Single<NewsBookmarkEntity>

  /** 刪除所有已書籤項目 (favoriteId!=0)  */
  @Query("DELETE FROM NewsBookmark WHERE favorite_id!=0")
  abstract fun deleteEntities(): Int

  /** 依 favoriteId 清單刪除已書籤項目  */
  @Query("DELETE FROM NewsBookmark WHERE favorite_id IN (:favoriteIdList)")
  abstract fun deleteEntitiesByFavoriteId(favoriteIdList: List<Long>): Int

  /** 刪除所有已書籤項目 (favoriteId==0)  */
  @Query("DELETE FROM NewsBookmark WHERE favorite_id=0")
  abstract fun deleteLegacyEntities(): Int

  /** 依 favoriteId 清單刪除已書籤項目`(rx操作用)` */
  fun deleteByFavoriteId(favoriteIdList: List<Long>): Single<Int> {
    // Runs the delete once per subscription and emits its row count; an exception thrown inside
    // create reaches onError. Room rejects synchronous queries on the main thread by default, so
    // subscribe on a background scheduler.
    return Single.create { emitter -> emitter.onSuccess(deleteEntitiesByFavoriteId(favoriteIdList)) }
  }

  /** 刪除所有已書籤項目(favoriteId!=0)`(rx操作用)` */
  fun deleteAll(): Single<Int> {
    // Hands this DAO and mode value 0 to NewsBookmarkDeleteSubscriber; deleteLegacyAll passes 1.
    return Single.create(NewsBookmarkDeleteSubscriber(this, 0))
  }

  /** 刪除所有已書籤項目(favoriteId==0)`(rx操作用)` */
  fun deleteLegacyAll(): Single<Int> {
    return Single.create(NewsBookmarkDeleteSubscriber(this, 1))
  }
}
