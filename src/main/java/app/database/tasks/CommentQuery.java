/*
 * Runs one read query against the comment DAO's database when called, and kind chooses how the
 * result is read. Kind 3 maps the first row to a CommentEntity, or returns null when there is
 * none. Every other kind goes through queryFirstInt and returns the first column of the first row
 * as an integer. Each path closes its cursor and releases the query in a finally block, so one
 * instance serves a single call.
 */
package app.database.tasks;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import net.lantetix.phone.database.dao.CommentDao_Impl;
import net.lantetix.phone.database.entity.CommentEntity;

public final class CommentQuery implements Callable {
    // Selects which of the DAO's queries this task runs.
    public final int kind;
    /**
     * DAO whose __db is the database every query in this class runs on.
     */
    public final CommentDao_Impl dao;
    /**
     * Prepared query owned by this task from construction; it is released after the single run, so
     * the instance is not meant to be called twice.
     */
    public final RoomSQLiteQuery query;

    public CommentQuery(CommentDao_Impl dao, RoomSQLiteQuery roomSQLiteQuery, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.query = roomSQLiteQuery;
    }

    /**
     * Reads only the first column of the first row. Kinds 0 to 2 return null when there is no row
     * or that value is NULL, while kind 4 and the default return 0 when there is no row and skip
     * the NULL check. For a first row holding 7, any kind returns 7.
     */
    public final Integer queryFirstInt() {
        RoomSQLiteQuery roomSQLiteQuery = this.query;
        switch (this.kind) {
            case 0: {
                Cursor cursor = DBUtil.query(this.dao.__db, roomSQLiteQuery, false, null);
                try {
                    return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : null;
                } finally {
                    // Runs even when reading throws, so the cursor and query are freed on every
                    // exit.
                    cursor.close();
                    roomSQLiteQuery.release();
                }
            }
            case 1: {
                Cursor cursor = DBUtil.query(this.dao.__db, roomSQLiteQuery, false, null);
                try {
                    return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : null;
                } finally {
                    cursor.close();
                    roomSQLiteQuery.release();
                }
            }
            case 2: {
                Cursor cursor = DBUtil.query(this.dao.__db, roomSQLiteQuery, false, null);
                try {
                    return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : null;
                } finally {
                    cursor.close();
                    roomSQLiteQuery.release();
                }
            }
            case 4: {
                Cursor cursor = DBUtil.query(this.dao.__db, roomSQLiteQuery, false, null);
                try {
                    // An empty result yields 0 rather than null, so callers of kind 4 always get a
                    // number.
                    return cursor.moveToFirst() ? Integer.valueOf(cursor.getInt(0)) : Integer.valueOf(0);
                } finally {
                    cursor.close();
                    roomSQLiteQuery.release();
                }
            }
            default: {
                Cursor cursor = DBUtil.query(this.dao.__db, roomSQLiteQuery, false, null);
                try {
                    // The int is boxed into an Integer to fit the method's return type; no row
                    // gives 0.
                    return cursor.moveToFirst() ? cursor.getInt(0) : 0;
                } finally {
                    cursor.close();
                    roomSQLiteQuery.release();
                }
            }
        }
    }

    @Override
    public final Object call() {
        // Only kind 3 reads a full entity here; every other kind, including any unlisted number,
        // returns the queryFirstInt result.
        switch (this.kind) {
            case 0:
                return this.queryFirstInt();
            case 1:
                return this.queryFirstInt();
            case 2:
                return this.queryFirstInt();
            case 3: {
                RoomDatabase database = this.dao.__db;
                RoomSQLiteQuery roomSQLiteQuery = this.query;
                Cursor cursor = DBUtil.query(database, roomSQLiteQuery, false, null);
                CommentEntity entity;
                try {
                    // Column positions are looked up by name once before reading, and a missing
                    // column throws instead of reading a wrong index.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int midIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mid");
                    int userNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_name");
                    int userImageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_image_url");
                    int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
                    int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                    int replyCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reply_count");
                    int likeCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "like_count");
                    int isHiddenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_hidden");
                    int isPinnedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_pinned");
                    int isEditorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_editor");
                    int mainIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "main_id");
                    int mainPositionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "main_position");
                    int subPositionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sub_position");
                    int isMockedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_mocked");
                    int sessionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "session");
                    // Only the first row is mapped; any further rows are ignored.
                    if (cursor.moveToFirst()) {
                        String id = cursor.getString(idIndex);
                        String mid = cursor.getString(midIndex);
                        String userName = cursor.getString(userNameIndex);
                        String userImageUrl = cursor.getString(userImageUrlIndex);
                        String content = cursor.getString(contentIndex);
                        long date = cursor.getLong(dateIndex);
                        int replyCount = cursor.getInt(replyCountIndex);
                        int likeCount = cursor.getInt(likeCountIndex);
                        // Flags are stored as integers: any nonzero value, such as 1, gives true,
                        // and 0 gives false.
                        boolean isHidden = cursor.getInt(isHiddenIndex) != 0;
                        boolean isPinned = cursor.getInt(isPinnedIndex) != 0;
                        boolean isEditor = cursor.getInt(isEditorIndex) != 0;
                        // main_id is the only column checked for NULL, so a comment without one
                        // gets a null mainId.
                        String mainId = cursor.isNull(mainIdIndex) ? null : cursor.getString(mainIdIndex);
                        int mainPosition = cursor.getInt(mainPositionIndex);
                        int subPosition = cursor.getInt(subPositionIndex);
                        boolean isMocked = cursor.getInt(isMockedIndex) != 0;
                        long session = cursor.getLong(sessionIndex);
                        entity = new CommentEntity(id, mid, userName, userImageUrl, content, date, replyCount,
                                likeCount, isHidden, isPinned, isEditor, mainId, mainPosition, subPosition, isMocked,
                                session);
                    } else {
                        // An empty result is reported as null rather than thrown.
                        entity = null;
                    }
                } finally {
                    cursor.close();
                    roomSQLiteQuery.release();
                }
                return entity;
            }
            case 4:
                return this.queryFirstInt();
            default:
                return this.queryFirstInt();
        }
    }
}
