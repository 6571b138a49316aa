/*
 * Runs a prepared RoomSQLiteQuery against the database of a WorkSpecDao_Impl and shapes the result
 * by type. Type 0 yields a list of column-0 strings read inside a transaction. Any other value
 * yields column 0 of the first row as a Long.
 */
package app.workdb;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.work.impl.model.WorkSpecDao_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class WorkSpecQueryCallable implements Callable {
    // 0: list of string column values read in a transaction; otherwise a single long.
    public final int type;
    public final WorkSpecDao_Impl dao;
    public final RoomSQLiteQuery _sql;

    public WorkSpecQueryCallable(WorkSpecDao_Impl workSpecDao_Impl, RoomSQLiteQuery roomSQLiteQuery, int type) {
        this.type = type;
        this.dao = workSpecDao_Impl;
        this._sql = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        switch (this.type) {
            case 0:
                RoomDatabase database = this.dao.__db;
                // The rows are read inside one transaction. setTransactionSuccessful comes only
                // after the loop, so if reading throws, the transaction stays unmarked and
                // endTransaction rolls it back.
                database.beginTransaction();
                try {
                    Cursor listQuery = DBUtil.query(database, this._sql, false, null);
                    try {
                        ArrayList list = new ArrayList(listQuery.getCount());
                        while (listQuery.moveToNext()) {
                            // A NULL cell becomes a null list element rather than being skipped,
                            // so the list size equals the row count.
                            list.add(listQuery.isNull(0) ? null : listQuery.getString(0));
                        }
                        database.setTransactionSuccessful();
                        return list;
                    } finally {
                        // The inner finally closes the cursor before the outer finally ends the
                        // transaction.
                        listQuery.close();
                    }
                } finally {
                    database.endTransaction();
                }
            default:
                long count;
                Cursor query = DBUtil.query(this.dao.__db, this._sql, false, null);
                try {
                    // An empty result yields 0 instead of throwing.
                    if (query.moveToFirst()) {
                        count = query.getLong(0);
                    } else {
                        count = 0;
                    }
                    return Long.valueOf(count);
                } finally {
                    query.close();
                }
        }
    }

    @Override
    public void finalize() {
        // The RoomSQLiteQuery is released when this object is finalized, not after each call. call
        // can therefore run repeatedly with the same bound query until then.
        this._sql.release();
    }
}
