package app.database.tasks;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import net.lantetix.phone.database.dao.SelectedNewsMoodDao_Impl;
import net.lantetix.phone.database.entity.SelectedNewsMoodEntity;

/**
 * Kind 0 loads one selection (null when there is none), kind 1 every row and kind 2 the row count.
 * These run from coroutines, so the query is released as soon as it has been read.
 */
public final class SelectedNewsMoodQueryCallable implements Callable {
    // Selects which of the DAO's queries this task runs.
    public final int kind;
    public final SelectedNewsMoodDao_Impl dao;
    public final RoomSQLiteQuery query;

    public SelectedNewsMoodQueryCallable(SelectedNewsMoodDao_Impl dao, RoomSQLiteQuery roomSQLiteQuery, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            if (this.kind == 2) {
                // COUNT(*) always yields one row.
                return cursor.moveToFirst() ? cursor.getInt(0) : 0;
            }
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int moodIndex = CursorUtil.getColumnIndexOrThrow(cursor, "selected_mood_id");
            int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "update_time");
            ArrayList<SelectedNewsMoodEntity> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(new SelectedNewsMoodEntity(
                        cursor.getLong(idIndex),
                        cursor.getShort(typeIndex),
                        cursor.getString(moodIndex),
                        cursor.getLong(updateTimeIndex)));
            }
            if (this.kind == 0) {
                return list.isEmpty() ? null : list.get(0);
            }
            return list;
        } finally {
            cursor.close();
            this.query.release();
        }
    }
}
