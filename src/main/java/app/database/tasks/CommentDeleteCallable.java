/*
 * Runs one of two prepared write statements held by a CommentDao_Impl, wrapped as a Callable. mode
 * chooses the statement, mid and timestamp fill its two parameters, and the result is the number
 * of rows changed.
 */
package app.database.tasks;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import net.lantetix.phone.database.dao.CommentDao_Impl;

public final class CommentDeleteCallable implements Callable {
   public final CommentDao_Impl dao;
   public final String mid;
   // Picks which of the dao's shared statements is run
   public final int mode;
   public final long timestamp;

   public CommentDeleteCallable(CommentDao_Impl dao, String mid, long timestamp, int mode) {
      this.mode = mode;
      this.dao = dao;
      this.mid = mid;
      this.timestamp = timestamp;
   }

   /**
    * Mode 0 runs __preparedStmtOfDeleteAll and every other mode runs
    * __preparedStmtOfUpdateStatement. Both bind mid at parameter 1 and timestamp at parameter 2,
    * so both statements' SQL must take their parameters in that order.
    */
   public final Integer runStatement() {
      switch(this.mode) {
      case 0: {
         SharedSQLiteStatement _stmtDeleteAll = this.dao.__preparedStmtOfDeleteAll;
         RoomDatabase _db = this.dao.__db;
         // The statement is acquired before the transaction and released in the outer finally, so
         // it goes back to the dao even when the write throws.
         SupportSQLiteStatement _stmt = _stmtDeleteAll.acquire();
         _stmt.bindString(1, this.mid);
         _stmt.bindLong(2, this.timestamp);

         Integer _result;
         try {
            _db.beginTransaction();

            try {
               // If executeUpdateDelete throws, setTransactionSuccessful is skipped and
               // endTransaction rolls the change back.
               _result = _stmt.executeUpdateDelete();
               _db.setTransactionSuccessful();
            } finally {
               _db.endTransaction();
            }
         } finally {
            _stmtDeleteAll.release(_stmt);
         }

         return _result;
      }
      default: {
         SharedSQLiteStatement _stmtUpdate = this.dao.__preparedStmtOfUpdateStatement;
         RoomDatabase _db = this.dao.__db;
         SupportSQLiteStatement _stmt = _stmtUpdate.acquire();
         _stmt.bindString(1, this.mid);
         _stmt.bindLong(2, this.timestamp);

         Integer _result;
         try {
            _db.beginTransaction();

            try {
               _result = _stmt.executeUpdateDelete();
               _db.setTransactionSuccessful();
            } finally {
               _db.endTransaction();
            }
         } finally {
            _stmtUpdate.release(_stmt);
         }

         return _result;
      }
      }
   }

   /**
    * Both branches return runStatement's Integer, for example 4 when four rows matched.
    */
   @Override
   public final Object call() {
      switch(this.mode) {
      case 0:
         return runStatement();
      default:
         return runStatement();
      }
   }
}
