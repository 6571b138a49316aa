package net.lantetix.phone.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Data class, so equality compares every column, not just id.
 */
@Entity(tableName = VideoBookmarkEntity.TABLE_NAME)
data class VideoBookmarkEntity(
        @ColumnInfo(name = ID)
        @PrimaryKey
        var id: Long,
        @ColumnInfo(name = TITLE)
        var title: String,
        @ColumnInfo(name = IMAGE)
        var img: String,
        @ColumnInfo(name = IS_ADULT)
        var isAdult: Boolean,
        @ColumnInfo(name = PUBLISH_TIME)
        var publishTime: Long,
        @ColumnInfo(name = CREATE_TIME)
        var createTime: Long,
        @ColumnInfo(name = FAVORITE_ID, defaultValue = "0")
        var favoriteId: Long
) {
    companion object {
        const val TABLE_NAME = "VideoBookmark"

        const val ID = "id"
        const val TITLE = "title"
        const val IMAGE = "img"
        const val IS_ADULT = "is_adult"
        const val PUBLISH_TIME = "publish_time"
        const val CREATE_TIME = "create_time"
        const val FAVORITE_ID = "favorite_id"

        /**
         * Room stores the Boolean isAdult as an INTEGER column holding 0 or 1, so its type here is
         * INTEGER.
         */
        val FIELD_MAP = HashMap<String, String>(6).apply {
            put(ID, "INTEGER")
            put(TITLE, "TEXT")
            put(IMAGE, "TEXT")
            put(IS_ADULT, "INTEGER")
            put(PUBLISH_TIME, "INTEGER")
            put(CREATE_TIME, "INTEGER")
            put(FAVORITE_ID, "INTEGER")
        }

        val PRIMARY_KEYS = arrayOf(ID)
    }
}
