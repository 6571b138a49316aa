/*
 * Reads news bookmark rows through a Room query into NewsBookmarkEntity objects, nine columns per
 * row in constructor order: type, id, title, img, is_adult, has_video, publish time, create time
 * and favorite id. The cursor is closed in finally, while the query stays open for reuse, and kind
 * picks between a list and a single result.
 */
package app.database.tasks;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import net.lantetix.phone.database.dao.NewsBookmarkDao_Impl;
import net.lantetix.phone.database.entity.NewsBookmarkEntity;

/**
 * Kind 0 loads one bookmark and throws if there is none. Other kinds return every matching row.
 * As for the other Rx queries, the query is released in finalize, so call can run it again.
 */
public final class NewsBookmarkQueryCallable implements Callable {
    // Selects which of the DAO's queries this task runs.
    public final int kind;
    public final NewsBookmarkDao_Impl dao;
    public final RoomSQLiteQuery query;

    public NewsBookmarkQueryCallable(NewsBookmarkDao_Impl dao, RoomSQLiteQuery roomSQLiteQuery, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            // Indices are resolved by column name rather than position, so the mapping holds
            // whatever order the query selects its columns in; an absent column throws before any
            // row is read.
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int imgIndex = CursorUtil.getColumnIndexOrThrow(cursor, "img");
            int isAdultIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_adult");
            int hasVideoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "has_video");
            int publishTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publish_time");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
            int favoriteIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favorite_id");
            // Presized to the row count so adding rows never grows the list.
            ArrayList<NewsBookmarkEntity> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(new NewsBookmarkEntity(
                        cursor.getInt(typeIndex),
                        cursor.getLong(idIndex),
                        cursor.getString(titleIndex),
                        cursor.getString(imgIndex),
                        // Any nonzero value counts as true.
                        cursor.getInt(isAdultIndex) != 0,
                        cursor.getInt(hasVideoIndex) != 0,
                        cursor.getLong(publishTimeIndex),
                        cursor.getLong(createTimeIndex),
                        cursor.getLong(favoriteIdIndex)));
            }
            // Any kind other than 0 returns the list as is, possibly empty. For kind 0 an empty
            // list raises EmptyResultSetException, and otherwise the first row wins: two rows for
            // the same (type, id) give back the one the query lists first.
            if (this.kind != 0) {
                return list;
            }
            if (list.isEmpty()) {
                throw new EmptyResultSetException("Query returned empty result set: " + this.query.getSql());
            }
            return list.get(0);
        } finally {
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        // Releasing hands the query back to Room's shared pool, so the query must not run once
        // this task is collected; call itself never releases it.
        this.query.release();
    }
}
