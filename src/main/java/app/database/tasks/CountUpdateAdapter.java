/*
 * Binds a count or refresh-time object to a Room update statement chosen by kind. Kind 0 writes
 * like_count and kind 1 writes reply_count of the CommentTable row with the object's id, while
 * other kinds update the SelectedNewsMood row matching both id and type.
 */
package app.database.tasks;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import net.lantetix.phone.database.entity.LikeCount;
import net.lantetix.phone.database.entity.RefreshTimeBean;
import net.lantetix.phone.database.entity.ReplyCount;

public final class CountUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public final int kind;
    public final Object holder;

    public CountUpdateAdapter(Object holder, RoomDatabase roomDatabase, int kind) {
        super(roomDatabase);
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object object) {
        switch (this.kind) {
            case 0: {
                LikeCount count = (LikeCount) object;
                supportSQLiteStatement.bindString(1, count.getId());
                supportSQLiteStatement.bindLong(2, count.getLike_count());
                supportSQLiteStatement.bindLong(3, count.getSession());
                supportSQLiteStatement.bindString(4, count.getId());
                return;
            }
            case 1: {
                ReplyCount count = (ReplyCount) object;
                supportSQLiteStatement.bindString(1, count.getId());
                supportSQLiteStatement.bindLong(2, count.getReply_count());
                supportSQLiteStatement.bindLong(3, count.getSession());
                supportSQLiteStatement.bindString(4, count.getId());
                return;
            }
            default: {
                // Here the key is the pair id and type, so positions 4 and 5 repeat positions 1
                // and 2.
                RefreshTimeBean bean = (RefreshTimeBean) object;
                supportSQLiteStatement.bindLong(1, bean.getId());
                supportSQLiteStatement.bindLong(2, bean.getType());
                supportSQLiteStatement.bindLong(3, bean.getUpdate_time());
                supportSQLiteStatement.bindLong(4, bean.getId());
                supportSQLiteStatement.bindLong(5, bean.getType());
                return;
            }
        }
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                // OR ABORT makes a constraint conflict stop this statement and undo its changes,
                // and session is overwritten with the object's value.
                return "UPDATE OR ABORT `CommentTable` SET `id` = ?,`like_count` = ?,`session` = ? WHERE `id` = ?";
            case 1:
                return "UPDATE OR ABORT `CommentTable` SET `id` = ?,`reply_count` = ?,`session` = ? WHERE `id` = ?";
            default:
                return "UPDATE OR ABORT `SelectedNewsMood` SET `id` = ?,`type` = ?,`update_time` = ? WHERE `id` = ? AND `type` = ?";
        }
    }
}
