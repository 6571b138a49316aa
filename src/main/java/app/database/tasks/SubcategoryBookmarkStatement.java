/*
 * Supplies one fixed SQL text for Room's SharedSQLiteStatement. operation 0 deletes rows with a
 * non-zero favorite_id, 1 updates video_update_time, and any other value deletes rows whose
 * favorite_id is 0.
 */
package app.database.tasks;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SubcategoryBookmarkStatement extends SharedSQLiteStatement {
   public final int operation;

   public SubcategoryBookmarkStatement(RoomDatabase database, int operation) {
      super(database);
      this.operation = operation;
   }

   @Override
   public final String createQuery() {
      switch(this.operation) {
      case 0:
         return "DELETE FROM SubcategoryBookmark WHERE favorite_id!=0";
      case 1:
         // Parameter 1 is the new video_update_time; parameter 2 is the favorite_id to match.
         return "UPDATE SubcategoryBookmark SET video_update_time= ? WHERE favorite_id= ?";
      default:
         return "DELETE FROM SubcategoryBookmark WHERE favorite_id=0";
      }
   }
}
