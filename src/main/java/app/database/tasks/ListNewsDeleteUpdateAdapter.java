/*
 * Binds ListNewsEntity or TopMoodBean values to one of three ListNews statements chosen by mode: a
 * delete, a full-row update, or an update of only the key columns and top_mood_list. Rows are
 * matched on six columns together: chs_type, submenu_id, type, id, position and list_id.
 * createQuery supplies the SQL and bind fills its placeholders in the same order, so the two must
 * change together. bind hands the entity modes on to bindEntity, which branches on mode a second
 * time.
 */
package app.database.tasks;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import net.lantetix.phone.database.entity.ListNewsEntity;
import net.lantetix.phone.database.entity.TopMoodBean;

public final class ListNewsDeleteUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    // 0 deletes a ListNewsEntity, 1 updates it, other values update a TopMoodBean
    public final int mode;

    public ListNewsDeleteUpdateAdapter(RoomDatabase database, int mode) {
        super(database);
        this.mode = mode;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object o) {
        switch (mode) {
            case 0:
                bindEntity(statement, (ListNewsEntity) o);
                return;
            case 1:
                bindEntity(statement, (ListNewsEntity) o);
                return;
            default:
                // Any mode other than 0 and 1 takes a TopMoodBean. Passing a ListNewsEntity here
                // fails with a ClassCastException, as does the reverse in modes 0 and 1.
                TopMoodBean bean = (TopMoodBean) o;
                // Placeholders 1 to 7 fill the SET list in its own order, where id comes before
                // type, unlike the WHERE clause. Placeholders 8 to 13 repeat the key from the same
                // bean for the WHERE clause.
                statement.bindLong(1, bean.getChs_type());
                statement.bindLong(2, bean.getSubmenu_id());
                statement.bindLong(3, bean.getList_id());
                statement.bindLong(4, bean.getId());
                statement.bindLong(5, bean.getType());
                statement.bindLong(6, bean.getPosition());
                statement.bindString(7, bean.getTop_mood_list());
                statement.bindLong(8, bean.getChs_type());
                statement.bindLong(9, bean.getSubmenu_id());
                statement.bindLong(10, bean.getType());
                statement.bindLong(11, bean.getId());
                statement.bindLong(12, bean.getPosition());
                statement.bindLong(13, bean.getList_id());
                return;
        }
    }

    /**
     * Mode 0 binds the six key values for the delete. Any other mode binds seventeen SET values
     * and then the six key values, 23 placeholders in all.
     */
    public final void bindEntity(SupportSQLiteStatement statement, ListNewsEntity entity) {
        switch (mode) {
            case 0:
                statement.bindLong(1, entity.getChsType());
                statement.bindLong(2, entity.getSubMenuId());
                statement.bindLong(3, entity.getType());
                statement.bindLong(4, entity.getId());
                statement.bindLong(5, entity.getPosition());
                statement.bindLong(6, entity.getListId());
                return;
            default:
                // SET and WHERE take their key values from the same entity, so an update rewrites
                // the key to what it already is. An entity with chsType 2 and id 40 only ever
                // updates the row already holding chs_type 2 and id 40, with the other four key
                // columns matching too.
                statement.bindLong(1, entity.getChsType());
                statement.bindLong(2, entity.getSubMenuId());
                statement.bindLong(3, entity.getListId());
                statement.bindLong(4, entity.getType());
                statement.bindLong(5, entity.getId());
                statement.bindString(6, entity.getTitle());
                statement.bindString(7, entity.getImg());
                statement.bindLong(8, entity.isAdult() ? 1 : 0);
                statement.bindLong(9, entity.isVideo() ? 1 : 0);
                statement.bindLong(10, entity.getPublishTime());
                statement.bindLong(11, entity.getCreateTime());
                statement.bindLong(12, entity.getPosition());
                statement.bindLong(13, entity.getDataType());
                statement.bindLong(14, entity.getVideoType());
                statement.bindLong(15, entity.getPlayTime());
                statement.bindLong(16, entity.getPics());
                statement.bindString(17, entity.getTopMoodList());
                statement.bindLong(18, entity.getChsType());
                statement.bindLong(19, entity.getSubMenuId());
                statement.bindLong(20, entity.getType());
                statement.bindLong(21, entity.getId());
                statement.bindLong(22, entity.getPosition());
                statement.bindLong(23, entity.getListId());
                return;
        }
    }

    @Override
    public final String createQuery() {
        switch (mode) {
            case 0:
                return "DELETE FROM `ListNews` WHERE `chs_type` = ? AND `submenu_id` = ? AND `type` = ? AND `id` = ? AND `position` = ? AND `list_id` = ?";
            case 1:
                // UPDATE OR ABORT stops the statement and backs out its changes if a constraint is
                // broken.
                return "UPDATE OR ABORT `ListNews` SET `chs_type` = ?,`submenu_id` = ?,`list_id` = ?,`type` = ?,`id` = ?,`title` = ?,`img` = ?,`is_adult` = ?,`is_video` = ?,`publish_time` = ?,`create_time` = ?,`position` = ?,`data_type` = ?,`video_type` = ?,`play_time` = ?,`pics` = ?,`top_mood_list` = ? WHERE `chs_type` = ? AND `submenu_id` = ? AND `type` = ? AND `id` = ? AND `position` = ? AND `list_id` = ?";
            default:
                return "UPDATE OR ABORT `ListNews` SET `chs_type` = ?,`submenu_id` = ?,`list_id` = ?,`id` = ?,`type` = ?,`position` = ?,`top_mood_list` = ? WHERE `chs_type` = ? AND `submenu_id` = ? AND `type` = ? AND `id` = ? AND `position` = ? AND `list_id` = ?";
        }
    }
}
