/*
 * Implements the subcategory bookmark DAO on a Room database. Each write runs inside its own
 * transaction that is opened and closed on the calling thread, and goes through an entity adapter,
 * a reusable statement or a statement compiled for that call. Each read fills a pooled query and
 * hands it to a callable that RxRoom wraps in an RxJava Single, so it runs only on subscribe. All
 * helpers are built once in the constructor against the same database and are shared by every
 * call. The queries split rows on favorite_id: rows with favorite_id 0 are read only by
 * getLegacyAll, and all other rows by getAll and getWithSingle.
 */
package net.lantetix.phone.database.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.tasks.SubcategoryBookmarkQueryCallable;
import app.database.tasks.SubcategoryBookmarkStatement;
import app.database.tasks.SubcategoryBookmarkUpdateAdapter;

import app.workdb.EntityInserter;

import io.reactivex.Single;

import java.util.Collections;
import java.util.List;

import net.lantetix.phone.database.entity.SubcategoryBookmarkEntity;

public final class SubcategoryBookmarkDao_Impl extends SubcategoryBookmarkDao {
  /**
   * Every transaction, compiled statement and query in this class runs against this one database.
   */
  public final RoomDatabase __db;

  public final EntityInserter __insertionAdapterOfSubcategoryBookmarkEntity;

  public final SubcategoryBookmarkUpdateAdapter __deletionAdapterOfSubcategoryBookmarkEntity;

  public final SubcategoryBookmarkUpdateAdapter __updateAdapterOfSubcategoryBookmarkEntity;

  public final SubcategoryBookmarkStatement __preparedStmtOfDeleteEntities;

  public final SubcategoryBookmarkStatement __preparedStmtOfUpdateVideoUpdateTime;

  public final SubcategoryBookmarkStatement __preparedStmtOfDeleteLegacyEntities;

  public SubcategoryBookmarkDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Each helper is created once here and reused by every call, so all of them must be bound to
    // the same database as the transactions the methods open around them.
    this.__insertionAdapterOfSubcategoryBookmarkEntity = new EntityInserter(this, __db, 12);
    // The deletion and update adapters come from the same class, and the trailing integer is the
    // only thing that tells them apart; the three prepared statements are told apart the same way.
    this.__deletionAdapterOfSubcategoryBookmarkEntity = new SubcategoryBookmarkUpdateAdapter(__db, 0);
    this.__updateAdapterOfSubcategoryBookmarkEntity = new SubcategoryBookmarkUpdateAdapter(__db, 1);
    this.__preparedStmtOfDeleteEntities = new SubcategoryBookmarkStatement(__db, 0);
    this.__preparedStmtOfUpdateVideoUpdateTime = new SubcategoryBookmarkStatement(__db, 1);
    this.__preparedStmtOfDeleteLegacyEntities = new SubcategoryBookmarkStatement(__db, 2);
  }

  @Override
  public void insertEntity(final SubcategoryBookmarkEntity bookmarkEntity) {
    // Room throws here if the thread is inside a suspending transaction, where a blocking call
    // like this one is not allowed.
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfSubcategoryBookmarkEntity.insert(bookmarkEntity);
      // The transaction is marked successful only when the insert did not throw, so endTransaction
      // commits on success and rolls back on any exception.
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void insertEntities(final SubcategoryBookmarkEntity... bookmarkEntities) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // The whole array is inserted in one transaction, so if one entity fails, the rows already
      // written from the same call are rolled back.
      this.__insertionAdapterOfSubcategoryBookmarkEntity.insert(bookmarkEntities);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void deleteEntity(final SubcategoryBookmarkEntity bookmarkEntity) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // The single entity is passed to the adapter held in the deletion field, inside the same
      // commit-or-rollback pattern as the inserts.
      this.__deletionAdapterOfSubcategoryBookmarkEntity.handle(bookmarkEntity);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void deleteEntities(final SubcategoryBookmarkEntity... bookmarkEntities) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // Every entity in the array goes through the adapter within one transaction, so the batch is
      // applied all or nothing.
      this.__deletionAdapterOfSubcategoryBookmarkEntity.handleMultiple(bookmarkEntities);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void updateEntity(final SubcategoryBookmarkEntity bookmarkEntity) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__updateAdapterOfSubcategoryBookmarkEntity.handle(bookmarkEntity);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void updateEntities(final SubcategoryBookmarkEntity... bookmarkEntities) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // Like the array delete, a failure on any entity rolls back the updates to the ones before
      // it.
      this.__updateAdapterOfSubcategoryBookmarkEntity.handleMultiple(bookmarkEntities);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void insertEntities(final List<? extends SubcategoryBookmarkEntity> bookmarkEntities) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfSubcategoryBookmarkEntity.insert(bookmarkEntities);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void deleteEntities(final List<? extends SubcategoryBookmarkEntity> bookmarkEntities) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__deletionAdapterOfSubcategoryBookmarkEntity.handleMultiple(bookmarkEntities);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public int deleteEntities() {
    this.__db.assertNotSuspendingTransaction();
    // The statement is borrowed from the shared holder and must go back through release, which the
    // outer finally guarantees even when execution throws.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteEntities.acquire();
    try {
      this.__db.beginTransaction();
      try {
        // The result is the number of rows the statement changed, and it is returned only after
        // the transaction is marked successful.
        final int _result = _stmt.executeUpdateDelete();
        this.__db.setTransactionSuccessful();
        return _result;
      } finally {
        this.__db.endTransaction();
      }
    } finally {
      this.__preparedStmtOfDeleteEntities.release(_stmt);
    }
  }

  @Override
  public int deleteEntitiesByFavoriteId(final List<Long> favoriteIdList) {
    this.__db.assertNotSuspendingTransaction();
    // The SQL text depends on the list size, so it is built and compiled on each call instead of
    // using a shared statement; for the list [5, 9] it becomes IN (?,?), with 5 bound to 1 and 9
    // bound to 2.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM SubcategoryBookmark WHERE favorite_id IN (");
    final int _inputSize = favoriteIdList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : favoriteIdList) {
      // Each Long is unboxed for bindLong, so a null element throws NullPointerException before
      // any row is deleted.
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // The statement is compiled and bound before the transaction opens, so a binding failure
    // leaves no transaction to roll back.
    this.__db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public int deleteLegacyEntities() {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteLegacyEntities.acquire();
    try {
      this.__db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        this.__db.setTransactionSuccessful();
        return _result;
      } finally {
        this.__db.endTransaction();
      }
    } finally {
      this.__preparedStmtOfDeleteLegacyEntities.release(_stmt);
    }
  }

  @Override
  public int updateVideoUpdateTime(final long entityId, final long videoUpdateTime) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateVideoUpdateTime.acquire();
    int _argIndex = 1;
    // The time goes to placeholder 1 and the id to placeholder 2, so the statement's SQL must take
    // them in that order.
    _stmt.bindLong(_argIndex, videoUpdateTime);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, entityId);
    try {
      this.__db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        this.__db.setTransactionSuccessful();
        return _result;
      } finally {
        this.__db.endTransaction();
      }
    } finally {
      this.__preparedStmtOfUpdateVideoUpdateTime.release(_stmt);
    }
  }

  @Override
  public Single<List<SubcategoryBookmarkEntity>> getAll() {
    // Only rows with a non-zero favorite_id are listed, newest create_time first, and nothing is
    // read until the Single is subscribed.
    final String _sql = "SELECT * FROM SubcategoryBookmark WHERE favorite_id!=0 ORDER BY create_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new SubcategoryBookmarkQueryCallable(this, _statement, 1));
  }

  @Override
  public Single<List<SubcategoryBookmarkEntity>> getLegacyAll() {
    // This is the other half of the favorite_id split: only rows whose favorite_id is 0, also
    // newest first.
    final String _sql = "SELECT * FROM SubcategoryBookmark WHERE favorite_id=0 ORDER BY create_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new SubcategoryBookmarkQueryCallable(this, _statement, 2));
  }

  @Override
  public Single<SubcategoryBookmarkEntity> getWithSingle(final long entityId) {
    // A row whose id matches but whose favorite_id is 0 is excluded, so getLegacyAll is the only
    // query here that can return such a row.
    final String _sql = "SELECT * FROM SubcategoryBookmark WHERE id= ? AND favorite_id!=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, entityId);
    return RxRoom.createSingle(new SubcategoryBookmarkQueryCallable(this, _statement, 0));
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // The list is empty, so this DAO declares no type converters.
    return Collections.emptyList();
  }
}
