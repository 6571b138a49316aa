/*
 * Room-style data access for ListNews rows. Every synchronous write wraps one adapter or
 * precompiled-statement call in its own database transaction. Reads bind arguments into a pooled
 * RoomSQLiteQuery and pass it to a query callable, which runs through an RxJava Single, Kotlin
 * coroutines (CoroutinesRoom) or a paging DataSource.Factory. Most lookups key on the triple
 * chs_type, submenu_id and list_id, and listings sort by position. The constructor builds all
 * helpers on the shared RoomDatabase, so it must run before any method. The synchronous methods
 * check first that they are not inside a suspending transaction.
 */
package net.lantetix.phone.database.dao;

import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.tasks.ListNewsDataSourceFactory;
import app.database.tasks.ListNewsDeleteStatement;
import app.database.tasks.ListNewsDeleteUpdateAdapter;
import app.database.tasks.ListNewsQueryCallable;

import app.workdb.EntityInserter;

import app.database.tasks.TransactionCallable;

import io.reactivex.Single;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import net.lantetix.phone.database.entity.ListNewsEntity;
import net.lantetix.phone.database.entity.TopMoodBean;

public final class ListNewsDao_Impl extends ListNewsDao {
  public final RoomDatabase database;

  /**
   * Shared by all three insert overloads (varargs, single entity, list), so each of them inserts
   * through the same path.
   */
  public final EntityInserter insertionAdapter;

  /**
   * Backs the three delete overloads that take entities; the bulk deletes by key use the
   * precompiled statements below instead.
   */
  public final ListNewsDeleteUpdateAdapter deletionAdapter;

  /**
   * Backs updateEntity and updateEntities.
   */
  public final ListNewsDeleteUpdateAdapter updateAdapter;

  public final ListNewsDeleteUpdateAdapter spareAdapter;

  /**
   * Precompiled delete used by deleteEntities(chsType, submenuId, listId); its three placeholders
   * are bound there in that order.
   */
  public final ListNewsDeleteStatement deleteByListStatement;

  /**
   * Precompiled delete with nothing to bind, used by deleteAllEntities.
   */
  public final ListNewsDeleteStatement deleteAllStatement;

  public ListNewsDao_Impl(@NonNull final RoomDatabase __db) {
    this.database = __db;
    // The trailing number selects the variant each shared helper handles.
    this.insertionAdapter = new EntityInserter(this, __db, 8);
    this.deletionAdapter = new ListNewsDeleteUpdateAdapter(__db, 0);
    this.updateAdapter = new ListNewsDeleteUpdateAdapter(__db, 1);
    this.spareAdapter = new ListNewsDeleteUpdateAdapter(__db, 2);
    this.deleteByListStatement = new ListNewsDeleteStatement(__db, 0);
    this.deleteAllStatement = new ListNewsDeleteStatement(__db, 1);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertEntities(final ListNewsEntity... obj) {
    // Fails fast if the call comes from inside a suspending (coroutine) transaction, where a
    // blocking transaction must not be opened.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.insertionAdapter.insert(obj);
      // Reached only if insert returns normally; if it throws, this is skipped and endTransaction
      // rolls back, so a varargs batch goes in all-or-nothing.
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void insertEntity(final ListNewsEntity obj) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.insertionAdapter.insert(obj);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public DataSource.Factory<Integer, ListNewsEntity> getAll(final int chsType, final long submenuId,
      final long listId) {
    // Placeholders are bound by 1-based index in the order they appear: chs_type at 1, submenu_id
    // at 2, list_id at 3.
    final String _sql = "SELECT * FROM ListNews WHERE chs_type=? AND submenu_id=? AND list_id=? ORDER BY position ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chsType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, submenuId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, listId);
    // No query runs here: the bound statement is handed to the factory, and the rows are read
    // later through it, in position order.
    return new ListNewsDataSourceFactory(this, _statement);
  }

  @Override
  public Single<List<ListNewsEntity>> getAllWithSingle(final int chsType, final long submenuId,
      final long listId) {
    final String _sql = "SELECT * FROM ListNews WHERE chs_type=? AND submenu_id=? AND list_id=? ORDER BY position ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chsType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, submenuId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, listId);
    // RxRoom.createSingle defers the query until the Single is subscribed; the callable turns the
    // cursor into the list.
    return RxRoom.createSingle(new ListNewsQueryCallable(this,
        _statement, 4));
  }

  @Override
  public Single<Integer> getMaxPosition(final int chsType, final long submenuId,
      final long listId) {
    // With no matching rows, SQLite's MAX still returns one row holding NULL, so the callable gets
    // a NULL value rather than an empty cursor.
    final String _sql = "SELECT MAX(position) FROM ListNews WHERE chs_type=? AND submenu_id=? AND list_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chsType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, submenuId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, listId);
    return RxRoom.createSingle(new ListNewsQueryCallable(this,
        _statement, 1));
  }

  @Override
  public Single<Integer> getNewsPosition(final int chsType, final long submenuId, final long listId,
      final long id, final short type) {
    // Five placeholders, bound below as chs_type, submenu_id, list_id, id, type; the short type
    // widens to long, so type 2 binds as 2L at index 5.
    final String _sql = "SELECT position FROM ListNews WHERE chs_type=? AND submenu_id=? AND list_id=? AND id=? AND type=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chsType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, submenuId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, listId);
    _argIndex = 4;
    _statement.bindLong(_argIndex, id);
    _argIndex = 5;
    _statement.bindLong(_argIndex, type);
    return RxRoom.createSingle(new ListNewsQueryCallable(this,
        _statement, 2));
  }

  @Override
  public Object getEntity(final int chsType, final long submenuId, final long listId, final long id,
      final short type, final Continuation<? super ListNewsEntity> continuation) {
    // LIMIT 1 caps the result at one row even if several rows share all five keys.
    final String _sql = "SELECT * FROM ListNews WHERE chs_type=? AND submenu_id=? AND list_id=? AND id=? AND type=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chsType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, submenuId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, listId);
    _argIndex = 4;
    _statement.bindLong(_argIndex, id);
    _argIndex = 5;
    _statement.bindLong(_argIndex, type);
    // The signal lets CoroutinesRoom stop the running query when the calling coroutine is
    // cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // inTransaction is false, so this read opens no transaction; the result reaches the caller
    // through the continuation.
    return CoroutinesRoom.execute(database, false,
        _cancellationSignal, new ListNewsQueryCallable(this,
            _statement, 0), continuation);
  }

  @Override
  public Object updateTopMoodList(final List<TopMoodBean> list,
      final Continuation<? super Unit> continuation) {
    // Passing true makes CoroutinesRoom run the callable inside a transaction, so all the work it
    // does for the list commits or rolls back together.
    return CoroutinesRoom.execute(database, true, new TransactionCallable(7,this,
        list), continuation);
  }

  @Override
  public int deleteEntities(final int chsType, final long submenuId, final long listId) {
    this.database.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction opens and released in the outer finally, so
    // it is handed back whether the delete succeeds or throws.
    final SupportSQLiteStatement _stmt = this.deleteByListStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, chsType);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, submenuId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, listId);
    try {
      this.database.beginTransaction();
      try {
        // The number of rows removed; 0 when no row matches the three keys.
        final int _result = _stmt.executeUpdateDelete();
        this.database.setTransactionSuccessful();
        return _result;
      } finally {
        this.database.endTransaction();
      }
    } finally {
      this.deleteByListStatement.release(_stmt);
    }
  }

  @Override
  public int deleteAllEntities() {
    // Follows the same acquire, transaction and release order as deleteEntities above, with
    // nothing to bind; it returns how many rows were removed.
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
    try {
      this.database.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        this.database.setTransactionSuccessful();
        return _result;
      } finally {
        this.database.endTransaction();
      }
    } finally {
      this.deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public void insertEntities(final List<? extends ListNewsEntity> entityList) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // The whole list is inserted inside one transaction, so a failure part-way commits none of
      // it.
      this.insertionAdapter.insert(entityList);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void deleteEntity(final ListNewsEntity obj) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Rows are matched by what the deletion adapter binds from the entity, unlike
      // deleteEntities(int, long, long), which matches on the three list keys.
      this.deletionAdapter.handle(obj);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void deleteEntities(final ListNewsEntity... obj) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.deletionAdapter.handleMultiple(obj);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void deleteEntities(final List<? extends ListNewsEntity> entityList) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.deletionAdapter.handleMultiple(entityList);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void updateEntity(final ListNewsEntity obj) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.updateAdapter.handle(obj);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void updateEntities(final ListNewsEntity... obj) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.updateAdapter.handleMultiple(obj);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public Object getNewsEntityListByIdAndType(final long id, final short type,
      final Continuation<? super List<ListNewsEntity>> continuation) {
    // Matches on id and type only, across every chs_type, submenu and list, so an item stored in
    // several lists can yield several rows.
    final String _sql = "SELECT * FROM ListNews WHERE id=? AND type=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false,
        _cancellationSignal, new ListNewsQueryCallable(this,
            _statement, 3), continuation);
  }
}
