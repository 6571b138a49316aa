/*
 * Holds one reusable DELETE statement on ListNews whose SQL is fixed by mode at construction,
 * because the shared statement is compiled once and then reused.
 */
package app.database.tasks;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ListNewsDeleteStatement extends SharedSQLiteStatement {
    // 0 deletes one list's rows, other values delete all rows
    public final int mode;

    public ListNewsDeleteStatement(RoomDatabase database, int mode) {
        super(database);
        this.mode = mode;
    }

    @Override
    public final String createQuery() {
        switch (mode) {
            case 0:
                // The caller binds the placeholders in the order chs_type, submenu_id, list_id.
                return "DELETE FROM ListNews WHERE chs_type=? AND submenu_id=? AND list_id=?";
            default:
                return "DELETE FROM ListNews";
        }
    }
}
