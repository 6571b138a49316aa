/*
 * Provides a Room shared delete for WorkProgress, chosen by type. Type 0 deletes the progress of
 * the work spec id bound at position 1; any other value clears the whole table and takes no
 * arguments.
 */
package app.workdb;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class WorkProgressDeleteStatement extends SharedSQLiteStatement {
    // Selects which delete statement this instance provides.
    public final int type;

    public WorkProgressDeleteStatement(RoomDatabase roomDatabase, int type) {
        super(roomDatabase);
        this.type = type;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        switch (this.type) {
            case 0:
                return "DELETE from WorkProgress where work_spec_id=?";
            default:
                return "DELETE FROM WorkProgress";
        }
    }
}
