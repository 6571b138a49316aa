/*
 * Runs a prepared RoomSQLiteQuery on the dao's database and maps SubcategoryBookmark rows to
 * SubcategoryBookmarkEntity objects, wrapped as a Callable. With mode 0, call maps only the first
 * row and throws EmptyResultSetException when there is none. With any other mode, call returns
 * queryList's list of every row. Neither path releases the query, so it can be run again; finalize
 * returns it to Room's pool when the callable is garbage-collected.
 */
package app.database.tasks;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import net.lantetix.phone.database.dao.SubcategoryBookmarkDao_Impl;
import net.lantetix.phone.database.entity.SubcategoryBookmarkEntity;

public final class SubcategoryBookmarkQueryCallable implements Callable {
   /**
    * Only its __db handle is used, as the database each query runs against.
    */
   public final SubcategoryBookmarkDao_Impl dao;
   // 0 loads a single bookmark, any other value loads the whole list
   public final int mode;
   /**
    * No arguments are bound in this class, so any ? placeholders must already be bound before call
    * runs.
    */
   public final RoomSQLiteQuery query;

   public SubcategoryBookmarkQueryCallable(SubcategoryBookmarkDao_Impl dao, RoomSQLiteQuery query, int mode) {
      this.mode = mode;
      this.dao = dao;
      this.query = query;
   }

   /**
    * Releases the query in every branch. Room pools RoomSQLiteQuery objects, so anyone else still
    * holding this query must not use it after that.
    */
   @Override
   public final void finalize() {
      switch(this.mode) {
      case 0:
         this.query.release();
         return;
      case 1:
         this.query.release();
         return;
      default:
         this.query.release();
      }
   }

   @Override
   public final Object call() {
      switch(this.mode) {
      case 0: {
         RoomSQLiteQuery _statement = this.query;
         SubcategoryBookmarkEntity _result = null;
         // The false argument asks DBUtil not to copy the cursor, and the null argument passes no
         // cancellation signal.
         Cursor _cursor = DBUtil.query(this.dao.__db, _statement, false, null);
         try {
            // Each lookup throws if the named column is missing from the result, so the SQL must
            // select all ten columns.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
            int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
            int _cursorIndexOfFirstVideoUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "video_update_time");
            int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
            int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            int _cursorIndexOfFavoriteId = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite_id");
            // Only the first row is read. If the query matches three bookmarks, the first in the
            // query's order is returned and the other two are ignored.
            if(_cursor.moveToFirst()) {
               long _tmpId = _cursor.getLong(_cursorIndexOfId);
               // Text columns are passed straight from getString, so a NULL text value reaches the
               // entity as null.
               _result = new SubcategoryBookmarkEntity(_tmpId, _cursor.getString(_cursorIndexOfTitle), _cursor.getString(_cursorIndexOfDescription), _cursor.getString(_cursorIndexOfUrl), _cursor.getString(_cursorIndexOfIcon), _cursor.getLong(_cursorIndexOfUpdateTime), _cursor.getLong(_cursorIndexOfFirstVideoUpdateTime), _cursor.getString(_cursorIndexOfImg), _cursor.getLong(_cursorIndexOfCreateTime), _cursor.getLong(_cursorIndexOfFavoriteId));
            }

            // An empty cursor leaves _result null. For this single-object query that is an error
            // rather than a null return, and the message carries the SQL text so the failing query
            // can be identified.
            if(_result == null) {
               throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
            }
         } finally {
            // The cursor is closed in finally, so it is freed even when the empty-result exception
            // is thrown.
            _cursor.close();
         }

         return _result;
      }
      // Mode 1 and every other non-zero mode take the list path.
      case 1:
         return queryList();
      default:
         return queryList();
      }
   }

   /**
    * Maps every row of the query into the returned list; an empty result gives an empty list, not
    * an exception. The mode 1 branch and the default branch map rows the same way, so the result
    * does not depend on which non-zero mode is set.
    */
   public final ArrayList queryList() {
      switch(this.mode) {
      case 1: {
         Cursor cursor = DBUtil.query(this.dao.__db, this.query, false, null);
         ArrayList _result;

         try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
            int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(cursor, "update_time");
            int _cursorIndexOfFirstVideoUpdateTime = CursorUtil.getColumnIndexOrThrow(cursor, "video_update_time");
            int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(cursor, "img");
            int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
            int _cursorIndexOfFavoriteId = CursorUtil.getColumnIndexOrThrow(cursor, "favorite_id");
            // Presized to the row count, for example capacity 12 for 12 matching bookmarks.
            _result = new ArrayList(cursor.getCount());

            // A freshly opened cursor starts before its first row, so moveToNext visits each row
            // once, in query order.
            while(cursor.moveToNext()) {
               long _tmpId = cursor.getLong(_cursorIndexOfId);
               String _tmpTitle = cursor.getString(_cursorIndexOfTitle);
               String _tmpDescription = cursor.getString(_cursorIndexOfDescription);
               String _tmpUrl = cursor.getString(_cursorIndexOfUrl);
               String _tmpIcon = cursor.getString(_cursorIndexOfIcon);
               long _tmpUpdateTime = cursor.getLong(_cursorIndexOfUpdateTime);
               long _tmpFirstVideoUpdateTime = cursor.getLong(_cursorIndexOfFirstVideoUpdateTime);
               String _tmpImg = cursor.getString(_cursorIndexOfImg);
               long _tmpCreateTime = cursor.getLong(_cursorIndexOfCreateTime);
               long _tmpFavoriteId = cursor.getLong(_cursorIndexOfFavoriteId);
               SubcategoryBookmarkEntity _item = new SubcategoryBookmarkEntity(_tmpId, _tmpTitle, _tmpDescription, _tmpUrl, _tmpIcon, _tmpUpdateTime, _tmpFirstVideoUpdateTime, _tmpImg, _tmpCreateTime, _tmpFavoriteId);
               _result.add(_item);
            }
         } finally {
            // Closing in finally frees the cursor even if a column lookup throws.
            cursor.close();
         }

         return _result;
      }
      default: {
         // Any mode other than 1 runs this branch, including 0 when queryList is called directly.
         Cursor cur = DBUtil.query(this.dao.__db, this.query, false, null);
         ArrayList _result;

         try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cur, "id");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cur, "title");
            int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cur, "description");
            int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cur, "url");
            int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(cur, "icon");
            int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(cur, "update_time");
            int _cursorIndexOfFirstVideoUpdateTime = CursorUtil.getColumnIndexOrThrow(cur, "video_update_time");
            int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(cur, "img");
            int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(cur, "create_time");
            int _cursorIndexOfFavoriteId = CursorUtil.getColumnIndexOrThrow(cur, "favorite_id");
            _result = new ArrayList(cur.getCount());

            while(cur.moveToNext()) {
               long _tmpId = cur.getLong(_cursorIndexOfId);
               String _tmpTitle = cur.getString(_cursorIndexOfTitle);
               String _tmpDescription = cur.getString(_cursorIndexOfDescription);
               String _tmpUrl = cur.getString(_cursorIndexOfUrl);
               String _tmpIcon = cur.getString(_cursorIndexOfIcon);
               long _tmpUpdateTime = cur.getLong(_cursorIndexOfUpdateTime);
               long _tmpFirstVideoUpdateTime = cur.getLong(_cursorIndexOfFirstVideoUpdateTime);
               String _tmpImg = cur.getString(_cursorIndexOfImg);
               long _tmpCreateTime = cur.getLong(_cursorIndexOfCreateTime);
               long _tmpFavoriteId = cur.getLong(_cursorIndexOfFavoriteId);
               SubcategoryBookmarkEntity _item = new SubcategoryBookmarkEntity(_tmpId, _tmpTitle, _tmpDescription, _tmpUrl, _tmpIcon, _tmpUpdateTime, _tmpFirstVideoUpdateTime, _tmpImg, _tmpCreateTime, _tmpFavoriteId);
               _result.add(_item);
            }
         } finally {
            cur.close();
         }

         return _result;
      }
      }
   }
}
