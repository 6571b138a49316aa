/*
 * Runs one parameterless shared statement of either the comment DAO or the live reminder DAO
 * inside a transaction. Kind picks both the database and the statement, the statement is borrowed
 * and given back, and the row count from executeUpdateDelete goes to the caller.
 */
package app.database.tasks;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import net.lantetix.phone.database.dao.CommentDao_Impl;
import net.lantetix.phone.database.dao.LiveReminderDao_Impl;

/**
 * Empties a table in one transaction and returns the number of rows removed: kind 8 the comment
 * cache, any other kind the live reminders.
 */
public final class LiveReminderDeleteAllCallable implements Callable<Integer> {
    /**
     * Typed as Object because it holds either DAO; kind decides the cast, so a mismatched pair
     * fails with ClassCastException in call.
     */
    public final Object dao;
    // Selects which DAO's table is emptied.
    public final int kind;

    public LiveReminderDeleteAllCallable(Object dao, int kind) {
        this.dao = dao;
        this.kind = kind;
    }

    @Override
    public final Integer call() {
        RoomDatabase database;
        SharedSQLiteStatement statement;
        if (this.kind == 8) {
            database = ((CommentDao_Impl) this.dao).__db;
            statement = ((CommentDao_Impl) this.dao).__preparedStmtOfClear;
        } else {
            database = ((LiveReminderDao_Impl) this.dao).database;
            statement = ((LiveReminderDao_Impl) this.dao).spareStatement;
        }
        // acquire lends the shared statement; the outer finally gives it back even when the
        // transaction throws.
        SupportSQLiteStatement stmt = statement.acquire();
        try {
            database.beginTransaction();
            try {
                int result = stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
                return result;
            } finally {
                database.endTransaction();
            }
        } finally {
            statement.release(stmt);
        }
    }
}
