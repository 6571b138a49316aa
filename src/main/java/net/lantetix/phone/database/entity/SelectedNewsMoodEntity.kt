/*
 * Room entity that stores the selected mood id for a news item, keyed by id and type, along with
 * an update time. The companion object repeats the column names and their SQL types.
 */
package net.lantetix.phone.database.entity

import androidx.room.Entity

/**
 * Here the key order is id then type, the reverse of NewsBookmarkEntity.
 */
@Entity(
    tableName = SelectedNewsMoodEntity.TABLE_NAME,
    primaryKeys = [SelectedNewsMoodEntity.ID, SelectedNewsMoodEntity.TYPE]
)
data class SelectedNewsMoodEntity(
    var id: Long,
    var type: Short,
    var selectedMoodId: String,
    var updateTime: Long
) {
    companion object {
        const val TABLE_NAME = "SelectedNewsMood"
        const val ID = "id"
        const val TYPE = "type"
        const val MOOD_SELECTED_ID = "selected_mood_id"
        const val UPDATE_TIME = "update_time"

        // SQL column types keyed by column name
        val FIELD_MAP = hashMapOf(
            ID to "INTEGER",
            TYPE to "INTEGER",
            MOOD_SELECTED_ID to "TEXT",
            UPDATE_TIME to "INTEGER"
        )

        /**
         * This keeps the same order as primaryKeys in the annotation.
         */
        val PRIMARY_KEYS = arrayOf(ID, TYPE)
    }
}
