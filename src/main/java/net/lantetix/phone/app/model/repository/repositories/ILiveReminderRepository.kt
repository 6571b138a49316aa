/*
 * Reads and removes live-program reminders through RxJava: a Single for all valid reminders or for
 * one video id, and a Completable for a removal.
 */
package net.lantetix.phone.app.model.repository.repositories

import io.reactivex.Completable
import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.LiveReminderBean

/**
 * Reminders set for live programs.
 */
interface ILiveReminderRepository {
    fun getAllValidLiveReminders(): Single<List<LiveReminderBean>>
    fun getLiveReminder(videoId: Long): Single<LiveReminderBean>
    fun removeLiveReminder(liveReminder: LiveReminderBean): Completable
}
