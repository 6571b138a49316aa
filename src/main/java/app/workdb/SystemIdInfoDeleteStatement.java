/*
 * Provides a Room shared delete for SystemIdInfo. Type 0 removes the row of one work spec id at
 * one generation, and any other type removes every generation of that id.
 */
package app.workdb;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SystemIdInfoDeleteStatement extends SharedSQLiteStatement {
    // Selects which delete statement this instance provides.
    public final int type;

    public SystemIdInfoDeleteStatement(RoomDatabase roomDatabase, int type) {
        super(roomDatabase);
        this.type = type;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        switch (this.type) {
            case 0:
                // Callers bind work_spec_id at position 1 and generation at position 2.
                return "DELETE FROM SystemIdInfo where work_spec_id=? AND generation=?";
            default:
                return "DELETE FROM SystemIdInfo where work_spec_id=?";
        }
    }
}
