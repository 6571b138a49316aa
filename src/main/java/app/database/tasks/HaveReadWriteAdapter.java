/*
 * Binds a HaveReadEntity to a Room write statement chosen by kind. Kind 0 deletes the
 * HaveReadRecord row matching cid, type and id, and other kinds overwrite all four columns of that
 * row.
 */
package app.database.tasks;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import net.lantetix.phone.database.entity.HaveReadEntity;

public final class HaveReadWriteAdapter extends EntityDeletionOrUpdateAdapter {
    public final int kind;

    public HaveReadWriteAdapter(RoomDatabase roomDatabase, int kind) {
        super(roomDatabase);
        this.kind = kind;
    }

    /**
     * Positions follow the placeholders of createQuery. For an update, positions 1 to 4 are the
     * new values and positions 5 to 7 repeat cid, type and id for the WHERE clause. An entity with
     * cid 5, type 2 and id 9 therefore rewrites the row keyed 5, 2, 9 without changing its key.
     */
    public final void bindEntity(SupportSQLiteStatement supportSQLiteStatement, HaveReadEntity haveReadEntity) {
        switch (this.kind) {
            case 0:
                supportSQLiteStatement.bindLong(1, haveReadEntity.getCid());
                supportSQLiteStatement.bindLong(2, haveReadEntity.getType());
                supportSQLiteStatement.bindLong(3, haveReadEntity.getId());
                return;
            default:
                supportSQLiteStatement.bindLong(1, haveReadEntity.getId());
                supportSQLiteStatement.bindLong(2, haveReadEntity.getCid());
                supportSQLiteStatement.bindLong(3, haveReadEntity.getType());
                supportSQLiteStatement.bindLong(4, haveReadEntity.getCreateTime());
                supportSQLiteStatement.bindLong(5, haveReadEntity.getCid());
                supportSQLiteStatement.bindLong(6, haveReadEntity.getType());
                supportSQLiteStatement.bindLong(7, haveReadEntity.getId());
                return;
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object object) {
        switch (this.kind) {
            case 0:
                this.bindEntity(supportSQLiteStatement, (HaveReadEntity) object);
                return;
            default:
                this.bindEntity(supportSQLiteStatement, (HaveReadEntity) object);
                return;
        }
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `HaveReadRecord` WHERE `cid` = ? AND `type` = ? AND `id` = ?";
            default:
                // OR ABORT makes a constraint conflict stop this statement and undo its changes.
                return "UPDATE OR ABORT `HaveReadRecord` SET `id` = ?,`cid` = ?,`type` = ?,`create_time` = ? WHERE `cid` = ? AND `type` = ? AND `id` = ?";
        }
    }
}
