/*
 * Reads HaveReadRecord rows into HaveReadEntity objects when called, and kind chooses the shape of
 * the result. Kind 0 returns the first row and throws EmptyResultSetException when there is none.
 * Every other kind returns all rows as a list through queryList. The query is not released after a
 * call but only in finalize, so the same instance can be called again to rerun it.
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

import net.lantetix.phone.database.dao.HaveReadDao_Impl;
import net.lantetix.phone.database.entity.HaveReadEntity;

public final class HaveReadQuery implements Callable {
    // Selects which of the DAO's queries this task runs.
    public final int kind;
    public final HaveReadDao_Impl dao;
    /**
     * Shared by every call of this instance, so each call reruns the same SQL.
     */
    public final RoomSQLiteQuery query;

    public HaveReadQuery(HaveReadDao_Impl dao, RoomSQLiteQuery roomSQLiteQuery, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.query = roomSQLiteQuery;
    }

    /**
     * Both branches read the same four columns; an empty result gives an empty list, never null.
     */
    public final ArrayList queryList() {
        RoomSQLiteQuery roomSQLiteQuery = this.query;
        switch (this.kind) {
            case 1: {
                Cursor cursor = DBUtil.query(this.dao.__db, roomSQLiteQuery, false, null);
                ArrayList list;
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int cidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cid");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
                    // The list is sized to the row count up front, so adding rows never grows it.
                    list = new ArrayList<>(cursor.getCount());
                    // moveToNext starts before the first row, so the loop visits every row once,
                    // in the query's order.
                    while (cursor.moveToNext()) {
                        // Each row becomes one entity holding id, cid, type and create_time, in
                        // the constructor's order.
                        long id = cursor.getLong(idIndex);
                        int cid = cursor.getInt(cidIndex);
                        int type = cursor.getInt(typeIndex);
                        long createTime = cursor.getLong(createTimeIndex);
                        list.add(new HaveReadEntity(id, cid, type, createTime));
                    }
                } finally {
                    // Only the cursor is closed here; the query stays usable for later calls.
                    cursor.close();
                }
                return list;
            }
            default: {
                Cursor cursor = DBUtil.query(this.dao.__db, roomSQLiteQuery, false, null);
                ArrayList list;
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int cidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cid");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        int cid = cursor.getInt(cidIndex);
                        int type = cursor.getInt(typeIndex);
                        long createTime = cursor.getLong(createTimeIndex);
                        list.add(new HaveReadEntity(id, cid, type, createTime));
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
                HaveReadEntity entity = null;
                Cursor cursor = DBUtil.query(database, roomSQLiteQuery, false, null);
                try {
                    // Columns are found by name, and a missing one throws before any row is read.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int cidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cid");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
                    // Only the first row is mapped; further rows are ignored.
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(idIndex);
                        int cid = cursor.getInt(cidIndex);
                        int type = cursor.getInt(typeIndex);
                        long createTime = cursor.getLong(createTimeIndex);
                        entity = new HaveReadEntity(id, cid, type, createTime);
                    }
                    // An empty result throws, with the SQL in the message, instead of returning
                    // null.
                    if (entity == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + roomSQLiteQuery.getSql());
                    }
                } finally {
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
