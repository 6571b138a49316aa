package app.database.tasks;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

import net.lantetix.phone.database.dao.SelectedNewsMoodDao_Impl;

/**
 * Runs the mood DAO's shared statement with one int argument in a transaction: it deletes the
 * [argument] oldest selected moods.
 */
public final class IntArgCallable implements Callable<Unit> {
    public final SelectedNewsMoodDao_Impl dao;
    public final int argument;
    // The statement variant, kept for the caller's bookkeeping; only the mood delete exists.
    public final int kind;

    public IntArgCallable(SelectedNewsMoodDao_Impl dao, int argument, int kind) {
        this.dao = dao;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public final Unit call() {
        SupportSQLiteStatement stmt = this.dao.multiDeleteStatement.acquire();
        stmt.bindLong(1, this.argument);
        try {
            this.dao.database.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                this.dao.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                this.dao.database.endTransaction();
            }
        } finally {
            this.dao.multiDeleteStatement.release(stmt);
        }
    }
}
