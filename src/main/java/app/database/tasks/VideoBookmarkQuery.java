/*
 * Reads video bookmark rows into VideoBookmarkEntity objects when called, and kind chooses the
 * result's shape. Kind 0 returns the first row and throws EmptyResultSetException when there is
 * none. Every other kind returns every row as a list through queryList. The query is kept after
 * each call and released only in finalize, so one instance can be called again to rerun the same
 * SQL against the DAO's database.
 */
package app.database.tasks;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import net.lantetix.phone.database.dao.VideoBookmarkDao_Impl;
import net.lantetix.phone.database.entity.VideoBookmarkEntity;

public final class VideoBookmarkQuery implements Callable {
    // Selects which of the DAO's queries this task runs.
    public final int kind;
    /**
     * DAO whose __db is the database every query here runs on.
     */
    public final VideoBookmarkDao_Impl dao;
    /**
     * Shared by every call of this instance, so each call reruns the same SQL.
     */
    public final RoomSQLiteQuery query;

    public VideoBookmarkQuery(VideoBookmarkDao_Impl dao, RoomSQLiteQuery roomSQLiteQuery, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.query = roomSQLiteQuery;
    }

    /**
     * Both branches read the same seven columns and build one entity per row; an empty result
     * gives an empty list, never null.
     */
    public final ArrayList queryList() {
        RoomSQLiteQuery roomSQLiteQuery = this.query;
        switch (this.kind) {
            case 1: {
                Cursor cursor = DBUtil.query(this.dao.__db, roomSQLiteQuery, false, null);
                ArrayList list;
                try {
                    // Column positions are found by name before any row is read, and a missing
                    // column throws.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int imgIndex = CursorUtil.getColumnIndexOrThrow(cursor, "img");
                    int isAdultIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_adult");
                    int publishTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publish_time");
                    int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
                    int favoriteIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favorite_id");
                    // Sized to the row count up front, so adding never grows the list.
                    list = new ArrayList<>(cursor.getCount());
                    // moveToNext starts before the first row, so each row is visited once, in the
                    // query's order.
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        String title = cursor.getString(titleIndex);
                        String img = cursor.getString(imgIndex);
                        // is_adult is stored as an integer: 1 or any other nonzero value gives
                        // true, and 0 gives false.
                        boolean isAdult = cursor.getInt(isAdultIndex) != 0;
                        // publish_time, create_time and favorite_id are read as longs, so large
                        // values are not cut to 32 bits.
                        long publishTime = cursor.getLong(publishTimeIndex);
                        long createTime = cursor.getLong(createTimeIndex);
                        long favoriteId = cursor.getLong(favoriteIdIndex);
                        list.add(new VideoBookmarkEntity(id, title, img, isAdult, publishTime, createTime, favoriteId));
                    }
                } finally {
                    // Only the cursor is closed; the query stays usable for later calls.
                    cursor.close();
                }
                return list;
            }
            default: {
                Cursor cursor = DBUtil.query(this.dao.__db, roomSQLiteQuery, false, null);
                ArrayList list;
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int imgIndex = CursorUtil.getColumnIndexOrThrow(cursor, "img");
                    int isAdultIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_adult");
                    int publishTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publish_time");
                    int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
                    int favoriteIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favorite_id");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        String title = cursor.getString(titleIndex);
                        String img = cursor.getString(imgIndex);
                        boolean isAdult = cursor.getInt(isAdultIndex) != 0;
                        long publishTime = cursor.getLong(publishTimeIndex);
                        long createTime = cursor.getLong(createTimeIndex);
                        long favoriteId = cursor.getLong(favoriteIdIndex);
                        list.add(new VideoBookmarkEntity(id, title, img, isAdult, publishTime, createTime, favoriteId));
                    }
                } finally {
                    cursor.close();
                }
                return list;
            }
        }
    }

    @Override
    public final Object call() {
        // Kind 0 demands a row; any other kind, including unlisted numbers, returns a list.
        switch (this.kind) {
            case 0: {
                RoomDatabase database = this.dao.__db;
                RoomSQLiteQuery roomSQLiteQuery = this.query;
                VideoBookmarkEntity entity = null;
                Cursor cursor = DBUtil.query(database, roomSQLiteQuery, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int imgIndex = CursorUtil.getColumnIndexOrThrow(cursor, "img");
                    int isAdultIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_adult");
                    int publishTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publish_time");
                    int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
                    int favoriteIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favorite_id");
                    // Only the first row is mapped; further rows are ignored.
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(idIndex);
                        String title = cursor.getString(titleIndex);
                        String img = cursor.getString(imgIndex);
                        boolean isAdult = cursor.getInt(isAdultIndex) != 0;
                        long publishTime = cursor.getLong(publishTimeIndex);
                        long createTime = cursor.getLong(createTimeIndex);
                        long favoriteId = cursor.getLong(favoriteIdIndex);
                        // Built only when a row exists, so entity stays null on an empty result
                        // and triggers the check below.
                        entity = new VideoBookmarkEntity(id, title, img, isAdult, publishTime, createTime, favoriteId);
                    }
                    // An empty result throws, naming the SQL in its message, instead of returning
                    // null.
                    if (entity == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + roomSQLiteQuery.getSql());
                    }
                } finally {
                    // The cursor is closed on every exit, including the throw above.
                    cursor.close();
                }
                return entity;
            }
            case 1:
                return this.queryList();
            default:
                return this.queryList();
        }
    }

    @Override
    public final void finalize() {
        RoomSQLiteQuery roomSQLiteQuery = this.query;
        switch (this.kind) {
            case 0:
                roomSQLiteQuery.release();
                return;
            case 1:
                roomSQLiteQuery.release();
                return;
            default:
                roomSQLiteQuery.release();
                return;
        }
    }
}
