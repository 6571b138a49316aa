/*
 * Data access for NewsBookmark rows, split by favorite_id. The queries treat rows with a non-zero
 * favorite_id as current bookmarks and rows with favorite_id 0 as legacy ones, and each read picks
 * one side. Reads return deferred RxJava Singles. Writes run synchronously, each in its own
 * transaction, using adapters and precompiled statements the constructor builds on the shared
 * RoomDatabase. deleteEntitiesByFavoriteId builds its SQL on every call because the length of its
 * IN list follows the input size.
 */
package net.lantetix.phone.database.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.tasks.NewsBookmarkDeleteUpdateAdapter;
import app.database.tasks.NewsBookmarkQueryCallable;
import app.database.tasks.NewsBookmarkSharedStatement;

import app.workdb.EntityInserter;

import io.reactivex.Single;

import java.util.Collections;
import java.util.List;

import net.lantetix.phone.database.entity.NewsBookmarkEntity;

public final class NewsBookmarkDao_Impl extends NewsBookmarkDao {
  public final RoomDatabase database;

  /**
   * Shared by the three insert overloads.
   */
  public final EntityInserter insertionAdapter;

  /**
   * Backs the three entity-based delete overloads.
   */
  public final NewsBookmarkDeleteUpdateAdapter deletionAdapter;

  /**
   * Backs updateEntity and updateEntities.
   */
  public final NewsBookmarkDeleteUpdateAdapter updateAdapter;

  /**
   * Precompiled statement run by deleteEntities() with no arguments.
   */
  public final NewsBookmarkSharedStatement deleteAllStatement;

  /**
   * Precompiled statement run by deleteLegacyEntities().
   */
  public final NewsBookmarkSharedStatement deleteLegacyStatement;

  public NewsBookmarkDao_Impl(@NonNull final RoomDatabase __db) {
    this.database = __db;
    // The trailing number selects the variant each shared helper handles.
    this.insertionAdapter = new EntityInserter(this, __db, 10);
    this.deletionAdapter = new NewsBookmarkDeleteUpdateAdapter(__db, 0);
    this.updateAdapter = new NewsBookmarkDeleteUpdateAdapter(__db, 1);
    this.deleteAllStatement = new NewsBookmarkSharedStatement(__db, 0);
    this.deleteLegacyStatement = new NewsBookmarkSharedStatement(__db, 1);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Single<NewsBookmarkEntity> getWithSingle(final long id, final short type) {
    // favorite_id!=0 excludes legacy rows; a row whose favorite_id is NULL also fails this test,
    // since comparing NULL yields NULL.
    final String _sql = "SELECT * FROM NewsBookmark WHERE id= ? AND type= ? AND favorite_id!=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    return RxRoom.createSingle(new NewsBookmarkQueryCallable(this,
        _statement, 0));
  }

  @Override
  public Single<List<NewsBookmarkEntity>> getAll() {
    // Newest first by create_time; rows with favorite_id 0 are left to getLegacyAll.
    final String _sql = "SELECT * FROM NewsBookmark WHERE favorite_id!=0 ORDER BY create_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new NewsBookmarkQueryCallable(this,
        _statement, 1));
  }

  @Override
  public Single<List<NewsBookmarkEntity>> getLegacyAll() {
    // Counterpart of getAll: only rows with favorite_id exactly 0, newest first. Rows whose
    // favorite_id is NULL match neither query.
    final String _sql = "SELECT * FROM NewsBookmark WHERE favorite_id=0 ORDER BY create_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new NewsBookmarkQueryCallable(this,
        _statement, 2));
  }

  @Override
  public void insertEntities(final NewsBookmarkEntity... obj) {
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
  public void insertEntity(final NewsBookmarkEntity obj) {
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
  public void insertEntities(final List<? extends NewsBookmarkEntity> entityList) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.insertionAdapter.insert(entityList);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void deleteEntity(final NewsBookmarkEntity obj) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.deletionAdapter.handle(obj);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void deleteEntities(final NewsBookmarkEntity... obj) {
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
  public void deleteEntities(final List<? extends NewsBookmarkEntity> entityList) {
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
  public void updateEntity(final NewsBookmarkEntity obj) {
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
  public void updateEntities(final NewsBookmarkEntity... obj) {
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
  public int deleteEntities() {
    this.database.assertNotSuspendingTransaction();
    // The statement is acquired, then the transaction opens, and the outer finally releases it, so
    // it is handed back even if the delete throws.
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
  public int deleteLegacyEntities() {
    this.database.assertNotSuspendingTransaction();
    // Same order as deleteEntities() above; the returned count is how many rows the legacy delete
    // removed.
    final SupportSQLiteStatement _stmt = this.deleteLegacyStatement.acquire();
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
      this.deleteLegacyStatement.release(_stmt);
    }
  }

  @Override
  public int deleteEntitiesByFavoriteId(final List<Long> ids) {
    this.database.assertNotSuspendingTransaction();
    // The SQL text depends on the list size, so it is built and compiled on every call instead of
    // being held in a precompiled field.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM NewsBookmark WHERE favorite_id IN (");
    final int _inputSize = ids.size();
    // Appends one comma-separated ? per id, so ids [5, 9, 12] give "DELETE FROM NewsBookmark WHERE
    // favorite_id IN (?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
    int _argIndex = 1;
    // Each Long is unboxed, so a null element throws NullPointerException before anything is
    // deleted; for [5, 9, 12] the loop binds 5, 9 and 12 at indexes 1, 2 and 3.
    for (long _item : ids) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // The statement is compiled and bound outside the transaction; only the delete itself runs
    // inside it, and the result is the number of rows removed.
    this.database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }
}
