package net.lantetix.phone.database.dao

import androidx.room.Dao
import androidx.room.Query
import app.database.tasks.HaveReadDeleteSubscriber
import io.reactivex.Completable
import io.reactivex.Single
import net.lantetix.phone.database.entity.HaveReadEntity

/** 已閱 id 資料表的 dao 操作物件  */
@Dao
abstract class HaveReadDao : BaseDao<HaveReadEntity>() {
  /** 取得所有已閱清單  */
  @Query("SELECT * FROM HaveReadRecord")
  abstract fun getAll(): Single<List<HaveReadEntity>>

  /** 依 頻道和類型 取得所有指定類型已閱清單  */
  @Query("SELECT * FROM HaveReadRecord WHERE cid= :cid AND type= :type")
  abstract fun getAll(cid: Short, type: Short): Single<List<HaveReadEntity>>

  /** 依 頻道和類型 取得短新聞已閱清單的一項內容  */
  @Query("SELECT * FROM HaveReadRecord WHERE cid= :cid AND id= :newsId AND type= :type")
  abstract fun getWithSingle(cid: Short, newsId: Long, type: Short): Single<HaveReadEntity>

  /** 刪除過期的已閱紀錄  */
  @Query("DELETE FROM HaveReadRecord WHERE create_time < strftime('%s', DATETIME('now', '-30 day')) * 1000")
  abstract fun deleteExpiredEntities()

  /** 刪除所有相簿類型的已閱紀錄  */
  @Query("DELETE FROM HaveReadRecord WHERE type= 2")
  abstract fun deleteAlbumEntities()

  /** 刪除所有相簿類型已閱紀錄`(rx操作)`  */
  fun deleteAlbum(): Completable {
    return Completable.create(HaveReadDeleteSubscriber(this, 0))
  }

  /** 刪除過期的已閱紀錄`(rx操作)`  */
  fun deleteExpired(): Completable {
    // The expiry cutoff is Unix milliseconds 30 days before now, the unit create_time holds.
    return Completable.create(HaveReadDeleteSubscriber(this, 1))
  }

  /**
   * These type and cid values are stored in HaveReadRecord. deleteAlbumEntities hard-codes type 2,
   * so HAVEREAD_TYPE_ALBUM must stay 0x02.
   */
  companion object {
    /* 已閱 id 資料類型 */
    /** 未知類型  */
    const val HAVEREAD_TYPE_UNKNOWN: Short = 0x00
    /** 一般短新聞  */
    const val HAVEREAD_TYPE_NORMAL: Short = 0x01
    /** 相簿  */
    const val HAVEREAD_TYPE_ALBUM: Short = 0x02
    /** 鬧聞 */
    const val HAVEREAD_TYPE_LEMON: Short = 0x05

    /* 已閱 id 資料頻道 */
    /** 未知頻道  */
    const val HAVEREAD_CID_UNKNOWN: Short = 0x00
    /** 圖片頻道  */
    const val HAVEREAD_CID_IMAGE: Short = 0x01
    /** 影音頻道  */
    const val HAVEREAD_CID_VIDEO: Short = 0x02
  }
}
