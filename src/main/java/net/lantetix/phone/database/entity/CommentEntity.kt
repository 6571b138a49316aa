/*
 * Describes one stored comment or reply as a Room entity, with companion constants naming its
 * table and columns. FIELD_MAP pairs each column name with an SQLite type and nullability.
 * PRIMARY_KEYS names the key column, mirroring the annotation, so code outside Room can rebuild
 * the same schema from these values.
 */
package net.lantetix.phone.database.entity

import androidx.room.Entity

/**
 * Rows are keyed by id alone, so two comments sharing an id clash even when their sessions differ.
 */
@Entity(tableName = CommentEntity.TABLE_NAME, primaryKeys = [CommentEntity.ID])
data class CommentEntity(
    val id: String,
    val mid: String,
    val userName: String,
    val userImageUrl: String,
    val content: String,
    val date: Long,
    val replyCount: Int,
    val likeCount: Int,
    val isHidden: Boolean,
    val isPinned: Boolean,
    val isEditor: Boolean,
    val mainId: String?,
    val mainPosition: Int,
    val subPosition: Int,
    val isMocked: Boolean = false,
    val session: Long
) {
    // A comment without a main id is a top-level comment, not a reply.
    val isMain: Boolean get() = mainId == null

    companion object {
        const val TABLE_NAME = "CommentTable"

        const val ID = "id"

        const val MID = "mid"
        const val USER_NAME = "user_name"
        const val USER_IMAGE_URL = "user_image_url"
        const val CONTENT = "content"
        const val DATE = "date"
        const val REPLY_COUNT = "reply_count"
        const val LIKE_COUNT = "like_count"
        const val IS_HIDDEN = "is_hidden"
        const val IS_PINNED = "is_pinned"
        const val IS_EDITOR = "is_editor"
        const val MAIN_ID = "main_id"
        const val MAIN_POSITION = "main_position"
        const val SUB_POSITION = "sub_position"
        const val IS_MOCKED = "is_mocked"
        const val SESSION = "session"

        /**
         * Booleans are stored as INTEGER because SQLite has no boolean type; main_id is the one
         * column left nullable, matching the nullable mainId that marks top-level comments.
         */
        val FIELD_MAP = hashMapOf(
            ID to "TEXT NOT NULL",
            MID to "TEXT NOT NULL",
            USER_NAME to "TEXT NOT NULL",
            USER_IMAGE_URL to "TEXT NOT NULL",
            CONTENT to "TEXT NOT NULL",
            DATE to "INTEGER NOT NULL",
            REPLY_COUNT to "INTEGER NOT NULL",
            LIKE_COUNT to "INTEGER NOT NULL",
            IS_HIDDEN to "INTEGER NOT NULL",
            IS_PINNED to "INTEGER NOT NULL",
            IS_EDITOR to "INTEGER NOT NULL",
            MAIN_ID to "TEXT",
            MAIN_POSITION to "INTEGER NOT NULL",
            SUB_POSITION to "INTEGER NOT NULL",
            IS_MOCKED to "INTEGER NOT NULL",
            SESSION to "INTEGER NOT NULL"
        )

        /**
         * Must stay equal to the primaryKeys in the entity annotation above.
         */
        val PRIMARY_KEYS = arrayOf(ID)
    }
}
