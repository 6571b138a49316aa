package app.database.tasks;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * The shared delete statements of NewsBookmarkDao_Impl. Neither takes parameters: 0 deletes the
 * bookmarks the server knows (favorite_id nonzero), any other value the legacy ones (favorite_id 0).
 */
public final class NewsBookmarkSharedStatement extends SharedSQLiteStatement {
   public final int operation;

   public NewsBookmarkSharedStatement(RoomDatabase database, int operation) {
      super(database);
      this.operation = operation;
   }

   @Override
   public final String createQuery() {
      switch(this.operation) {
      case 0:
         return "DELETE FROM NewsBookmark WHERE favorite_id!=0";
      default:
         return "DELETE FROM NewsBookmark WHERE favorite_id=0";
      }
   }
}
