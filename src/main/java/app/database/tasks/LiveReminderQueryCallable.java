/*
 * Reads live reminder rows through a Room query and turns each row into a LiveReminderEntity, in
 * the column order id, start time, end time, title and create time. The cursor is opened with no
 * cancellation signal and is closed on every path, and kind decides whether the caller gets the
 * whole list or only its first element.
 */
package app.database.tasks;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import net.lantetix.phone.database.dao.LiveReminderDao_Impl;
import net.lantetix.phone.database.entity.LiveReminderEntity;

/**
 * Kind 0 loads one reminder and throws if there is none. Other kinds return every matching row.
 * The query is released in finalize, so call can run it again.
 */
public final class LiveReminderQueryCallable implements Callable {
    // Selects which of the DAO's queries this task runs.
    public final int kind;
    public final LiveReminderDao_Impl dao;
    public final RoomSQLiteQuery query;

    public LiveReminderQueryCallable(LiveReminderDao_Impl dao, RoomSQLiteQuery roomSQLiteQuery, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            // The column indices are found once by name, so a column missing from the query throws
            // IllegalArgumentException before any row is read.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
            int endTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_time");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
            // Sized to the row count up front so adding rows never grows the list.
            ArrayList<LiveReminderEntity> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(new LiveReminderEntity(
                        cursor.getLong(idIndex),
                        cursor.getLong(startTimeIndex),
                        cursor.getLong(endTimeIndex),
                        cursor.getString(titleIndex),
                        cursor.getLong(createTimeIndex)));
            }
            // For kind 0 with three matching rows the list is still built in full and only the
            // first row is returned; with no rows, EmptyResultSetException carries the SQL text.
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
        this.query.release();
    }
}
