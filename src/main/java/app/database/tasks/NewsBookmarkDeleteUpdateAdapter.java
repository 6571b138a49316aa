package app.database.tasks;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import net.lantetix.phone.database.entity.NewsBookmarkEntity;

/**
 * Deletes (0) or updates (any other value) NewsBookmark rows, matched on their key (type, id).
 */
public final class NewsBookmarkDeleteUpdateAdapter extends EntityDeletionOrUpdateAdapter {
   // 0 builds the delete statement, any other value the update statement
   public final int operation;

   public NewsBookmarkDeleteUpdateAdapter(RoomDatabase database, int operation) {
      super(database);
      this.operation = operation;
   }

   @Override
   public final String createQuery() {
      switch(this.operation) {
      case 0:
         return "DELETE FROM `NewsBookmark` WHERE `type` = ? AND `id` = ?";
      default:
         // Eleven parameters: nine SET values, then type and id again for WHERE.
         return "UPDATE OR ABORT `NewsBookmark` SET `type` = ?,`id` = ?,`title` = ?,`img` = ?,`is_adult` = ?,`has_video` = ?,`publish_time` = ?,`create_time` = ?,`favorite_id` = ? WHERE `type` = ? AND `id` = ?";
      }
   }

   public final void bindEntity(SupportSQLiteStatement statement, NewsBookmarkEntity entity) {
      switch(this.operation) {
      case 0:
         statement.bindLong(1, entity.getType());
         statement.bindLong(2, entity.getId());
         return;
      default:
         statement.bindLong(1, entity.getType());
         statement.bindLong(2, entity.getId());
         statement.bindString(3, entity.getTitle());
         statement.bindString(4, entity.getImg());
         // Booleans are stored as 1 or 0, since SQLite has no boolean type.
         statement.bindLong(5, entity.isAdult()?1L:0L);
         statement.bindLong(6, entity.getHasVideo()?1L:0L);
         statement.bindLong(7, entity.getPublishTime());
         statement.bindLong(8, entity.getCreateTime());
         statement.bindLong(9, entity.getFavoriteId());
         statement.bindLong(10, entity.getType());
         statement.bindLong(11, entity.getId());
      }
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object entity) {
      bindEntity(statement, (NewsBookmarkEntity) entity);
   }
}
