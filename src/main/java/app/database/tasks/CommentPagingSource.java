/*
 * Converts pages of a comment query into CommentEntity objects for Room's limit/offset paging. The
 * superclass runs sourceQuery against db and hands each page's cursor to convertRows. convertRows
 * reads sixteen columns by name and builds one entity per row, in cursor order.
 */
package app.database.tasks;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.List;

import net.lantetix.phone.database.entity.CommentEntity;

public final class CommentPagingSource extends LimitOffsetPagingSource {
   /** The comment query of the DAO, run page by page against db; tables are watched for changes. */
   public CommentPagingSource(RoomSQLiteQuery sourceQuery, RoomDatabase db, String... tables) {
      super(sourceQuery, db, tables);
   }

   /**
    * Walks the cursor with moveToNext from its current position and adds every remaining row, with
    * no filtering, so a page with no rows gives an empty list. This method does not close the
    * cursor.
    */
   @Override
   public final List convertRows(Cursor cursor) {
      // Column indexes are looked up once per page. getColumnIndexOrThrow throws if the query's
      // result lacks any of these sixteen names, so the SELECT must return all of them.
      int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(cursor, "mid");
      int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(cursor, "user_name");
      int _cursorIndexOfUserImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "user_image_url");
      int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(cursor, "content");
      int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
      int _cursorIndexOfReplyCount = CursorUtil.getColumnIndexOrThrow(cursor, "reply_count");
      int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(cursor, "like_count");
      int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(cursor, "is_hidden");
      int _cursorIndexOfIsPinned = CursorUtil.getColumnIndexOrThrow(cursor, "is_pinned");
      int _cursorIndexOfIsEditor = CursorUtil.getColumnIndexOrThrow(cursor, "is_editor");
      int _cursorIndexOfMainId = CursorUtil.getColumnIndexOrThrow(cursor, "main_id");
      int _cursorIndexOfMainPosition = CursorUtil.getColumnIndexOrThrow(cursor, "main_position");
      int _cursorIndexOfSubPosition = CursorUtil.getColumnIndexOrThrow(cursor, "sub_position");
      int _cursorIndexOfIsMocked = CursorUtil.getColumnIndexOrThrow(cursor, "is_mocked");
      int _cursorIndexOfSession = CursorUtil.getColumnIndexOrThrow(cursor, "session");
      // getCount presizes the list to the page's row count, for example room for 20 entities on a
      // 20-row page.
      ArrayList _result = new ArrayList(cursor.getCount());

      while(cursor.moveToNext()) {
         String _tmpId = cursor.getString(_cursorIndexOfId);
         String _tmpMid = cursor.getString(_cursorIndexOfMid);
         String _tmpUserName = cursor.getString(_cursorIndexOfUserName);
         String _tmpUserImageUrl = cursor.getString(_cursorIndexOfUserImageUrl);
         String _tmpContent = cursor.getString(_cursorIndexOfContent);
         long _tmpDate = cursor.getLong(_cursorIndexOfDate);
         int _tmpReplyCount = cursor.getInt(_cursorIndexOfReplyCount);
         int _tmpLikeCount = cursor.getInt(_cursorIndexOfLikeCount);
         // The flags are stored as integers, and any non-zero value reads as true: 1 or 2 give
         // true, 0 gives false.
         boolean _tmpIsHidden = cursor.getInt(_cursorIndexOfIsHidden) != 0;
         boolean _tmpIsPinned = cursor.getInt(_cursorIndexOfIsPinned) != 0;
         boolean _tmpIsEditor = cursor.getInt(_cursorIndexOfIsEditor) != 0;
         String _tmpMainId;
         // main_id is the only column checked for NULL, so it is the only value that can reach the
         // entity as null.
         if(cursor.isNull(_cursorIndexOfMainId)) {
            _tmpMainId = null;
         } else {
            _tmpMainId = cursor.getString(_cursorIndexOfMainId);
         }

         int _tmpMainPosition = cursor.getInt(_cursorIndexOfMainPosition);
         int _tmpSubPosition = cursor.getInt(_cursorIndexOfSubPosition);
         boolean _tmpIsMocked = cursor.getInt(_cursorIndexOfIsMocked) != 0;
         long _tmpSession = cursor.getLong(_cursorIndexOfSession);
         // Arguments follow the column order above. Several neighbours share a type (five Strings,
         // two ints, four booleans), so a swapped argument would still compile; keep this order in
         // step with CommentEntity's constructor.
         CommentEntity _item = new CommentEntity(_tmpId, _tmpMid, _tmpUserName, _tmpUserImageUrl, _tmpContent, _tmpDate, _tmpReplyCount, _tmpLikeCount, _tmpIsHidden, _tmpIsPinned, _tmpIsEditor, _tmpMainId, _tmpMainPosition, _tmpSubPosition, _tmpIsMocked, _tmpSession);
         _result.add(_item);
      }

      return _result;
   }

   protected CommentPagingSource() {
      super((RoomSQLiteQuery)null, (RoomDatabase)null, (String[])null);
   }
}
