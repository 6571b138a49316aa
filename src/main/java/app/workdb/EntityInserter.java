/*
 * Acts as one Room insertion adapter for fourteen tables, with the table chosen by the type passed
 * to the constructor. Values 0 to 5 select WorkManager model tables, 6 to 12 select the app's
 * entity tables, and any other value selects VideoBookmark. Room compiles the SQL from createQuery
 * into a statement, then calls bind for each entity to fill the placeholders before running the
 * insert. Both methods must therefore switch on type the same way, and bind must use the same
 * 1-based positions as the column list of the matching query.
 */
package app.workdb;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.Data;
import androidx.work.impl.model.Dependency;
import androidx.work.impl.model.Preference;
import androidx.work.impl.model.SystemIdInfo;
import androidx.work.impl.model.WorkName;
import androidx.work.impl.model.WorkProgress;
import androidx.work.impl.model.WorkTag;

import net.lantetix.phone.database.entity.CommentEntity;
import net.lantetix.phone.database.entity.HaveReadEntity;
import net.lantetix.phone.database.entity.ListNewsEntity;
import net.lantetix.phone.database.entity.LiveReminderEntity;
import net.lantetix.phone.database.entity.NewsBookmarkEntity;
import net.lantetix.phone.database.entity.SelectedNewsMoodEntity;
import net.lantetix.phone.database.entity.SubcategoryBookmarkEntity;
import net.lantetix.phone.database.entity.VideoBookmarkEntity;

public final class EntityInserter extends EntityInsertionAdapter {
    // Selects which entity table this adapter inserts into.
    public final int type;
    public final Object _database;

    /**
     * The RoomDatabase goes to the superclass, which compiles and runs the statement on it. The
     * type stays fixed for the adapter's lifetime, so one instance only ever writes to one table.
     */
    public EntityInserter(Object obj, RoomDatabase roomDatabase, int type) {
        super(roomDatabase);
        this.type = type;
        this._database = obj;
    }

    @Override // androidx.room.EntityInsertionAdapter
    public void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        switch (this.type) {
            case 0:
                Dependency dependency = (Dependency) obj;
                // Both ids are nullable in this table, so each one is checked and written as SQL
                // NULL when absent. Position 1 is work_spec_id and position 2 is prerequisite_id.
                if (dependency.getWorkSpecId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, dependency.getWorkSpecId());
                }
                if (dependency.getPrerequisiteId() == null) {
                    supportSQLiteStatement.bindNull(2);
                    return;
                } else {
                    supportSQLiteStatement.bindString(2, dependency.getPrerequisiteId());
                    return;
                }
            case 1:
                Preference preference = (Preference) obj;
                if (preference.getKey() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, preference.getKey());
                }
                // The Long value is unboxed only after this check, because calling longValue on a
                // null Long would throw NullPointerException.
                if (preference.getValue() == null) {
                    supportSQLiteStatement.bindNull(2);
                    return;
                } else {
                    supportSQLiteStatement.bindLong(2, preference.getValue().longValue());
                    return;
                }
            case 2:
                SystemIdInfo systemIdInfo = (SystemIdInfo) obj;
                // workSpecId is read as a field while generation comes from a getter. All three
                // values still go to positions 1 to 3, in the order work_spec_id, generation,
                // system_id.
                String workSpecId = systemIdInfo.workSpecId;
                if (workSpecId == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, workSpecId);
                }
                supportSQLiteStatement.bindLong(2, systemIdInfo.getGeneration());
                supportSQLiteStatement.bindLong(3, systemIdInfo.systemId);
                return;
            case 3:
                WorkName workName = (WorkName) obj;
                // The name goes to position 1 and the work spec id to position 2, matching the
                // name, work_spec_id column order of the WorkName query.
                if (workName.getName() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, workName.getName());
                }
                if (workName.getWorkSpecId() == null) {
                    supportSQLiteStatement.bindNull(2);
                    return;
                } else {
                    supportSQLiteStatement.bindString(2, workName.getWorkSpecId());
                    return;
                }
            case 4:
                WorkProgress workProgress = (WorkProgress) obj;
                if (workProgress.getWorkSpecId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, workProgress.getWorkSpecId());
                }
                // The progress Data is serialized to bytes first. A null array is bound as NULL;
                // otherwise the bytes are stored as a blob in the progress column.
                byte[] byteArrayInternal = Data.toByteArrayInternal(workProgress.getProgress());
                if (byteArrayInternal == null) {
                    supportSQLiteStatement.bindNull(2);
                    return;
                } else {
                    supportSQLiteStatement.bindBlob(2, byteArrayInternal);
                    return;
                }
            case 5:
                WorkTag workTag = (WorkTag) obj;
                // Positions 1 and 2 follow the tag, work_spec_id column order, and each value
                // becomes NULL when absent.
                if (workTag.getTag() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, workTag.getTag());
                }
                if (workTag.getWorkSpecId() == null) {
                    supportSQLiteStatement.bindNull(2);
                    return;
                } else {
                    supportSQLiteStatement.bindString(2, workTag.getWorkSpecId());
                    return;
                }
            case 6:
                CommentEntity commentEntity = (CommentEntity) obj;
                // Only mainId is null-checked in this case. The other string getters go straight
                // to bindString, so they must return non-null values here.
                supportSQLiteStatement.bindString(1, commentEntity.getId());
                supportSQLiteStatement.bindString(2, commentEntity.getMid());
                supportSQLiteStatement.bindString(3, commentEntity.getUserName());
                supportSQLiteStatement.bindString(4, commentEntity.getUserImageUrl());
                supportSQLiteStatement.bindString(5, commentEntity.getContent());
                supportSQLiteStatement.bindLong(6, commentEntity.getDate());
                supportSQLiteStatement.bindLong(7, commentEntity.getReplyCount());
                supportSQLiteStatement.bindLong(8, commentEntity.getLikeCount());
                // The flags at positions 9 to 11, and isMocked at 15, are stored as 1 or 0. For
                // example, a pinned comment binds position 10 to 1L.
                supportSQLiteStatement.bindLong(9, commentEntity.isHidden() ? 1L : 0L);
                supportSQLiteStatement.bindLong(10, commentEntity.isPinned() ? 1L : 0L);
                supportSQLiteStatement.bindLong(11, commentEntity.isEditor() ? 1L : 0L);
                if (commentEntity.getMainId() == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, commentEntity.getMainId());
                }
                supportSQLiteStatement.bindLong(13, commentEntity.getMainPosition());
                supportSQLiteStatement.bindLong(14, commentEntity.getSubPosition());
                supportSQLiteStatement.bindLong(15, commentEntity.isMocked() ? 1L : 0L);
                supportSQLiteStatement.bindLong(16, commentEntity.getSession());
                return;
            case 7:
                HaveReadEntity haveReadEntity = (HaveReadEntity) obj;
                // For example, an entity with id 5, cid 9, type 2 and createTime 100 binds
                // positions 1 to 4 to 5, 9, 2 and 100. That matches the column order id, cid,
                // type, create_time.
                supportSQLiteStatement.bindLong(1, haveReadEntity.getId());
                supportSQLiteStatement.bindLong(2, haveReadEntity.getCid());
                supportSQLiteStatement.bindLong(3, haveReadEntity.getType());
                supportSQLiteStatement.bindLong(4, haveReadEntity.getCreateTime());
                return;
            case 8:
                ListNewsEntity listNewsEntity = (ListNewsEntity) obj;
                // Seventeen values are bound in the order of the ListNews column list, starting
                // with chsType, subMenuId and listId. Title and img at positions 6 and 7 and
                // topMoodList at 17 are bound as strings without a null check, so they must be
                // non-null.
                supportSQLiteStatement.bindLong(1, listNewsEntity.getChsType());
                supportSQLiteStatement.bindLong(2, listNewsEntity.getSubMenuId());
                supportSQLiteStatement.bindLong(3, listNewsEntity.getListId());
                supportSQLiteStatement.bindLong(4, listNewsEntity.getType());
                supportSQLiteStatement.bindLong(5, listNewsEntity.getId());
                supportSQLiteStatement.bindString(6, listNewsEntity.getTitle());
                supportSQLiteStatement.bindString(7, listNewsEntity.getImg());
                supportSQLiteStatement.bindLong(8, listNewsEntity.isAdult() ? 1L : 0L);
                supportSQLiteStatement.bindLong(9, listNewsEntity.isVideo() ? 1L : 0L);
                supportSQLiteStatement.bindLong(10, listNewsEntity.getPublishTime());
                supportSQLiteStatement.bindLong(11, listNewsEntity.getCreateTime());
                supportSQLiteStatement.bindLong(12, listNewsEntity.getPosition());
                supportSQLiteStatement.bindLong(13, listNewsEntity.getDataType());
                supportSQLiteStatement.bindLong(14, listNewsEntity.getVideoType());
                supportSQLiteStatement.bindLong(15, listNewsEntity.getPlayTime());
                supportSQLiteStatement.bindLong(16, listNewsEntity.getPics());
                supportSQLiteStatement.bindString(17, listNewsEntity.getTopMoodList());
                return;
            case 9:
                LiveReminderEntity liveReminderEntity = (LiveReminderEntity) obj;
                // Five values are bound in the order id, start_time, end_time, title, create_time.
                // The title must be non-null because it is not checked.
                supportSQLiteStatement.bindLong(1, liveReminderEntity.getId());
                supportSQLiteStatement.bindLong(2, liveReminderEntity.getStartTime());
                supportSQLiteStatement.bindLong(3, liveReminderEntity.getEndTime());
                supportSQLiteStatement.bindString(4, liveReminderEntity.getTitle());
                supportSQLiteStatement.bindLong(5, liveReminderEntity.getCreateTime());
                return;
            case 10:
                NewsBookmarkEntity newsBookmarkEntity = (NewsBookmarkEntity) obj;
                // getHasVideo fills has_video at position 6 and isAdult fills is_adult at position
                // 5, both stored as 1 or 0. Title and img are bound without a null check.
                supportSQLiteStatement.bindLong(1, newsBookmarkEntity.getType());
                supportSQLiteStatement.bindLong(2, newsBookmarkEntity.getId());
                supportSQLiteStatement.bindString(3, newsBookmarkEntity.getTitle());
                supportSQLiteStatement.bindString(4, newsBookmarkEntity.getImg());
                supportSQLiteStatement.bindLong(5, newsBookmarkEntity.isAdult() ? 1L : 0L);
                supportSQLiteStatement.bindLong(6, newsBookmarkEntity.getHasVideo() ? 1L : 0L);
                supportSQLiteStatement.bindLong(7, newsBookmarkEntity.getPublishTime());
                supportSQLiteStatement.bindLong(8, newsBookmarkEntity.getCreateTime());
                supportSQLiteStatement.bindLong(9, newsBookmarkEntity.getFavoriteId());
                return;
            case 11:
                SelectedNewsMoodEntity selectedNewsMoodEntity = (SelectedNewsMoodEntity) obj;
                supportSQLiteStatement.bindLong(1, selectedNewsMoodEntity.getId());
                supportSQLiteStatement.bindLong(2, selectedNewsMoodEntity.getType());
                // selectedMoodId is stored as text at position 3. updateTime at position 4 fills
                // the column that the oldest-first delete in MultiDeleteStatement orders by.
                supportSQLiteStatement.bindString(3, selectedNewsMoodEntity.getSelectedMoodId());
                supportSQLiteStatement.bindLong(4, selectedNewsMoodEntity.getUpdateTime());
                return;
            case 12:
                SubcategoryBookmarkEntity subcategoryBookmarkEntity = (SubcategoryBookmarkEntity) obj;
                supportSQLiteStatement.bindLong(1, subcategoryBookmarkEntity.getId());
                supportSQLiteStatement.bindString(2, subcategoryBookmarkEntity.getTitle());
                supportSQLiteStatement.bindString(3, subcategoryBookmarkEntity.getDescription());
                supportSQLiteStatement.bindString(4, subcategoryBookmarkEntity.getUrl());
                supportSQLiteStatement.bindString(5, subcategoryBookmarkEntity.getIcon());
                supportSQLiteStatement.bindLong(6, subcategoryBookmarkEntity.getUpdateTime());
                // getFirstVideoUpdateTime fills position 7, which is the video_update_time column,
                // so the getter name and the column name differ here.
                supportSQLiteStatement.bindLong(7, subcategoryBookmarkEntity.getFirstVideoUpdateTime());
                supportSQLiteStatement.bindString(8, subcategoryBookmarkEntity.getImg());
                supportSQLiteStatement.bindLong(9, subcategoryBookmarkEntity.getCreateTime());
                supportSQLiteStatement.bindLong(10, subcategoryBookmarkEntity.getFavoriteId());
                return;
            default:
                // This branch is reached for 13 and for any value outside 0 to 12, including
                // negatives, so every such type writes VideoBookmark rows.
                VideoBookmarkEntity videoBookmarkEntity = (VideoBookmarkEntity) obj;
                supportSQLiteStatement.bindLong(1, videoBookmarkEntity.getId());
                supportSQLiteStatement.bindString(2, videoBookmarkEntity.getTitle());
                supportSQLiteStatement.bindString(3, videoBookmarkEntity.getImg());
                supportSQLiteStatement.bindLong(4, videoBookmarkEntity.isAdult() ? 1L : 0L);
                supportSQLiteStatement.bindLong(5, videoBookmarkEntity.getPublishTime());
                supportSQLiteStatement.bindLong(6, videoBookmarkEntity.getCreateTime());
                supportSQLiteStatement.bindLong(7, videoBookmarkEntity.getFavoriteId());
                return;
        }
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        switch (this.type) {
            case 0:
                // OR IGNORE makes SQLite skip a row that would break a UNIQUE or PRIMARY KEY
                // constraint and keep the existing row. Inserting a dependency pair that is
                // already stored therefore leaves the table unchanged.
                return "INSERT OR IGNORE INTO `Dependency` (`work_spec_id`,`prerequisite_id`) VALUES (?,?)";
            case 1:
                // OR REPLACE deletes the conflicting row and inserts the new one instead, so
                // writing an existing key overwrites its long_value.
                return "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)";
            case 2:
                return "INSERT OR REPLACE INTO `SystemIdInfo` (`work_spec_id`,`generation`,`system_id`) VALUES (?,?,?)";
            case 3:
                // As with Dependency, a duplicate row is skipped rather than replaced.
                return "INSERT OR IGNORE INTO `WorkName` (`name`,`work_spec_id`) VALUES (?,?)";
            case 4:
                return "INSERT OR REPLACE INTO `WorkProgress` (`work_spec_id`,`progress`) VALUES (?,?)";
            case 5:
                // A duplicate tag and work spec pair is skipped, so tagging the same work twice
                // stores a single row.
                return "INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)";
            case 6:
                // These sixteen columns are in the same order as the sixteen binds in case 6.
                return "INSERT OR REPLACE INTO `CommentTable` (`id`,`mid`,`user_name`,`user_image_url`,`content`,`date`,`reply_count`,`like_count`,`is_hidden`,`is_pinned`,`is_editor`,`main_id`,`main_position`,`sub_position`,`is_mocked`,`session`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 7:
                return "INSERT OR REPLACE INTO `HaveReadRecord` (`id`,`cid`,`type`,`create_time`) VALUES (?,?,?,?)";
            case 8:
                return "INSERT OR REPLACE INTO `ListNews` (`chs_type`,`submenu_id`,`list_id`,`type`,`id`,`title`,`img`,`is_adult`,`is_video`,`publish_time`,`create_time`,`position`,`data_type`,`video_type`,`play_time`,`pics`,`top_mood_list`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 9:
                return "INSERT OR REPLACE INTO `LiveReminder` (`id`,`start_time`,`end_time`,`title`,`create_time`) VALUES (?,?,?,?,?)";
            case 10:
                return "INSERT OR REPLACE INTO `NewsBookmark` (`type`,`id`,`title`,`img`,`is_adult`,`has_video`,`publish_time`,`create_time`,`favorite_id`) VALUES (?,?,?,?,?,?,?,?,?)";
            case 11:
                return "INSERT OR REPLACE INTO `SelectedNewsMood` (`id`,`type`,`selected_mood_id`,`update_time`) VALUES (?,?,?,?)";
            case 12:
                // The seventh column, video_update_time, takes the value from
                // getFirstVideoUpdateTime in bind.
                return "INSERT OR REPLACE INTO `SubcategoryBookmark` (`id`,`title`,`description`,`url`,`icon`,`update_time`,`video_update_time`,`img`,`create_time`,`favorite_id`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `VideoBookmark` (`id`,`title`,`img`,`is_adult`,`publish_time`,`create_time`,`favorite_id`) VALUES (?,?,?,?,?,?,?)";
        }
    }
}
