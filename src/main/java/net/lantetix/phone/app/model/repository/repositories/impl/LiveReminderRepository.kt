/*
 * Reads and deletes live reminders through a lazily injected DAO and returns the results as RxJava
 * Single and Completable streams. The list query keeps only reminders whose end time has not
 * passed, and every entity in one emission is judged against the same clock reading.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import io.reactivex.Completable
import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.LiveReminderBean
import net.lantetix.phone.database.entity.toLiveReminder
import net.lantetix.phone.app.model.data.bean.toEntity
import net.lantetix.phone.app.model.repository.repositories.ILiveReminderRepository
import net.lantetix.phone.database.dao.LiveReminderDao
import net.lantetix.phone.database.entity.LiveReminderEntity
import org.koin.core.component.inject

class LiveReminderRepository(
    logTag: String
) : BaseRepository(logTag), ILiveReminderRepository {

    private val reminderDao: Lazy<LiveReminderDao> =
        inject()

    /**
     * A reminder whose end time equals the current instant still counts as not finished, because
     * the check uses >=.
     */
    private fun isNotFinished(entity: LiveReminderEntity, now: Long): Boolean =
        entity.endTime >= now

    override fun getAllValidLiveReminders(): Single<List<LiveReminderBean>> =
        reminderDao.value.getAll().map { entities ->
            val now = System.currentTimeMillis()
            entities.filter { isNotFinished(it, now) }.map { it.toLiveReminder() }
        }

    override fun getLiveReminder(videoId: Long): Single<LiveReminderBean> =
        reminderDao.value.getWithSingle(videoId).map { it.toLiveReminder() }

    override fun removeLiveReminder(liveReminder: LiveReminderBean): Completable =
        reminderDao.value.deleteWithCompletable(liveReminder.toEntity())
}
