/*
 * Keeps the column layouts of older local database versions: for each version, a map from column
 * name to declared SQL type, and for the list-news tables an array of primary-key columns. Earlier
 * versions use shared constants for table and column names, while versions 8, 10, 11 and 12 use
 * literal column names. The nested objects only hold data and read no state from one another,
 * except that the version 1–7 maps reuse that object's own key constants.
 */
package net.lantetix.phone.database

import android.annotation.SuppressLint

/**
 * 本檔記錄舊版的欄位資料設定
 */
@SuppressLint("Deprecation")
@Deprecated(message = "DB fields before version 8: After version 8, we use Room and create new tables.")
object PreviousDatabaseFields {

    /**
     * Names and types for tables before version 8, grouped by table. Each table has a name
     * constant, its column keys and a map built from those keys.
     */
    object VERSION_1_TO_7 {
        // 讀過新聞
        const val HAVEREAD_TABLE = "HaveRead"
        /**
         * Column keys are stored as-is in the maps below, so renaming one changes the column the
         * map describes.
         */
        const val KEY_HAVEREAD_CID = "cid"
        const val KEY_HAVEREAD_NEWS_ID = "news_id"
        const val KEY_HAVEREAD_NEWS_TYPE = "news_type"
        const val KEY_HAVEREAD_READ_DATE = "read_date"
        /**
         * The number passed to each map is only an initial capacity, not a size limit. Each map is
         * filled once in its init block and stays mutable, so any caller can add or remove entries
         * at runtime.
         */
        val HAVE_READ_FIELD_MAP: HashMap<String, String> = object : HashMap<String, String>(4) {
            init {
                // Under SQLite affinity rules, SMALLINT gets INTEGER affinity because it contains
                // "INT". LONG, BOOLEAN and DATE match none of the type keywords, so they get
                // NUMERIC affinity.
                put(KEY_HAVEREAD_CID, "SMALLINT")
                put(KEY_HAVEREAD_NEWS_ID, "LONG")
                put(KEY_HAVEREAD_NEWS_TYPE, "SMALLINT")
                put(KEY_HAVEREAD_READ_DATE, "DATE")
            }
        }

        // 影音書籤
        const val VIDEO_BOOKMARK_TABLE = "video_bookmark"
        /**
         * This is the only LinkedHashMap here, so iteration follows insertion order: id, title,
         * img, adult, date. It uses the KEY_BOOKMARK_* constants declared further down, which
         * works because const vals are compile-time values. Unlike BOOKMARK_FIELD_MAP, it has no
         * type or video column.
         */
        val BOOKMARK_VIDEO_FIELD_MAP: LinkedHashMap<String, String> =
            object : LinkedHashMap<String, String>(5) {
                init {
                    put(KEY_BOOKMARK_ID, "LONG")
                    put(KEY_BOOKMARK_TITLE, "TEXT")
                    put(KEY_BOOKMARK_IMG, "TEXT")
                    put(KEY_BOOKMARK_ADULT, "BOOLEAN")
                    put(KEY_BOOKMARK_DATE, "LONG")
                }
            }

        // 直播提醒
        const val LIVE_REMINDER_TABLE = "live_reminder"
        const val KEY_LIVE_REMINDER_ID = "live_reminder_id"
        const val KEY_LIVE_REMINDER_START_TIME = "live_reminder_start_time"
        const val KEY_LIVE_REMINDER_END_TIME = "live_reminder_end_time"
        const val KEY_LIVE_REMINDER_TITLE = "live_reminder_title"
        /**
         * An ORDER BY fragment that sorts rows by _ID in descending order. _ID is not one of the
         * columns in LIVE_REMINDER_FIELD_MAP.
         */
        const val DESC_SORT_BY_PRIMARY_KEY = "_ID DESC"
        val LIVE_REMINDER_FIELD_MAP: HashMap<String, String> = object : HashMap<String, String>(4) {
            init {
                put(KEY_LIVE_REMINDER_ID, "LONG")
                put(KEY_LIVE_REMINDER_START_TIME, "LONG")
                put(KEY_LIVE_REMINDER_END_TIME, "LONG")
                put(KEY_LIVE_REMINDER_TITLE, "TEXT")
            }
        }

        // For news type and video type
        // 文章書籤
        const val NEWS_BOOKMARK_TABLE = "news_bookmark"
        /**
         * These keys are shared by the news bookmark table and the video bookmark map above, so
         * changing one changes both layouts.
         */
        const val KEY_BOOKMARK_TYPE = "type"
        const val KEY_BOOKMARK_ID = "id"
        const val KEY_BOOKMARK_TITLE = "title"
        const val KEY_BOOKMARK_IMG = "img"
        const val KEY_BOOKMARK_VIDEO = "video"
        const val KEY_BOOKMARK_ADULT = "adult"
        const val KEY_BOOKMARK_DATE = "date"
        val BOOKMARK_FIELD_MAP: HashMap<String, String> = object : HashMap<String, String>(7) {
            init {
                put(KEY_BOOKMARK_TYPE, "SMALLINT")
                put(KEY_BOOKMARK_ID, "LONG")
                put(KEY_BOOKMARK_TITLE, "TEXT")
                put(KEY_BOOKMARK_IMG, "TEXT")
                put(KEY_BOOKMARK_VIDEO, "BOOLEAN")
                put(KEY_BOOKMARK_ADULT, "BOOLEAN")
                put(KEY_BOOKMARK_DATE, "LONG")
            }
        }

        // For subcategory type
        // 拾萃書籤
        const val SUBCATEGORY_BOOKMARK_TABLE = "subcategory_bookmark"
        /**
         * Subcategory bookmark keys carry a "bookmark_" prefix, unlike the shared KEY_BOOKMARK_*
         * names.
         */
        const val KEY_SUBCATEGORY_BOOKMARK_ID = "bookmark_id"
        const val KEY_SUBCATEGORY_BOOKMARK_TITLE = "bookmark_title"
        const val KEY_SUBCATEGORY_BOOKMARK_URL = "bookmark_url"
        const val KEY_SUBCATEGORY_BOOKMARK_DESP = "bookmark_desp"
        const val KEY_SUBCATEGORY_BOOKMARK_IMG = "bookmark_img"
        const val KEY_SUBCATEGORY_BOOKMARK_ICON = "bookmark_icon"
        const val KEY_SUBCATEGORY_BOOKMARK_UPDATE_TIME = "bookmark_update_time"
        const val KEY_SUBCATEGORY_BOOKMARK_VIDEO_UPDATE_TIME = "bookmark_video_update_time"
        val CATEGORY_FIELD_MAP: HashMap<String, String> = object : HashMap<String, String>(8) {
            init {
                put(KEY_SUBCATEGORY_BOOKMARK_ID, "LONG")
                put(KEY_SUBCATEGORY_BOOKMARK_TITLE, "TEXT")
                put(KEY_SUBCATEGORY_BOOKMARK_URL, "TEXT")
                put(KEY_SUBCATEGORY_BOOKMARK_DESP, "TEXT")
                put(KEY_SUBCATEGORY_BOOKMARK_IMG, "TEXT")
                put(KEY_SUBCATEGORY_BOOKMARK_ICON, "TEXT")
                put(KEY_SUBCATEGORY_BOOKMARK_UPDATE_TIME, "LONG")
                put(KEY_SUBCATEGORY_BOOKMARK_VIDEO_UPDATE_TIME, "LONG")
            }
        }
    }

    /**
     * Layouts at version 8, where every numeric or boolean column is declared INTEGER. Several
     * names differ from the version 1–7 keys, for example is_adult instead of adult and has_video
     * instead of video.
     */
    object VERSION_8 {

        /**
         * It holds eight entries; create_time is the column added beyond the older bookmark map.
         */
        val NEWS_BOOKMARK_FIELD_MAP: HashMap<String, String> = object : HashMap<String, String>(9) {
            init {
                put("type", "INTEGER")
                put("id", "INTEGER")
                put("title", "TEXT")
                put("img", "TEXT")
                put("is_adult", "INTEGER")
                put("has_video", "INTEGER")
                put("publish_time", "INTEGER")
                put("create_time", "INTEGER")
            }
        }

        /**
         * Same columns as CATEGORY_FIELD_MAP without the "bookmark_" prefix (desp becomes
         * description), plus create_time, for nine entries.
         */
        val SUBCATEGORY_BOOKMARK_FIELD_MAP: HashMap<String, String> = object : HashMap<String, String>(9) {
            init {
                put("id", "INTEGER")
                put("title", "TEXT")
                put("url", "TEXT")
                put("description", "TEXT")
                put("img", "TEXT")
                put("icon", "TEXT")
                put("update_time", "INTEGER")
                put("video_update_time", "INTEGER")
                put("create_time", "INTEGER")
            }
        }

        /**
         * Matches the version 8 news bookmark columns minus type and has_video.
         */
        val VIDEO_BOOKMARK_FIELD_MAP: HashMap<String, String> = object : HashMap<String, String>(6) {
            init {
                put("id", "INTEGER")
                put("title", "TEXT")
                put("img", "TEXT")
                put("is_adult", "INTEGER")
                put("publish_time", "INTEGER")
                put("create_time", "INTEGER")
            }
        }
    }

    /**
     * Version 10 adds a list-news table whose primary key and column map are declared together.
     */
    object VERSION_10 {
        /**
         * Every primary-key column also appears in LISTNEWS_FIELD_MAP, so the key can be built
         * from the declared columns.
         */
        val LISTNEWS_PRIMARY_KEYS: Array<String> = arrayOf("chs_type", "submenu_id", "type", "id")

        val LISTNEWS_FIELD_MAP: HashMap<String, String> = object : HashMap<String, String>(10) {
            init {
                put("chs_type", "INTEGER")
                put("submenu_id", "INTEGER")
                put("type", "INTEGER")
                put("id", "INTEGER")
                put("title", "TEXT")
                put("img", "TEXT")
                put("is_adult", "INTEGER")
                put("publish_time", "INTEGER")
                put("create_time", "INTEGER")
                put("position", "INTEGER")
            }
        }
    }

    /**
     * Version 11 extends the version 10 list-news layout with a subchannel column.
     */
    object VERSION_11 {
        /**
         * Position and subchannel_id join the key, so two rows with the same chs_type, submenu_id,
         * type and id can coexist if they differ in either of them.
         */
        val LISTNEWS_PRIMARY_KEYS: Array<String> = arrayOf(
                "chs_type",
                "submenu_id",
                "type",
                "id",
                "position",
                "subchannel_id"
        )
        /**
         * Shared by the key array and the field map, although the array spells the name as a
         * literal.
         */
        const val SUBCHANNEL_ID = "subchannel_id"
        val LISTNEWS_FIELD_MAP: HashMap<String, String> = object : HashMap<String, String>(11) {
            init {
                put("chs_type", "INTEGER")
                put("submenu_id", "INTEGER")
                put("type", "INTEGER")
                put("id", "INTEGER")
                put("title", "TEXT")
                put("img", "TEXT")
                put("is_adult", "INTEGER")
                put("publish_time", "INTEGER")
                put("create_time", "INTEGER")
                put("position", "INTEGER")
                put(SUBCHANNEL_ID, "INTEGER")
            }
        }
    }

    /**
     * Version 12 drops subchannel_id and keys list news by list_id instead.
     */
    object VERSION_12 {
        val LISTNEWS_PRIMARY_KEYS: Array<String> = arrayOf(
            "chs_type",
            "submenu_id",
            "type",
            "id",
            "position",
            "list_id"
        )
        /**
         * Holds sixteen entries: the ten version 10 columns plus list_id, is_video, data_type,
         * video_type, play_time and pics.
         */
        val LISTNEWS_FIELD_MAP: HashMap<String, String> = object : HashMap<String, String>(16) {
            init {
                put("chs_type", "INTEGER")
                put("submenu_id", "INTEGER")
                put("type", "INTEGER")
                put("id", "INTEGER")
                put("title", "TEXT")
                put("img", "TEXT")
                put("is_adult", "INTEGER")
                put("publish_time", "INTEGER")
                put("create_time", "INTEGER")
                put("position", "INTEGER")
                // list_id takes the key position that subchannel_id held in version 11.
                put("list_id", "INTEGER")
                put("is_video", "INTEGER")
                put("data_type", "INTEGER")
                put("video_type", "INTEGER")
                put("play_time", "INTEGER")
                put("pics", "INTEGER")
            }
        }
    }
}
