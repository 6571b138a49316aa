/*
 * Defines the Room row for a news item in a main menu or submenu list, with each column name held
 * once as a constant shared by the annotations, FIELD_MAP and PRIMARY_KEYS. Rows are keyed by six
 * columns together, so one news id can be stored several times under another chs type, submenu,
 * list or position. FIELD_MAP and PRIMARY_KEYS restate the schema as plain data, so a new column
 * must be added to the constructor and to them to stay consistent.
 */
package net.lantetix.phone.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * 主選單,次選單新聞資料
 */
@Entity(
        tableName = ListNewsEntity.TABLE_NAME,
        primaryKeys = [
            ListNewsEntity.CHS_TYPE,
            ListNewsEntity.SUBMENU_ID,
            ListNewsEntity.TYPE,
            ListNewsEntity.ID,
            ListNewsEntity.POSITION,
            ListNewsEntity.LIST_ID
        ]
)
/**
 * As a data class, equality and hashCode cover all 17 constructor properties, not just the six key
 * columns, so two rows with the same key but different titles compare unequal.
 */
data class ListNewsEntity(

        @ColumnInfo(name = ListNewsEntity.CHS_TYPE)
        var chsType: Int,

        @ColumnInfo(name = ListNewsEntity.SUBMENU_ID)
        var subMenuId: Long,

        @ColumnInfo(name = ListNewsEntity.LIST_ID)
        var listId: Long,

        @ColumnInfo(name = ListNewsEntity.TYPE)
        var type: Int,

        @ColumnInfo(name = ListNewsEntity.ID)
        var id: Long,

        @ColumnInfo(name = ListNewsEntity.TITLE)
        var title: String,

        @ColumnInfo(name = ListNewsEntity.IMAGE)
        var img: String,

        @ColumnInfo(name = ListNewsEntity.IS_ADULT)
        var isAdult: Boolean,

        @ColumnInfo(name = ListNewsEntity.IS_VIDEO)
        var isVideo: Boolean,

        @ColumnInfo(name = ListNewsEntity.PUBLISH_TIME)
        var publishTime: Long,

        @ColumnInfo(name = ListNewsEntity.CREATE_TIME)
        var createTime: Long,

        @ColumnInfo(name = ListNewsEntity.POSITION)
        var position: Int,

        @ColumnInfo(name = ListNewsEntity.DATA_TYPE)
        var dataType: Int,

        @ColumnInfo(name = ListNewsEntity.VIDEO_TYPE)
        var videoType: Int,

        @ColumnInfo(name = ListNewsEntity.PLAY_TIME)
        var playTime: Long,

        @ColumnInfo(name = ListNewsEntity.PICS)
        var pics: Int,

        @ColumnInfo(name = ListNewsEntity.TOP_MOOD_LIST)
        var topMoodList: String

) {
    companion object {

        const val TABLE_NAME = "ListNews"

        const val CHS_TYPE = "chs_type"
        const val SUBMENU_ID = "submenu_id"
        const val TYPE = "type"
        const val ID = "id"
        const val TITLE = "title"
        const val IMAGE = "img"
        const val IS_ADULT = "is_adult"
        const val IS_VIDEO = "is_video"
        const val PUBLISH_TIME = "publish_time"
        const val CREATE_TIME = "create_time"
        const val POSITION = "position"
        const val LIST_ID = "list_id"
        const val DATA_TYPE = "data_type"
        const val VIDEO_TYPE = "video_type"
        const val PLAY_TIME = "play_time"
        const val PICS = "pics"
        const val TOP_MOOD_LIST = "top_mood_list"

        /**
         * Maps each of the 17 column names to its SQLite type; the two Boolean columns are
         * INTEGER, matching how Room stores Boolean. Being a HashMap, it does not iterate in
         * declaration order.
         */
        val FIELD_MAP = hashMapOf(
                CHS_TYPE to "INTEGER",
                SUBMENU_ID to "INTEGER",
                TYPE to "INTEGER",
                ID to "INTEGER",
                TITLE to "TEXT",
                IMAGE to "TEXT",
                IS_ADULT to "INTEGER",
                PUBLISH_TIME to "INTEGER",
                CREATE_TIME to "INTEGER",
                POSITION to "INTEGER",
                LIST_ID to "INTEGER",
                IS_VIDEO to "INTEGER",
                DATA_TYPE to "INTEGER",
                VIDEO_TYPE to "INTEGER",
                PLAY_TIME to "INTEGER",
                PICS to "INTEGER",
                TOP_MOOD_LIST to "TEXT"
        )

        val PRIMARY_KEYS = arrayOf(
                CHS_TYPE,
                SUBMENU_ID,
                TYPE,
                ID,
                POSITION,
                LIST_ID
        )

    }
}
