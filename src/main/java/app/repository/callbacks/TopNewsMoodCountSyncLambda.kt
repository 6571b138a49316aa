/*
 * Writes the cached mood counts to the database. For each tracked state it loads the news entities
 * with that ID and type, then saves the state's counts onto them, one state after another.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.repository.repositories.impl.TopNewsMoodCountRepository

/**
 * 依序讀取每筆心情數狀態對應的新聞資料, 並將心情數寫入資料庫.
 */
class TopNewsMoodCountSyncLambda (private val repository: TopNewsMoodCountRepository) : suspend () -> Unit {
	override suspend operator fun invoke() {
		repository.apply {
			countStates.values.forEach {
				val dbList = listNewsDao.getNewsEntityListByIdAndType(it.id, it.type)
				saveMoodCountListToDb(dbList, it.moodCountList)
			}
		}
	}
}
