package net.lantetix.phone.database.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update
import app.database.tasks.EntityArraySubscriber
import app.database.tasks.EntityListSubscriber
import app.database.tasks.EntitySaveSubscriber
import io.reactivex.Completable
import io.reactivex.Single

/**
 * room database 基底操作命令
 *
 */
@Suppress("FunctionName", "UNCHECKED_CAST")
abstract class BaseDao<T : Any> {

  //region 新增或更新 create or update


  ///region 單項資料 update

  /** 更新單項資料  */
  @Update
  abstract fun updateEntity(entity: T)

  /**
   * T is non-null (BaseDao<T : Any>), because a Single cannot emit null. Single.create does
   * nothing until someone subscribes.
   */
  fun updateWithSingle(entity: T): Single<T> {
    return Single.create(EntitySaveSubscriber(this, entity, 2))
  }

  /** 更新多項資料  */
  @Update
  abstract fun updateEntities(vararg entity: T)
  //endregion

  ///region 單項資料 create or update

  /** 新建或更新單項資料  */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  abstract fun insertEntity(entity: T)

  /**
   * insertEntity uses REPLACE. On a primary-key clash, SQLite deletes the old row and inserts the
   * new one, so fields left unset on entity are not kept.
   */
  fun insertOrUpdateWithSingle(entity: T): Single<T> {
    return Single.create(EntitySaveSubscriber(this, entity, 0))
  }

  /** 新建或更新單項資料  */
  fun insertOrUpdateWithCompletable(entity: T): Completable {
    return Completable.create(EntitySaveSubscriber(this, entity, 1))
  }
  //endregion

  ///region 多項資料 create or update

  /** 新建或更新多項資料  */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  abstract fun insertEntities(vararg entity: T)

  /** 新建或更新多項資料  */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  abstract fun insertEntities(entities: List<T>)

  /** 輸入多項資料並回傳新建或更新後的資料  */
  fun insertOrUpdateEntitiesWithSingle(entities: List<T>): Single<List<T>> {
    // The entities list is handed over as given. No insert happens before subscription.
    return Single.create(EntityListSubscriber(this, entities))
  }
  //endregion
  //endregion

  //region 刪除 remove


  ///region 單項資料 remove

  /** 刪除單項資料  */
  @Delete
  abstract fun deleteEntity(entity: T)
  //endregion

  ///region 多項資料 remove

  /** 刪除多項資料  */
  @Delete
  abstract fun deleteEntities(entities: List<T>)

  /** 刪除多項資料  */
  @Delete
  abstract fun deleteEntities(vararg entity: T)

  /** 刪除多項資料, 將刪除結果回傳  */
  fun deleteEntitiesWithSingle(entities: List<T>): Completable {
    return Completable.create(EntityListSubscriber(this, entities))
  }

  /**
   * The vararg array is passed as-is. An empty call still produces a subscription.
   */
  fun deleteWithSingle(vararg entity: T): Single<List<T>> {
    return Single.create(EntityArraySubscriber(this, entity as Array<T>))  // varargs T
  }

  /**
   * This works like deleteWithSingle but reports only completion, not the deleted items.
   */
  fun deleteWithCompletable(vararg entity: T): Completable {
    return Completable.create(EntityArraySubscriber(this, entity as Array<T>))  // varargs T
  }
  //endregion
  //endregion
}
