/*
 * Supplies SQL and bindings for Room's EntityDeletionOrUpdateAdapter to delete or fully rewrite
 * SubcategoryBookmark rows. operation picks both the SQL in createQuery and the placeholders
 * filled in bindEntity, so one value must serve both. bind casts each incoming object to
 * SubcategoryBookmarkEntity before binding.
 */
package app.database.tasks;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import net.lantetix.phone.database.entity.SubcategoryBookmarkEntity;

public final class SubcategoryBookmarkUpdateAdapter extends EntityDeletionOrUpdateAdapter {
   // 0 builds the delete statement, any other value the update statement
   public final int operation;

   public SubcategoryBookmarkUpdateAdapter(RoomDatabase database, int operation) {
      super(database);
      this.operation = operation;
   }

   @Override
   public final String createQuery() {
      switch(this.operation) {
      case 0:
         return "DELETE FROM `SubcategoryBookmark` WHERE `id` = ?";
      default:
         // With UPDATE OR ABORT, a constraint violation aborts this statement and undoes its
         // changes instead of replacing other rows.
         return "UPDATE OR ABORT `SubcategoryBookmark` SET `id` = ?,`title` = ?,`description` = ?,`url` = ?,`icon` = ?,`update_time` = ?,`video_update_time` = ?,`img` = ?,`create_time` = ?,`favorite_id` = ? WHERE `id` = ?";
      }
   }

   /**
    * Placeholder numbers follow the SQL text. Delete binds id at 1. Update binds the ten columns
    * at 1 through 10 and id again at 11 for the WHERE clause, so the row is found by the entity's
    * id.
    */
   public final void bindEntity(SupportSQLiteStatement statement, SubcategoryBookmarkEntity entity) {
      switch(this.operation) {
      case 0:
         statement.bindLong(1, entity.getId());
         return;
      default:
         statement.bindLong(1, entity.getId());
         statement.bindString(2, entity.getTitle());
         statement.bindString(3, entity.getDescription());
         statement.bindString(4, entity.getUrl());
         statement.bindString(5, entity.getIcon());
         statement.bindLong(6, entity.getUpdateTime());
         statement.bindLong(7, entity.getFirstVideoUpdateTime());
         statement.bindString(8, entity.getImg());
         statement.bindLong(9, entity.getCreateTime());
         statement.bindLong(10, entity.getFavoriteId());
         statement.bindLong(11, entity.getId());
      }
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object entity) {
      switch(this.operation) {
      case 0:
         bindEntity(statement, (SubcategoryBookmarkEntity) entity);
         return;
      default:
         bindEntity(statement, (SubcategoryBookmarkEntity) entity);
      }
   }
}
