/*
 * Binds a LiveReminderEntity either to a delete by id (mode 0) or to a full update of the
 * LiveReminder row with the same id (any other mode). bind passes straight to bindEntity, which
 * picks the placeholders by mode to match createQuery.
 */
package app.database.tasks;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import net.lantetix.phone.database.entity.LiveReminderEntity;

public final class LiveReminderDeleteUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    // 0 deletes a LiveReminderEntity, other values update it
    public final int mode;

    public LiveReminderDeleteUpdateAdapter(RoomDatabase database, int mode) {
        super(database);
        this.mode = mode;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object o) {
        switch (mode) {
            case 0:
                bindEntity(statement, (LiveReminderEntity) o);
                return;
            default:
                bindEntity(statement, (LiveReminderEntity) o);
                return;
        }
    }

    public final void bindEntity(SupportSQLiteStatement statement, LiveReminderEntity entity) {
        switch (mode) {
            case 0:
                statement.bindLong(1, entity.getId());
                return;
            default:
                // The id fills both the SET list at 1 and the WHERE clause at 6, so an update
                // never moves a reminder to another id. For example, id 12 rewrites only the row
                // with id 12.
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getStartTime());
                statement.bindLong(3, entity.getEndTime());
                statement.bindString(4, entity.getTitle());
                statement.bindLong(5, entity.getCreateTime());
                statement.bindLong(6, entity.getId());
                return;
        }
    }

    @Override
    public final String createQuery() {
        switch (mode) {
            case 0:
                return "DELETE FROM `LiveReminder` WHERE `id` = ?";
            default:
                // OR ABORT backs out this statement's change if it breaks a constraint.
                return "UPDATE OR ABORT `LiveReminder` SET `id` = ?,`start_time` = ?,`end_time` = ?,`title` = ?,`create_time` = ? WHERE `id` = ?";
        }
    }
}
