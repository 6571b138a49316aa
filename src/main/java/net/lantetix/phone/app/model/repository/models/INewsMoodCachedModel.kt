package net.lantetix.phone.app.model.repository.models

/**
 * The mood the user picked for each news item, cached in memory over the database.
 */
interface INewsMoodCachedModel {
    suspend fun getId(id: Long, type: Short): String?
    suspend fun refreshTime(id: Long, type: Short)
    suspend fun saveId(id: Long, type: Short, moodId: String)
}
