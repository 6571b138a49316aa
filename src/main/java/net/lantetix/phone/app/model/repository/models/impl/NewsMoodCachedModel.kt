/*
 * Gets and stores the selected mood ID of a news item, keyed by item ID and type, through a
 * 20-entry LRU cache in front of SelectedNewsMoodDao. Reads check the cache first and fill it from
 * the DAO on a miss. Writes update the cache before the DAO, and every method swallows DAO
 * exceptions.
 */
package net.lantetix.phone.app.model.repository.models.impl

import android.util.LruCache
import net.lantetix.phone.app.model.repository.models.INewsMoodCachedModel
import net.lantetix.phone.app.model.repository.models.NewsKeyInfo
import net.lantetix.phone.database.dao.SelectedNewsMoodDao
import net.lantetix.phone.database.entity.RefreshTimeBean
import net.lantetix.phone.database.entity.SelectedNewsMoodEntity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class NewsMoodCachedModel : INewsMoodCachedModel, KoinComponent {

    private val logTag = NewsMoodCachedModel::class.java.simpleName

    private val daoLazy = inject<SelectedNewsMoodDao>()

    /**
     * It holds at most 20 entries, since the default sizeOf counts each entry as one, and it
     * evicts the least recently used entry.
     */
    private val moodCache: LruCache<NewsKeyInfo, String>

    init {
        val cacheSize = 20

        moodCache = LruCache(cacheSize)
    }

    override suspend fun getId(id: Long, type: Short): String? {

        val infoKey = NewsKeyInfo(id, type)

        // A hit returns without calling the DAO. LruCache cannot hold null values, so null here
        // always means a miss.
        if (moodCache[infoKey] != null) return moodCache[infoKey]

        var newsMood: String? = null
        try {
            newsMood = daoLazy.value.get(id, type)?.selectedMoodId
        } catch (e: Exception) {
            // 讀取失敗時僅回傳快取內容
        }

        if (newsMood != null) {
            moodCache.put(infoKey, newsMood)
        }

        // The result comes from the cache, so it is null when the DAO found nothing or threw.
        return moodCache[infoKey]
    }

    override suspend fun refreshTime(id: Long, type: Short) {

        try {

            // The item is stamped with the current wall-clock time in milliseconds.
            val refreshTimeBean = RefreshTimeBean(id, type, System.currentTimeMillis())

            daoLazy.value.updateTime(refreshTimeBean)

        } catch (e: Exception) {
            // 更新失敗時忽略
        }
    }

    override suspend fun saveId(id: Long, type: Short, moodId: String) {

        val infoKey = NewsKeyInfo(id, type)

        // The cache is set first, so later getId calls on this instance return moodId even if the
        // insert fails.
        moodCache.put(infoKey, moodId)

        val timeStamp = System.currentTimeMillis()

        val selectedMoodEntity = SelectedNewsMoodEntity(id, type, moodId, timeStamp)

        try {
            daoLazy.value.insert(selectedMoodEntity)
        } catch (e: Exception) {
            // 寫入失敗時仍保留快取內容
        }
    }
}
