/*
 * Defines the Room table that holds one subcategory bookmark per id. The companion's column-name
 * constants feed both the column annotations and FIELD_MAP, so a renamed column changes in one
 * place.
 */
package net.lantetix.phone.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The table name comes from TABLE_NAME, so code that refers to the table through the constant
 * stays in step with this annotation.
 */
@Entity(tableName = SubcategoryBookmarkEntity.TABLE_NAME)
class SubcategoryBookmarkEntity(
        @ColumnInfo(name = ID)
        @PrimaryKey
        var id: Long,
        @ColumnInfo(name = TITLE)
        var title: String,
        @ColumnInfo(name = DESCRIPTION)
        var description: String,
        @ColumnInfo(name = URL)
        var url: String,
        @ColumnInfo(name = ICON)
        var icon: String,
        @Deprecated("deprecated since v5.3.0")
        @ColumnInfo(name = UPDATE_TIME)
        var updateTime: Long,
        @ColumnInfo(name = VIDEO_UPDATE_TIME, defaultValue = "0")
        var firstVideoUpdateTime: Long,
        @ColumnInfo(name = IMAGE)
        var img: String,
        @ColumnInfo(name = CREATE_TIME)
        var createTime: Long,
        @ColumnInfo(name = FAVORITE_ID, defaultValue = "0")
        var favoriteId: Long
) {
    companion object {
        const val TABLE_NAME = "SubcategoryBookmark"

        const val ID = "id"
        const val TITLE = "title"
        const val DESCRIPTION = "description"
        const val URL = "url"
        const val ICON = "icon"
        const val UPDATE_TIME = "update_time"
        /**
         * This column is read into the property firstVideoUpdateTime. Its schema default of 0
         * fills rows written without it, and favorite_id has the same default.
         */
        const val VIDEO_UPDATE_TIME = "video_update_time"
        const val IMAGE = "img"
        const val CREATE_TIME = "create_time"
        const val FAVORITE_ID = "favorite_id"

        /**
         * Maps each column name to its SQLite type: TEXT for the strings and INTEGER for every
         * Long id or time. Its keys are the same constants the annotations use, so all ten columns
         * are listed.
         */
        val FIELD_MAP = HashMap<String, String>(9).apply {
            put(ID, "INTEGER")
            put(TITLE, "TEXT")
            put(URL, "TEXT")
            put(DESCRIPTION, "TEXT")
            put(IMAGE, "TEXT")
            put(ICON, "TEXT")
            put(UPDATE_TIME, "INTEGER")
            put(VIDEO_UPDATE_TIME, "INTEGER")
            put(CREATE_TIME, "INTEGER")
            put(FAVORITE_ID, "INTEGER")
        }

        val PRIMARY_KEYS = arrayOf(ID)
    }
}
