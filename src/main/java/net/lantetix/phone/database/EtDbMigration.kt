package net.lantetix.phone.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import net.lantetix.phone.database.PreviousDatabaseFields.VERSION_1_TO_7
import net.lantetix.phone.database.PreviousDatabaseFields.VERSION_12
import net.lantetix.phone.database.PreviousDatabaseFields.VERSION_8
import net.lantetix.phone.database.entity.CommentEntity
import net.lantetix.phone.database.entity.HaveReadEntity
import net.lantetix.phone.database.entity.ListNewsEntity
import net.lantetix.phone.database.entity.LiveReminderEntity
import net.lantetix.phone.database.entity.NewsBookmarkEntity
import net.lantetix.phone.database.entity.SelectedNewsMoodEntity
import net.lantetix.phone.database.entity.SubcategoryBookmarkEntity
import net.lantetix.phone.database.entity.VideoBookmarkEntity

/**
 * 資料庫版本遷移 (EtDaoRepository hands them all to Room, which chains them).
 *
 * - 1 to 7: the tables written by hand before Room ([PreviousDatabaseFields.VERSION_1_TO_7]); each
 *   step creates a missing table and adds missing columns, so every older file reaches the
 *   version-7 layout. The subcategory bookmark table came in 3 to 4 ([BookmarkFieldTypes]) and got
 *   its update times in 4 to 5.
 * - 7 to 8: the Room tables replace them; rows are copied over and the old tables dropped.
 * - 8 to 9: bookmarks get the server's favorite_id.
 * - 9, 10, 11 to 12: the ListNews cache is (re)built in its version-12 layout; cached rows are not
 *   kept.
 * - 12 to 13: ListNews gets top_mood_list; the comment cache and selected moods are added.
 */
@Suppress("DEPRECATION")
object EtDbMigration {

    val MIGRATION_1_2: Migration = PreviousTablesMigration(1, 2, withSubcategory = false)

    val MIGRATION_2_3: Migration = PreviousTablesMigration(2, 3, withSubcategory = false)

    val MIGRATION_3_4: Migration = object : Migration(3, 4) {
        override fun migrate(db: SupportSQLiteDatabase) {
            createTable(db, VERSION_1_TO_7.SUBCATEGORY_BOOKMARK_TABLE, BookmarkFieldTypes(), emptyArray())
        }
    }

    val MIGRATION_4_5: Migration = object : Migration(4, 5) {
        override fun migrate(db: SupportSQLiteDatabase) {
            syncTable(db, VERSION_1_TO_7.SUBCATEGORY_BOOKMARK_TABLE, VERSION_1_TO_7.CATEGORY_FIELD_MAP)
        }
    }

    val MIGRATION_5_6: Migration = PreviousTablesMigration(5, 6, withSubcategory = true)

    val MIGRATION_6_7: Migration = PreviousTablesMigration(6, 7, withSubcategory = true)

    val MIGRATION_7_8: Migration = object : Migration(7, 8) {
        override fun migrate(db: SupportSQLiteDatabase) {
            val old = VERSION_1_TO_7
            val nowSec = "CAST(strftime('%s', 'now') AS INTEGER)"
            val nowMillis = "($nowSec * 1000)"

            createTable(db, HaveReadEntity.TABLE_NAME, HaveReadEntity.FIELD_MAP, HaveReadEntity.PRIMARY_KEYS)
            // Read dates are not kept: copied reads count from the migration, so they expire 30
            // days later like new ones.
            copyRows(db, old.HAVEREAD_TABLE, HaveReadEntity.TABLE_NAME,
                "`id`, `cid`, `type`, `create_time`",
                "`${old.KEY_HAVEREAD_NEWS_ID}`, `${old.KEY_HAVEREAD_CID}`, `${old.KEY_HAVEREAD_NEWS_TYPE}`, $nowSec")

            createTable(db, LiveReminderEntity.TABLE_NAME, LiveReminderEntity.FIELD_MAP, LiveReminderEntity.PRIMARY_KEYS)
            copyRows(db, old.LIVE_REMINDER_TABLE, LiveReminderEntity.TABLE_NAME,
                "`id`, `start_time`, `end_time`, `title`, `create_time`",
                "`${old.KEY_LIVE_REMINDER_ID}`, `${old.KEY_LIVE_REMINDER_START_TIME}`, " +
                    "`${old.KEY_LIVE_REMINDER_END_TIME}`, `${old.KEY_LIVE_REMINDER_TITLE}`, $nowMillis")

            createTable(db, NewsBookmarkEntity.TABLE_NAME, VERSION_8.NEWS_BOOKMARK_FIELD_MAP, NewsBookmarkEntity.PRIMARY_KEYS)
            copyRows(db, old.NEWS_BOOKMARK_TABLE, NewsBookmarkEntity.TABLE_NAME,
                "`type`, `id`, `title`, `img`, `is_adult`, `has_video`, `publish_time`, `create_time`",
                "`${old.KEY_BOOKMARK_TYPE}`, `${old.KEY_BOOKMARK_ID}`, `${old.KEY_BOOKMARK_TITLE}`, " +
                    "`${old.KEY_BOOKMARK_IMG}`, `${old.KEY_BOOKMARK_ADULT}`, `${old.KEY_BOOKMARK_VIDEO}`, " +
                    "`${old.KEY_BOOKMARK_DATE}`, $nowMillis")

            createTable(db, VideoBookmarkEntity.TABLE_NAME, VERSION_8.VIDEO_BOOKMARK_FIELD_MAP, VideoBookmarkEntity.PRIMARY_KEYS)
            copyRows(db, old.VIDEO_BOOKMARK_TABLE, VideoBookmarkEntity.TABLE_NAME,
                "`id`, `title`, `img`, `is_adult`, `publish_time`, `create_time`",
                "`${old.KEY_BOOKMARK_ID}`, `${old.KEY_BOOKMARK_TITLE}`, `${old.KEY_BOOKMARK_IMG}`, " +
                    "`${old.KEY_BOOKMARK_ADULT}`, `${old.KEY_BOOKMARK_DATE}`, $nowMillis")

            createTable(db, SubcategoryBookmarkEntity.TABLE_NAME, VERSION_8.SUBCATEGORY_BOOKMARK_FIELD_MAP,
                SubcategoryBookmarkEntity.PRIMARY_KEYS)
            copyRows(db, old.SUBCATEGORY_BOOKMARK_TABLE, SubcategoryBookmarkEntity.TABLE_NAME,
                "`id`, `title`, `url`, `description`, `img`, `icon`, `update_time`, `video_update_time`, `create_time`",
                "`${old.KEY_SUBCATEGORY_BOOKMARK_ID}`, `${old.KEY_SUBCATEGORY_BOOKMARK_TITLE}`, " +
                    "`${old.KEY_SUBCATEGORY_BOOKMARK_URL}`, `${old.KEY_SUBCATEGORY_BOOKMARK_DESP}`, " +
                    "`${old.KEY_SUBCATEGORY_BOOKMARK_IMG}`, `${old.KEY_SUBCATEGORY_BOOKMARK_ICON}`, " +
                    "`${old.KEY_SUBCATEGORY_BOOKMARK_UPDATE_TIME}`, `${old.KEY_SUBCATEGORY_BOOKMARK_VIDEO_UPDATE_TIME}`, " +
                    nowMillis)

            listOf(
                old.HAVEREAD_TABLE, old.LIVE_REMINDER_TABLE, old.NEWS_BOOKMARK_TABLE,
                old.VIDEO_BOOKMARK_TABLE, old.SUBCATEGORY_BOOKMARK_TABLE
            ).forEach { db.execSQL("DROP TABLE IF EXISTS `$it`") }
        }
    }

    val MIGRATION_8_9: Migration = object : Migration(8, 9) {
        override fun migrate(db: SupportSQLiteDatabase) {
            syncTable(db, NewsBookmarkEntity.TABLE_NAME, NewsBookmarkEntity.FIELD_MAP)
            syncTable(db, VideoBookmarkEntity.TABLE_NAME, VideoBookmarkEntity.FIELD_MAP)
            syncTable(db, SubcategoryBookmarkEntity.TABLE_NAME, SubcategoryBookmarkEntity.FIELD_MAP)
        }
    }

    val MIGRATION_9_12: Migration = ListNewsMigration(9)

    val MIGRATION_10_12: Migration = ListNewsMigration(10)

    val MIGRATION_11_12: Migration = ListNewsMigration(11)

    val MIGRATION_12_13: Migration = object : Migration(12, 13) {
        override fun migrate(db: SupportSQLiteDatabase) {
            syncTable(db, ListNewsEntity.TABLE_NAME, ListNewsEntity.FIELD_MAP)
            createTable(db, CommentEntity.TABLE_NAME, CommentEntity.FIELD_MAP, CommentEntity.PRIMARY_KEYS, notNull = false)
            createTable(db, SelectedNewsMoodEntity.TABLE_NAME, SelectedNewsMoodEntity.FIELD_MAP,
                SelectedNewsMoodEntity.PRIMARY_KEYS)
        }
    }

    /** Brings the pre-Room tables to their version-7 layout. */
    private class PreviousTablesMigration(
        startVersion: Int,
        endVersion: Int,
        private val withSubcategory: Boolean
    ) : Migration(startVersion, endVersion) {
        override fun migrate(db: SupportSQLiteDatabase) {
            val old = VERSION_1_TO_7
            syncTable(db, old.HAVEREAD_TABLE, old.HAVE_READ_FIELD_MAP)
            syncTable(db, old.VIDEO_BOOKMARK_TABLE, old.BOOKMARK_VIDEO_FIELD_MAP)
            syncTable(db, old.LIVE_REMINDER_TABLE, old.LIVE_REMINDER_FIELD_MAP)
            syncTable(db, old.NEWS_BOOKMARK_TABLE, old.BOOKMARK_FIELD_MAP)
            if (withSubcategory) {
                syncTable(db, old.SUBCATEGORY_BOOKMARK_TABLE, old.CATEGORY_FIELD_MAP)
            }
        }
    }

    /** ListNews is a cache of channel lists, so it is rebuilt empty. */
    private class ListNewsMigration(startVersion: Int) : Migration(startVersion, 12) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("DROP TABLE IF EXISTS `${ListNewsEntity.TABLE_NAME}`")
            createTable(db, ListNewsEntity.TABLE_NAME, VERSION_12.LISTNEWS_FIELD_MAP, VERSION_12.LISTNEWS_PRIMARY_KEYS)
        }
    }

    /**
     * CREATE TABLE IF NOT EXISTS from a column → type map. With [notNull] every column is NOT NULL,
     * as Room declares them; otherwise the types carry their own constraints.
     */
    private fun createTable(
        db: SupportSQLiteDatabase,
        table: String,
        fields: Map<String, String>,
        primaryKeys: Array<String>,
        notNull: Boolean = true
    ) {
        val columns = fields.entries.joinToString(", ") { (name, type) ->
            "`$name` $type" + if (notNull) " NOT NULL" else ""
        }
        val keys = if (primaryKeys.isEmpty()) "" else primaryKeys.joinToString(", ", ", PRIMARY KEY(", ")") { "`$it`" }
        db.execSQL("CREATE TABLE IF NOT EXISTS `$table` ($columns$keys)")
    }

    /**
     * Creates [table] when missing, otherwise adds the columns of [fields] it lacks. Added columns
     * get the type's empty value as default, so existing rows stay valid.
     */
    private fun syncTable(db: SupportSQLiteDatabase, table: String, fields: Map<String, String>) {
        val existing = columnsOf(db, table)
        if (existing.isEmpty()) {
            createTable(db, table, fields, emptyArray())
            return
        }
        fields.filterKeys { it !in existing }.forEach { (name, type) ->
            val default = if (type.startsWith("TEXT")) "''" else "0"
            db.execSQL("ALTER TABLE `$table` ADD COLUMN `$name` $type NOT NULL DEFAULT $default")
        }
    }

    /** The column names of [table]; empty when it does not exist. */
    private fun columnsOf(db: SupportSQLiteDatabase, table: String): Set<String> {
        val columns = HashSet<String>()
        db.query("PRAGMA table_info(`$table`)").use { cursor ->
            val nameIndex = cursor.getColumnIndex("name")
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(nameIndex))
            }
        }
        return columns
    }

    /** Copies every row of [from] into [to] when [from] exists. */
    private fun copyRows(db: SupportSQLiteDatabase, from: String, to: String, toColumns: String, fromColumns: String) {
        if (columnsOf(db, from).isEmpty()) return
        db.execSQL("INSERT OR REPLACE INTO `$to` ($toColumns) SELECT $fromColumns FROM `$from`")
    }
}
