/*
 * Stores list news rows, where one list is identified by the triple chsType, subMenuId and listId,
 * and position gives display order within it. Reads come as a paging factory, an RxJava Single or
 * suspend calls; deletes are synchronous queries that the rx wrappers run at subscription time.
 */
package net.lantetix.phone.database.dao

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Update
import io.reactivex.Completable
import io.reactivex.Single
import net.lantetix.phone.database.entity.ListNewsEntity
import net.lantetix.phone.database.entity.TopMoodBean

@Dao
abstract class ListNewsDao : BaseDao<ListNewsEntity>() {
  /**
   * Room invalidates this paging factory whenever the ListNews table changes, so loaded pages
   * follow inserts and deletes.
   */
  @Query("SELECT * FROM ListNews WHERE chs_type=:chsType AND submenu_id=:subMenuId AND list_id=:listId ORDER BY position ASC")
  abstract fun getAll(chsType: Int, subMenuId: Long, listId: Long): DataSource.Factory<Int, ListNewsEntity>

  @Query("SELECT * FROM ListNews WHERE chs_type=:chsType AND submenu_id=:subMenuId AND list_id=:listId ORDER BY position ASC")
  abstract fun getAllWithSingle(chsType: Int, subMenuId: Long, listId: Long): Single<List<ListNewsEntity>>

  /**
   * Returns null instead of throwing when nothing matches; LIMIT 1 keeps one row if several share
   * these keys.
   */
  @Query("SELECT * FROM ListNews WHERE chs_type=:chsType AND submenu_id=:subMenuId AND list_id=:listId AND id=:newsId AND type=:type LIMIT 1")
  abstract suspend fun getEntity(chsType: Int, subMenuId: Long, listId: Long, newsId: Long, type: Short): ListNewsEntity?

  @Query("SELECT * FROM ListNews WHERE id=:id AND type=:type")
  abstract suspend fun getNewsEntityListByIdAndType(id: Long, type: Short): List<ListNewsEntity>?

  @Update(entity = ListNewsEntity::class)
  abstract suspend fun updateTopMoodList(list: List<TopMoodBean>)

  /**
   * Room's Single emits EmptyResultSetException when no row matches, so a missing item arrives as
   * an error.
   */
  @Query("SELECT position FROM ListNews WHERE chs_type=:chsType AND submenu_id=:subMenuId AND list_id=:listId AND id=:id AND type=:type")
  abstract fun getNewsPosition(chsType: Int, subMenuId: Long, listId: Long, id: Long, type: Short): Single<Int>

  /**
   * Over a list with no rows, SQL MAX yields NULL, not zero.
   */
  @Query("SELECT MAX(position) FROM ListNews WHERE chs_type=:chsType AND submenu_id=:subMenuId AND list_id=:listId")
  abstract fun getMaxPosition(chsType: Int, subMenuId: Long, listId: Long): Single<Int>

  @Query("DELETE FROM ListNews WHERE chs_type=:chsType AND submenu_id=:subMenuId AND list_id=:listId")
  abstract fun deleteEntities(chsType: Int, subMenuId: Long, listId: Long): Int

  /* 清除所有文章 */
  @Query("DELETE FROM ListNews")
  abstract fun deleteAllEntities(): Int

  /* 清除 submenu 的 entity，依 chsType、subMenuId、listId 辨識 */
  fun deleteAll(chsType: Int, subMenuId: Long, listId: Long): Single<Int> {
    // The delete runs on each subscription and emits the removed row count, 0 when nothing
    // matched.
    return Single.create { emitter -> emitter.onSuccess(deleteEntities(chsType, subMenuId, listId)) }
  }

  /* 刪除所有的文章 */
  fun deleteAllNews(): Completable {
    // fromAction drops the row count and completes, or routes a thrown exception to onError.
    return Completable.fromAction { deleteAllEntities() }
  }
}
