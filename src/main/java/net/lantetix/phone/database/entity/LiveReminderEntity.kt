/*
 * Defines the Room row for a live broadcast reminder, keyed by id alone, with column names kept as
 * constants so the annotations and the schema maps share the same strings.
 */
package net.lantetix.phone.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 直播提醒資料
 */
@Entity(
        tableName = LiveReminderEntity.TABLE_NAME
)
/**
 * Unlike ListNewsEntity this is a plain class, so instances compare by reference, not by field
 * values.
 */
class LiveReminderEntity(

        @PrimaryKey
        @ColumnInfo(name = LiveReminderEntity.ID)
        var id: Long,

        @ColumnInfo(name = LiveReminderEntity.START_TIME)
        var startTime: Long,

        @ColumnInfo(name = LiveReminderEntity.END_TIME)
        var endTime: Long,

        @ColumnInfo(name = LiveReminderEntity.TITLE)
        var title: String,

        @ColumnInfo(name = LiveReminderEntity.CREATE_TIME)
        var createTime: Long

) {
    companion object {

        const val TABLE_NAME = "LiveReminder"

        const val ID = "id"
        const val START_TIME = "start_time"
        const val END_TIME = "end_time"
        const val TITLE = "title"
        const val CREATE_TIME = "create_time"

        /**
         * Restates the annotated columns as column name to SQLite type.
         */
        val FIELD_MAP = hashMapOf(
                ID to "INTEGER",
                START_TIME to "INTEGER",
                END_TIME to "INTEGER",
                TITLE to "TEXT",
                CREATE_TIME to "INTEGER"
        )

        val PRIMARY_KEYS = arrayOf(ID)

    }
}
