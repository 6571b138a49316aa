/*
 * Maps each bookmark column name to a type name string, filled once at construction with six
 * entries.
 */
package net.lantetix.phone.database

/** 版本 3 到 4 遷移時使用的書籤欄位與資料型別 */
internal class BookmarkFieldTypes: HashMap<String, String>(8) {
    init {
        put("bookmark_id", "LONG")
        put("bookmark_title", "TEXT")
        put("bookmark_url", "TEXT")
        put("bookmark_desp", "TEXT")
        put("bookmark_img", "TEXT")
        put("bookmark_icon", "TEXT")
    }
}
