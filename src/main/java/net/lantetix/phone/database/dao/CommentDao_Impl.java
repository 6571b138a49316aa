/*
 * Reads and writes CommentEntity rows in CommentTable through one shared RoomDatabase. Inserts,
 * count updates and deletes are suspending calls: each builds a task object and hands it to
 * CoroutinesRoom.execute with the transaction flag set, so the whole task runs in one transaction
 * and its result reaches the caller's continuation. Single-value reads take the same route without
 * a transaction but with a cancellation signal. getAll() reads synchronously and getAll(session)
 * returns a paging source. Every query except the unfiltered getAll() filters on session, so those
 * results hold rows from one session only.
 */
package net.lantetix.phone.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.database.tasks.CommentDeleteCallable;
import app.database.tasks.CommentDeleteStatement;
import app.database.tasks.CommentPagingSource;
import app.database.tasks.CommentQuery;
import app.database.tasks.CountUpdateAdapter;

import app.database.tasks.TransactionCallable;

import app.workdb.EntityInserter;

import app.database.tasks.LiveReminderDeleteAllCallable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import net.lantetix.phone.database.entity.CommentEntity;
import net.lantetix.phone.database.entity.LikeCount;
import net.lantetix.phone.database.entity.ReplyCount;

public final class CommentDao_Impl implements CommentDao {
  /**
   * The database every operation here runs against; it is also passed into the adapters,
   * statements and tasks built by this class.
   */
  public final RoomDatabase __db;

  public final EntityInserter __insertionAdapterOfCommentEntity;

  public final CountUpdateAdapter __deletionAdapterOfCommentEntity;

  public final CountUpdateAdapter __updateAdapterOfCommentEntity;

  public final CommentDeleteStatement __preparedStmtOfClear;

  public final CommentDeleteStatement __preparedStmtOfDeleteAll;

  public final CommentDeleteStatement __preparedStmtOfUpdateStatement;

  /**
   * All adapters and prepared statements are created once here against the same __db, so they
   * share its connection handling and transaction state for the life of this object.
   */
  public CommentDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCommentEntity = new EntityInserter(this, __db, 6);
    this.__deletionAdapterOfCommentEntity = new CountUpdateAdapter(this, __db, 0);
    this.__updateAdapterOfCommentEntity = new CountUpdateAdapter(this, __db, 1);
    this.__preparedStmtOfClear = new CommentDeleteStatement(__db, 0);
    this.__preparedStmtOfDeleteAll = new CommentDeleteStatement(__db, 1);
    this.__preparedStmtOfUpdateStatement = new CommentDeleteStatement(__db, 2);
  }

  /**
   * Empty because every mapped column is read with plain cursor getters (strings, longs, ints, and
   * booleans stored as ints), so no type converter class has to be supplied.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final CommentEntity comment, final Continuation<? super Unit> arg1) {
    // Passing true makes CoroutinesRoom run the task inside a transaction. The returned Object is
    // either the finished result or the coroutine suspension marker, as with any Kotlin suspend
    // function called from Java.
    return CoroutinesRoom.execute(__db, true, new TransactionCallable(4, this, comment), arg1);
  }

  @Override
  public Object insertAll(final List<CommentEntity> comments,
      final Continuation<? super Unit> arg1) {
    // The whole list goes through one transactional task. If any insert throws, the transaction is
    // not marked successful and every insert from this call is rolled back.
    return CoroutinesRoom.execute(__db, true, new TransactionCallable(5, this, comments), arg1);
  }

  @Override
  public Object updateReplyCount(final ReplyCount replyCount,
      final Continuation<? super Unit> arg1) {
    // Follows the same transactional path as insert; only the payload differs, a ReplyCount
    // instead of a whole entity.
    return CoroutinesRoom.execute(__db, true, new TransactionCallable(3, this, replyCount), arg1);
  }

  @Override
  public Object updateLikeCount(final LikeCount likeCount, final Continuation<? super Unit> arg1) {
    // Same path as updateReplyCount, carrying a LikeCount payload.
    return CoroutinesRoom.execute(__db, true, new TransactionCallable(6, this, likeCount), arg1);
  }

  @Override
  public Object delete(final String mid, final long session,
      final Continuation<? super Integer> arg2) {
    // The Integer result is delivered through the continuation. deleteByMainId uses the same
    // CommentDeleteCallable class, told apart only by the last constructor argument.
    return CoroutinesRoom.execute(__db, true, new CommentDeleteCallable(this, mid, session, 0), arg2);
  }

  @Override
  public Object deleteAll(final Continuation<? super Integer> arg0) {
    return CoroutinesRoom.execute(__db, true, new LiveReminderDeleteAllCallable(this, 8), arg0);
  }

  @Override
  public Object deleteByMainId(final String mainId, final long session,
      final Continuation<? super Integer> arg2) {
    // Same callable class as delete, built with the selector 1 instead of 0, and also run in a
    // transaction.
    return CoroutinesRoom.execute(__db, true, new CommentDeleteCallable(this, mainId, session, 1), arg2);
  }

  @Override
  public List<CommentEntity> getAll() {
    final String _sql = "SELECT * FROM CommentTable";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This is a blocking read. Room throws here while a suspending transaction is active instead
    // of letting the read run outside that transaction.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means the query cannot be
    // cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name once, before the loop. A renamed or missing column
      // throws IllegalArgumentException here instead of mapping the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfUserImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_image_url");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfReplyCount = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_count");
      final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "like_count");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hidden");
      final int _cursorIndexOfIsPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pinned");
      final int _cursorIndexOfIsEditor = CursorUtil.getColumnIndexOrThrow(_cursor, "is_editor");
      final int _cursorIndexOfMainId = CursorUtil.getColumnIndexOrThrow(_cursor, "main_id");
      final int _cursorIndexOfMainPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "main_position");
      final int _cursorIndexOfSubPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_position");
      final int _cursorIndexOfIsMocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mocked");
      final int _cursorIndexOfSession = CursorUtil.getColumnIndexOrThrow(_cursor, "session");
      // The list is presized from the row count. An empty table yields an empty list, not null.
      final List<CommentEntity> _result = new ArrayList<CommentEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CommentEntity _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpMid;
        _tmpMid = _cursor.getString(_cursorIndexOfMid);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        final String _tmpUserImageUrl;
        _tmpUserImageUrl = _cursor.getString(_cursorIndexOfUserImageUrl);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final int _tmpReplyCount;
        _tmpReplyCount = _cursor.getInt(_cursorIndexOfReplyCount);
        final int _tmpLikeCount;
        _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
        final boolean _tmpIsHidden;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsHidden);
        // Booleans are stored as integers, and any non-zero value counts as true, so both 1 and 2
        // become true. The same rule applies to is_pinned, is_editor and is_mocked below.
        _tmpIsHidden = _tmp != 0;
        final boolean _tmpIsPinned;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPinned);
        _tmpIsPinned = _tmp_1 != 0;
        final boolean _tmpIsEditor;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsEditor);
        _tmpIsEditor = _tmp_2 != 0;
        final String _tmpMainId;
        // main_id is the only column checked for NULL before reading, so a row without a main
        // comment id maps to a null mainId.
        if (_cursor.isNull(_cursorIndexOfMainId)) {
          _tmpMainId = null;
        } else {
          _tmpMainId = _cursor.getString(_cursorIndexOfMainId);
        }
        final int _tmpMainPosition;
        _tmpMainPosition = _cursor.getInt(_cursorIndexOfMainPosition);
        final int _tmpSubPosition;
        _tmpSubPosition = _cursor.getInt(_cursorIndexOfSubPosition);
        final boolean _tmpIsMocked;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsMocked);
        _tmpIsMocked = _tmp_3 != 0;
        final long _tmpSession;
        _tmpSession = _cursor.getLong(_cursorIndexOfSession);
        // The arguments must follow the CommentEntity constructor's parameter order. Swapping two
        // columns of the same type, such as main_position and sub_position, would still compile
        // but would silently exchange their values.
        _item = new CommentEntity(_tmpId,_tmpMid,_tmpUserName,_tmpUserImageUrl,_tmpContent,_tmpDate,_tmpReplyCount,_tmpLikeCount,_tmpIsHidden,_tmpIsPinned,_tmpIsEditor,_tmpMainId,_tmpMainPosition,_tmpSubPosition,_tmpIsMocked,_tmpSession);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to its pool even when mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PagingSource<Integer, CommentEntity> getAll(final long session) {
    // Sorts by main position, then by sub position within it. Rows with (main, sub) of (1,0),
    // (0,2) and (0,1) come out as (0,1), (0,2), (1,0).
    final String _sql = "SELECT * FROM CommentTable WHERE session=? ORDER BY main_position ASC, sub_position ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, session);
    // The bound statement is handed to the paging source instead of being released here. The array
    // names CommentTable as the table that source depends on.
    return new CommentPagingSource(_statement, __db, new String[]{"CommentTable"});
  }

  @Override
  public Object getCommentById(final String commentId, final long session,
      final Continuation<? super CommentEntity> arg2) {
    // The id and session together select the row, and LIMIT 1 keeps only the first one if several
    // match.
    final String _sql = "SELECT * FROM CommentTable WHERE id=? AND session=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, commentId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, session);
    // false means no transaction. The signal lets the running query be cancelled when the calling
    // coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new CommentQuery(this, _statement, 3), arg2);
  }

  @Override
  public Object getMaxMainPosition(final long session, final Continuation<? super Integer> arg1) {
    // In SQL, MAX over no matching rows returns one NULL value, not zero. For positions 0, 3 and 7
    // in a session, the result is 7.
    final String _sql = "SELECT MAX(main_position) FROM CommentTable WHERE session=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, session);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new CommentQuery(this, _statement, 0), arg1);
  }

  @Override
  public Object getMinMainPosition(final long session, final Continuation<? super Integer> arg1) {
    // MIN behaves the same way: positions 0, 3 and 7 give 0, and a session with no rows gives a
    // single NULL.
    final String _sql = "SELECT MIN(main_position) FROM CommentTable WHERE session=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, session);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new CommentQuery(this, _statement, 1), arg1);
  }

  @Override
  public Object getMinSubPosition(final String mainId, final long session,
      final Continuation<? super Integer> arg2) {
    // Only rows whose main_id equals the given value count. A row with NULL main_id never matches,
    // because comparing with NULL is not true.
    final String _sql = "SELECT MIN(sub_position) FROM CommentTable WHERE main_id=? AND session=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, mainId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, session);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new CommentQuery(this, _statement, 2), arg2);
  }

  @Override
  public Object getSubCommentCount(final String mainId, final long session,
      final Continuation<? super Integer> arg2) {
    // COUNT(*) always returns exactly one row and yields 0 when nothing matches, unlike the MIN
    // and MAX queries above.
    final String _sql = "SELECT COUNT(*) FROM CommentTable WHERE main_id=? AND session=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, mainId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, session);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new CommentQuery(this, _statement, 4), arg2);
  }

  @Override
  public Object getLikeCount(final String id, final long session,
      final Continuation<? super Integer> arg2) {
    // Reads only the like_count column of the single row matching the id and session.
    final String _sql = "SELECT like_count FROM CommentTable WHERE id=? AND session=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, session);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new CommentQuery(this, _statement, 5), arg2);
  }
}
