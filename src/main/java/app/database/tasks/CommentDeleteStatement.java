/*
 * Supplies a reusable Room delete statement for CommentTable whose SQL is picked by kind.
 */
package app.database.tasks;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class CommentDeleteStatement extends SharedSQLiteStatement {
    public final int kind;

    public CommentDeleteStatement(RoomDatabase roomDatabase, int kind) {
        super(roomDatabase);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        // Kind 0 clears the table; kind 1 matches id and session; every other kind matches main_id
        // and session.
        switch (this.kind) {
            case 0:
                return "DELETE FROM CommentTable";
            case 1:
                return "DELETE FROM CommentTable WHERE id=? AND session=?";
            default:
                return "DELETE FROM CommentTable WHERE main_id=? AND session=?";
        }
    }
}
