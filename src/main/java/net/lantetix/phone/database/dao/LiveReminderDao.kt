package net.lantetix.phone.database.dao

import androidx.room.Dao
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Single
import net.lantetix.phone.database.entity.LiveReminderEntity

/** 直播提醒資料表的 dao 操作物件  */
@Dao
abstract class LiveReminderDao : BaseDao<LiveReminderEntity>() {
  /** 依直播 id 取得提醒  */
  @Query("SELECT * FROM LiveReminder WHERE id= :id")
  abstract fun getWithSingle(id: Long): Single<LiveReminderEntity>

  /** 取得所有直播提醒  */
  @Query("SELECT * FROM LiveReminder")
  abstract fun getAll(): Single<List<LiveReminderEntity>>

  /** 刪除所有直播提醒  */
  @Query("DELETE FROM LiveReminder")
  abstract fun deleteAll(): Completable
}
