/*
 * Supplies one of three shared delete statements, chosen by type: the tags of one work spec, every
 * LiveReminder row, or the oldest SelectedNewsMood rows. Room compiles the returned SQL and reuses
 * it, and callers bind the ? that the first and third queries need.
 */
package app.workdb;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MultiDeleteStatement extends SharedSQLiteStatement {
    // Selects which delete statement this instance provides.
    public final int type;
    public final Object _database;

    public MultiDeleteStatement(Object obj, RoomDatabase roomDatabase, int type) {
        super(roomDatabase);
        this.type = type;
        this._database = obj;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        switch (this.type) {
            case 0:
                return "DELETE FROM worktag WHERE work_spec_id=?";
            case 1:
                return "DELETE FROM LiveReminder";
            default:
                // The ? is the LIMIT. Rows are matched by update_time value, so ties can remove
                // more rows than the limit. For example, with times 1, 2, 2, 3 and a limit of 2,
                // the subquery yields 1 and 2 and three rows are deleted.
                return "DELETE FROM SelectedNewsMood WHERE update_time IN (SELECT update_time FROM SelectedNewsMood ORDER BY update_time LIMIT ?)";
        }
    }
}
