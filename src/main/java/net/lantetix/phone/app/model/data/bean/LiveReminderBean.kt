/*
 * Holds a live reminder's id, time range and title, and turns it into a database entity stamped
 * with the current time.
 */
package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.database.entity.LiveReminderEntity
import net.lantetix.phone.module.DateTimeManager

data class LiveReminderBean(
        var id: Long,
        var startTime: Long,
        var endTime: Long,
        var title: String)

fun LiveReminderBean.toEntity(): LiveReminderEntity {
    /**
     * The timestamp is read at conversion time, so each call to toEntity gets a fresh value.
     */
    return LiveReminderEntity(
            id,
            startTime,
            endTime,
            title,
            DateTimeManager.getCurrentTimeInMillis()
    )
}
