/*
 * Data access for LiveReminder rows keyed by id. Reads are deferred RxJava Singles built from
 * bound RoomSQLiteQuery objects, and deleteAll is a deferred Completable. Inserts, deletes and
 * updates run synchronously, each inside its own database transaction. The helpers built in the
 * constructor share the same RoomDatabase, and the synchronous methods refuse to run inside a
 * suspending transaction.
 */
package net.lantetix.phone.database.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import app.database.tasks.LiveReminderDeleteUpdateAdapter;
import app.database.tasks.LiveReminderQueryCallable;

import app.workdb.EntityInserter;
import app.workdb.MultiDeleteStatement;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Collections;
import java.util.List;

import net.lantetix.phone.database.entity.LiveReminderEntity;

import app.database.tasks.LiveReminderDeleteAllCallable;

public final class LiveReminderDao_Impl extends LiveReminderDao {
  public final RoomDatabase database;

  /**
   * Shared by the three insert overloads.
   */
  public final EntityInserter insertionAdapter;

  /**
   * Backs the three entity-based delete overloads.
   */
  public final LiveReminderDeleteUpdateAdapter deletionAdapter;

  /**
   * Backs updateEntity and updateEntities.
   */
  public final LiveReminderDeleteUpdateAdapter updateAdapter;

  public final MultiDeleteStatement spareStatement;

  public LiveReminderDao_Impl(@NonNull final RoomDatabase __db) {
    this.database = __db;
    // The trailing number selects the variant each shared helper handles.
    this.insertionAdapter = new EntityInserter(this, __db, 9);
    this.deletionAdapter = new LiveReminderDeleteUpdateAdapter(__db, 0);
    this.updateAdapter = new LiveReminderDeleteUpdateAdapter(__db, 1);
    this.spareStatement = new MultiDeleteStatement(this, __db, 1);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Single<LiveReminderEntity> getWithSingle(final long id) {
    // One placeholder, bound to id at index 1; the Single queries only when it is subscribed.
    final String _sql = "SELECT * FROM LiveReminder WHERE id= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return RxRoom.createSingle(new LiveReminderQueryCallable(this,
        _statement, 0));
  }

  @Override
  public Single<List<LiveReminderEntity>> getAll() {
    final String _sql = "SELECT * FROM LiveReminder";
    // There are no placeholders, so the pooled query is acquired with an argument count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new LiveReminderQueryCallable(this,
        _statement, 1));
  }

  @Override
  public Completable deleteAll() {
    // fromCallable defers the work: nothing is deleted until the Completable is subscribed, and
    // each new subscription runs the callable again.
    return Completable.fromCallable(new LiveReminderDeleteAllCallable(this,9));
  }

  @Override
  public void insertEntities(final LiveReminderEntity... obj) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.insertionAdapter.insert(obj);
      // Skipped when insert throws, so endTransaction rolls the whole batch back.
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void insertEntity(final LiveReminderEntity obj) {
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
  public void insertEntities(final List<? extends LiveReminderEntity> entityList) {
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
  public void deleteEntity(final LiveReminderEntity obj) {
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
  public void deleteEntities(final LiveReminderEntity... obj) {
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
  public void deleteEntities(final List<? extends LiveReminderEntity> entityList) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // A list goes through the same handleMultiple path as the varargs overload, inside one
      // transaction.
      this.deletionAdapter.handleMultiple(entityList);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void updateEntity(final LiveReminderEntity obj) {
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
  public void updateEntities(final LiveReminderEntity... obj) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.updateAdapter.handleMultiple(obj);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }
}
