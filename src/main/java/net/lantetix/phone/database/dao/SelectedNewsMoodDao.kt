/*
 * Keeps the mood chosen for each article, found by id and type, and caps how many records are
 * kept. deleteExpiredRecords counts the rows and deletes the oldest by update_time in batches
 * until at most maxCount remain.
 */
package net.lantetix.phone.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import net.lantetix.phone.database.entity.RefreshTimeBean
import net.lantetix.phone.database.entity.SelectedNewsMoodEntity

/** 文章心情選擇資料表的 dao 操作物件  */
@Dao
interface SelectedNewsMoodDao {

    /**
     * Null when no mood is stored for that id and type.
     */
    @Query("SELECT * FROM SelectedNewsMood WHERE id=:id AND type=:type")
    suspend fun get(id: Long, type: Short): SelectedNewsMoodEntity?

    @Query("SELECT * FROM SelectedNewsMood")
    suspend fun getAll(): List<SelectedNewsMoodEntity>

    @Query("SELECT COUNT(*) FROM SelectedNewsMood")
    suspend fun getTotalCount(): Int

    /** 刪除最舊的 [expireBefore] 筆紀錄 */
    @Query("DELETE FROM SelectedNewsMood WHERE update_time IN (SELECT update_time FROM SelectedNewsMood ORDER BY update_time LIMIT :expireBefore)")
    suspend fun deleteExpiredEntities(expireBefore: Int)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: SelectedNewsMoodEntity)

    @Update(entity = SelectedNewsMoodEntity::class)
    suspend fun updateTime(time: RefreshTimeBean)

    /**
     * Keeps at most [maxCount] records: while there are more, the oldest ones are deleted, at most
     * [batchSize] at a time.
     */
    suspend fun deleteExpiredRecords(maxCount: Int, batchSize: Int) {
        // For example, 105 rows with maxCount 100 and batchSize 3 delete 3 rows, then 2. With an
        // excess of zero or less, nothing is deleted.
        var excess = getTotalCount() - maxCount
        while (excess > 0) {
            deleteExpiredEntities(minOf(batchSize, excess))
            // Recount after each batch: the delete matches update_time values, so rows sharing an
            // old time can go together and remove more than the limit asked.
            excess = getTotalCount() - maxCount
        }
    }
}
