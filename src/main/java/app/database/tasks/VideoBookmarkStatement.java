/*
 * Supplies a fixed DELETE for Room's SharedSQLiteStatement. operation 0 removes VideoBookmark rows
 * whose favorite_id is non-zero; any other value removes rows whose favorite_id is 0.
 */
package app.database.tasks;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class VideoBookmarkStatement extends SharedSQLiteStatement {
   public final int operation;

   public VideoBookmarkStatement(RoomDatabase database, int operation) {
      super(database);
      this.operation = operation;
   }

   @Override
   public final String createQuery() {
      switch(this.operation) {
      case 0:
         return "DELETE FROM VideoBookmark WHERE favorite_id!=0";
      default:
         return "DELETE FROM VideoBookmark WHERE favorite_id=0";
      }
   }
}
