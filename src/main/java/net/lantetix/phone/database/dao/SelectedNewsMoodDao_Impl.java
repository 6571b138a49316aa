/*
 * Coroutine-based data access for SelectedNewsMood rows, where every method returns the result of
 * CoroutinesRoom.execute. Reads bind their arguments into pooled RoomSQLiteQuery objects, run
 * outside a transaction and can be cancelled through a CancellationSignal; a query callable maps
 * the cursor. Writes run inside a transaction and delegate to callables that receive this DAO
 * together with the write's argument.
 */
package net.lantetix.phone.database.dao;

import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.database.tasks.CountUpdateAdapter;
import app.database.tasks.SelectedNewsMoodQueryCallable;

import app.workdb.EntityInserter;
import app.workdb.MultiDeleteStatement;

import app.database.tasks.TransactionCallable;

import app.database.tasks.IntArgCallable;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import net.lantetix.phone.database.entity.RefreshTimeBean;
import net.lantetix.phone.database.entity.SelectedNewsMoodEntity;

public final class SelectedNewsMoodDao_Impl implements SelectedNewsMoodDao {
  public final RoomDatabase database;

  public final EntityInserter insertionAdapter;

  public final CountUpdateAdapter countUpdateAdapter;

  public final MultiDeleteStatement multiDeleteStatement;

  public SelectedNewsMoodDao_Impl(@NonNull final RoomDatabase __db) {
    this.database = __db;
    // The trailing number selects the variant each shared helper handles.
    this.insertionAdapter = new EntityInserter(this, __db, 11);
    // Built on the same database as the other helpers, with this DAO passed in.
    this.countUpdateAdapter = new CountUpdateAdapter(this, __db, 2);
    this.multiDeleteStatement = new MultiDeleteStatement(this, __db, 2);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object get(final long id, final short type,
      final Continuation<? super SelectedNewsMoodEntity> continuation) {
    final String _sql = "SELECT * FROM SelectedNewsMood WHERE id=? AND type=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // id is bound at index 1, and the short type widens to long at index 2.
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false,
        _cancellationSignal, new SelectedNewsMoodQueryCallable(this,
            _statement, 0), continuation);
  }

  @Override
  public Object getAll(final Continuation<? super List<SelectedNewsMoodEntity>> continuation) {
    final String _sql = "SELECT * FROM SelectedNewsMood";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false,
        _cancellationSignal, new SelectedNewsMoodQueryCallable(this,
            _statement, 1), continuation);
  }

  @Override
  public Object getTotalCount(final Continuation<? super Integer> continuation) {
    // COUNT(*) always returns exactly one row, 0 for an empty table, so the callable always has a
    // value to read.
    final String _sql = "SELECT COUNT(*) FROM SelectedNewsMood";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false,
        _cancellationSignal, new SelectedNewsMoodQueryCallable(this,
            _statement, 2), continuation);
  }

  @Override
  public Object deleteExpiredEntities(final int expireBefore,
      final Continuation<? super Unit> continuation) {
    // expireBefore is passed straight to the callable, and true makes the delete run inside a
    // transaction.
    return CoroutinesRoom.execute(database, true, new IntArgCallable(this
        ,expireBefore,2), continuation);
  }

  @Override
  public Object insert(final SelectedNewsMoodEntity entity,
      final Continuation<? super Unit> continuation) {
    // The inTransaction flag is true, so the callable that receives the entity runs inside a
    // transaction.
    return CoroutinesRoom.execute(database, true, new TransactionCallable(8,this,
        entity), continuation);
  }

  @Override
  public Object updateTime(final RefreshTimeBean time,
      final Continuation<? super Unit> continuation) {
    // Same transactional path as insert, carrying the RefreshTimeBean instead of an entity.
    return CoroutinesRoom.execute(database, true, new TransactionCallable(9,this,
        time), continuation);
  }
}
