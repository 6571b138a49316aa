/*
 * Supplies reusable Room delete statements for HaveReadRecord, chosen by kind.
 */
package app.database.tasks;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class HaveReadDeleteStatement extends SharedSQLiteStatement {
    public final int kind;

    public HaveReadDeleteStatement(RoomDatabase roomDatabase, int kind) {
        super(roomDatabase);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                // strftime gives seconds since the epoch, so multiplying by 1000 compares
                // create_time as milliseconds and deletes rows older than 30 days.
                return "DELETE FROM HaveReadRecord WHERE create_time < strftime('%s', DATETIME('now', '-30 day')) * 1000";
            default:
                return "DELETE FROM HaveReadRecord WHERE type= 2";
        }
    }
}
