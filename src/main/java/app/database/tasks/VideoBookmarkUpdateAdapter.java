/*
 * Supplies SQL and bindings for Room's EntityDeletionOrUpdateAdapter to delete or fully rewrite
 * VideoBookmark rows. operation picks both the statement in createQuery and the placeholders bound
 * in bindEntity, and bind casts each object to VideoBookmarkEntity first.
 */
package app.database.tasks;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import net.lantetix.phone.database.entity.VideoBookmarkEntity;

public final class VideoBookmarkUpdateAdapter extends EntityDeletionOrUpdateAdapter {
   // 0 builds the delete statement, any other value the update statement
   public final int operation;

   public VideoBookmarkUpdateAdapter(RoomDatabase database, int operation) {
      super(database);
      this.operation = operation;
   }

   @Override
   public final String createQuery() {
      switch(this.operation) {
      case 0:
         return "DELETE FROM `VideoBookmark` WHERE `id` = ?";
      default:
         return "UPDATE OR ABORT `VideoBookmark` SET `id` = ?,`title` = ?,`img` = ?,`is_adult` = ?,`publish_time` = ?,`create_time` = ?,`favorite_id` = ? WHERE `id` = ?";
      }
   }

   /**
    * Delete binds only id at 1. Update binds seven columns at 1 through 7 and binds id again at 8
    * for the WHERE clause.
    */
   public final void bindEntity(SupportSQLiteStatement statement, VideoBookmarkEntity entity) {
      switch(this.operation) {
      case 0:
         statement.bindLong(1, entity.getId());
         return;
      default:
         statement.bindLong(1, entity.getId());
         statement.bindString(2, entity.getTitle());
         statement.bindString(3, entity.getImg());
         // is_adult is stored as an integer: true binds 1 and false binds 0.
         statement.bindLong(4, entity.isAdult()?1L:0L);
         statement.bindLong(5, entity.getPublishTime());
         statement.bindLong(6, entity.getCreateTime());
         statement.bindLong(7, entity.getFavoriteId());
         statement.bindLong(8, entity.getId());
      }
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object entity) {
      switch(this.operation) {
      case 0:
         bindEntity(statement, (VideoBookmarkEntity) entity);
         return;
      default:
         bindEntity(statement, (VideoBookmarkEntity) entity);
      }
   }
}
