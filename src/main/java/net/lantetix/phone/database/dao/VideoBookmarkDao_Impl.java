/*
 * Implements the video bookmark DAO on a Room database, with the same layout as the subcategory
 * DAO but without a time-update statement. Writes run in a transaction opened and closed per call,
 * through entity adapters, two reusable statements, or a statement compiled for each favorite-id
 * delete. Reads put SQL into pooled queries that RxRoom runs lazily as RxJava Singles. All helpers
 * come from the constructor and share one database. The queries split rows on favorite_id: rows
 * with favorite_id 0 are reached only through getLegacyAll.
 */
package net.lantetix.phone.database.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.tasks.VideoBookmarkQuery;
import app.database.tasks.VideoBookmarkStatement;
import app.database.tasks.VideoBookmarkUpdateAdapter;

import app.workdb.EntityInserter;

import io.reactivex.Single;

import java.util.Collections;
import java.util.List;

import net.lantetix.phone.database.entity.VideoBookmarkEntity;

public final class VideoBookmarkDao_Impl extends VideoBookmarkDao {
  /**
   * This is the single database that every helper and transaction in the class uses.
   */
  public final RoomDatabase __db;

  public final EntityInserter __insertionAdapterOfVideoBookmarkEntity;

  public final VideoBookmarkUpdateAdapter __deletionAdapterOfVideoBookmarkEntity;

  public final VideoBookmarkUpdateAdapter __updateAdapterOfVideoBookmarkEntity;

  public final VideoBookmarkStatement __preparedStmtOfDeleteEntities;

  public final VideoBookmarkStatement __preparedStmtOfDeleteLegacyEntities;

  public VideoBookmarkDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The inserter gets this DAO and the database, and all later inserts reuse this one instance.
    this.__insertionAdapterOfVideoBookmarkEntity = new EntityInserter(this, __db, 13);
    // The deletion and update adapters share a class and differ only in the trailing integer, as
    // do the two prepared statements below.
    this.__deletionAdapterOfVideoBookmarkEntity = new VideoBookmarkUpdateAdapter(__db, 0);
    this.__updateAdapterOfVideoBookmarkEntity = new VideoBookmarkUpdateAdapter(__db, 1);
    this.__preparedStmtOfDeleteEntities = new VideoBookmarkStatement(__db, 0);
    this.__preparedStmtOfDeleteLegacyEntities = new VideoBookmarkStatement(__db, 1);
  }

  @Override
  public void insertEntity(final VideoBookmarkEntity bookmarkEntity) {
    // Fails fast if called from within a Room suspending transaction, since this method blocks.
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfVideoBookmarkEntity.insert(bookmarkEntity);
      // Without this call, endTransaction in the finally block would roll the insert back.
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void insertEntities(final VideoBookmarkEntity... bookmarkEntities) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // The array is written in one transaction, so it is committed or rolled back as a whole.
      this.__insertionAdapterOfVideoBookmarkEntity.insert(bookmarkEntities);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void deleteEntity(final VideoBookmarkEntity bookmarkEntity) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__deletionAdapterOfVideoBookmarkEntity.handle(bookmarkEntity);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void deleteEntities(final VideoBookmarkEntity... bookmarkEntities) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // All entities in the array are handled in one transaction, so one failure undoes the whole
      // batch.
      this.__deletionAdapterOfVideoBookmarkEntity.handleMultiple(bookmarkEntities);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void updateEntity(final VideoBookmarkEntity bookmarkEntity) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__updateAdapterOfVideoBookmarkEntity.handle(bookmarkEntity);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void updateEntities(final VideoBookmarkEntity... bookmarkEntities) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // Same all-or-nothing batch rule as for deletes.
      this.__updateAdapterOfVideoBookmarkEntity.handleMultiple(bookmarkEntities);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void insertEntities(final List<? extends VideoBookmarkEntity> bookmarkEntities) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfVideoBookmarkEntity.insert(bookmarkEntities);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void deleteEntities(final List<? extends VideoBookmarkEntity> bookmarkEntities) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__deletionAdapterOfVideoBookmarkEntity.handleMultiple(bookmarkEntities);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public int deleteEntities() {
    this.__db.assertNotSuspendingTransaction();
    // The borrowed statement goes back through release in the outer finally, after the inner
    // finally has ended the transaction.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteEntities.acquire();
    try {
      this.__db.beginTransaction();
      try {
        // Returns how many rows the delete removed, with 0 when none matched.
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
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM VideoBookmark WHERE favorite_id IN (");
    // The placeholder count follows the list size; with [3] the SQL becomes IN (?) and 3 is bound
    // to index 1.
    final int _inputSize = favoriteIdList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : favoriteIdList) {
      // Indexes start at 1, as SQLite binding requires, and a null element fails when it is
      // unboxed for bindLong.
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // The delete runs in its own transaction, and the row count it returns is the method's result.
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
  public Single<List<VideoBookmarkEntity>> getAll() {
    // This lists the rows with a non-zero favorite_id, newest create_time first; the query runs
    // only when the Single is subscribed.
    final String _sql = "SELECT * FROM VideoBookmark WHERE favorite_id!=0 ORDER BY create_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new VideoBookmarkQuery(this, _statement, 1));
  }

  @Override
  public Single<List<VideoBookmarkEntity>> getLegacyAll() {
    // This lists only the rows whose favorite_id is 0, again newest first.
    final String _sql = "SELECT * FROM VideoBookmark WHERE favorite_id=0 ORDER BY create_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new VideoBookmarkQuery(this, _statement, 2));
  }

  @Override
  public Single<VideoBookmarkEntity> getWithSingle(final long entityId) {
    // The id is bound to the single placeholder, and rows with favorite_id 0 never match even when
    // the id does.
    final String _sql = "SELECT * FROM VideoBookmark WHERE id= ? AND favorite_id!=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, entityId);
    return RxRoom.createSingle(new VideoBookmarkQuery(this, _statement, 0));
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // The list is empty because this DAO uses no type converters.
    return Collections.emptyList();
  }
}
