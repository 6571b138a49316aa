/*
 * Room entity for one bookmarked news item, keyed by the pair of type and id, so one id can have
 * one row per type. The companion object also lists the column names, each column's SQL type and
 * the key columns.
 */
package net.lantetix.phone.database.entity

import androidx.room.Entity

/**
 * The key puts type before id, so two rows can share an id only if their types differ.
 */
@Entity(
    tableName = NewsBookmarkEntity.TABLE_NAME,
    primaryKeys = [NewsBookmarkEntity.TYPE, NewsBookmarkEntity.ID]
)
data class NewsBookmarkEntity(
    var type: Int,
    var id: Long,
    var title: String,
    var img: String,
    var isAdult: Boolean,
    var hasVideo: Boolean,
    var publishTime: Long,
    var createTime: Long,
    var favoriteId: Long
) {
    companion object {
        const val TYPE = "type"
        const val ID = "id"
        const val TITLE = "title"
        const val IMAGE = "img"
        const val IS_ADULT = "is_adult"
        const val HAS_VIDEO = "has_video"
        const val PUBLISH_TIME = "publish_time"
        const val CREATE_TIME = "create_time"
        const val FAVORITE_ID = "favorite_id"
        const val TABLE_NAME = "NewsBookmark"

        // SQL column types keyed by column name
        val FIELD_MAP: HashMap<String, String> = object : HashMap<String, String>(9) {
            init {
                put(TYPE, "INTEGER")
                put(ID, "INTEGER")
                put(TITLE, "TEXT")
                put(IMAGE, "TEXT")
                // The Boolean columns use INTEGER because SQLite has no boolean type.
                put(IS_ADULT, "INTEGER")
                put(HAS_VIDEO, "INTEGER")
                put(PUBLISH_TIME, "INTEGER")
                put(CREATE_TIME, "INTEGER")
                put(FAVORITE_ID, "INTEGER")
            }
        }

        /**
         * This keeps the same column order as primaryKeys in the annotation.
         */
        val PRIMARY_KEYS = arrayOf(TYPE, ID)
    }
}
