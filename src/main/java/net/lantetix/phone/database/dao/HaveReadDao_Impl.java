/*
 * Stores and reads HaveReadEntity rows in the HaveReadRecord table. Writes are blocking. Each one
 * asserts that no suspending transaction is open, begins a transaction on __db, runs one adapter
 * or prepared statement, marks success, and ends the transaction in a finally block, so an
 * exception leaves the transaction unmarked and it is rolled back. Reads instead return RxJava
 * Single values wrapping HaveReadQuery tasks, so no query runs until something subscribes.
 */
package net.lantetix.phone.database.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.tasks.HaveReadDeleteStatement;
import app.database.tasks.HaveReadQuery;
import app.database.tasks.HaveReadWriteAdapter;

import app.workdb.EntityInserter;

import io.reactivex.Single;

import java.util.Collections;
import java.util.List;

import net.lantetix.phone.database.entity.HaveReadEntity;

public final class HaveReadDao_Impl extends HaveReadDao {
  public final RoomDatabase __db;

  public final EntityInserter __insertionAdapterOfHaveReadEntity;

  public final HaveReadWriteAdapter __deletionAdapterOfHaveReadEntity;

  public final HaveReadWriteAdapter __updateAdapterOfHaveReadEntity;

  public final HaveReadDeleteStatement __preparedStmtOfDeleteExpiredEntities;

  public final HaveReadDeleteStatement __preparedStmtOfDeleteAlbumEntities;

  public HaveReadDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The insertion adapter is the shared EntityInserter class, which takes this DAO; the delete
    // and update adapters and both delete statements need only the database.
    this.__insertionAdapterOfHaveReadEntity = new EntityInserter(this, __db, 7);
    this.__deletionAdapterOfHaveReadEntity = new HaveReadWriteAdapter(__db, 0);
    this.__updateAdapterOfHaveReadEntity = new HaveReadWriteAdapter(__db, 1);
    this.__preparedStmtOfDeleteExpiredEntities = new HaveReadDeleteStatement(__db, 0);
    this.__preparedStmtOfDeleteAlbumEntities = new HaveReadDeleteStatement(__db, 1);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * All entities are inserted in one transaction. If any one fails, the earlier inserts from the
   * same call are rolled back too.
   */
  @Override
  public void insertEntities(final List<? extends HaveReadEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHaveReadEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The varargs form follows the same steps as the list overload; an empty array runs an empty
   * transaction.
   */
  @Override
  public void insertEntities(final HaveReadEntity... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHaveReadEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertEntity(final HaveReadEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHaveReadEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEntities(final HaveReadEntity... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple applies the delete adapter to each entity inside the single transaction
      // opened above.
      __deletionAdapterOfHaveReadEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEntity(final HaveReadEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle applies the delete adapter to one entity, using the same transaction steps as the
      // batch form.
      __deletionAdapterOfHaveReadEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEntities(final List<? extends HaveReadEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfHaveReadEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateEntities(final HaveReadEntity... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The update adapter uses the same handle/handleMultiple pattern as deletion, so a failed
      // update rolls back the whole batch.
      __updateAdapterOfHaveReadEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateEntity(final HaveReadEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfHaveReadEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteExpiredEntities() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the outer finally, so it
    // returns to its pool even if beginTransaction or the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExpiredEntities.acquire();
    try {
      __db.beginTransaction();
      try {
        // The row count returned by executeUpdateDelete is discarded, so callers cannot tell how
        // many rows were removed.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteExpiredEntities.release(_stmt);
    }
  }

  @Override
  public void deleteAlbumEntities() {
    __db.assertNotSuspendingTransaction();
    // Uses the same acquire, transaction and release nesting as deleteExpiredEntities, with its
    // own prepared statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAlbumEntities.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAlbumEntities.release(_stmt);
    }
  }

  @Override
  public Single<List<HaveReadEntity>> getAll() {
    final String _sql = "SELECT * FROM HaveReadRecord";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createSingle defers the query until subscription, so the statement is bound now but not run
    // on this thread.
    return RxRoom.createSingle(new HaveReadQuery(this, _statement, 1));
  }

  @Override
  public Single<HaveReadEntity> getWithSingle(final short cid, final long id,
      final short recordType) {
    final String _sql = "SELECT * FROM HaveReadRecord WHERE cid= ? AND id= ? AND type= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Short arguments widen to long through bindLong without loss, so a cid of -5 binds as -5L.
    // type is bound the same way below.
    _statement.bindLong(_argIndex, cid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, id);
    _argIndex = 3;
    _statement.bindLong(_argIndex, recordType);
    return RxRoom.createSingle(new HaveReadQuery(this, _statement, 0));
  }

  @Override
  public Single<List<HaveReadEntity>> getAll(final short cid, final short recordType) {
    // Like getWithSingle but without the id filter, so it returns every record for that cid and
    // type.
    final String _sql = "SELECT * FROM HaveReadRecord WHERE cid= ? AND type= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, recordType);
    return RxRoom.createSingle(new HaveReadQuery(this, _statement, 2));
  }
}
