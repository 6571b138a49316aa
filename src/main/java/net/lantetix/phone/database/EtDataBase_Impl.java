/*
 * Implements the app's Room database over eight tables. It builds the SQLite open helper around a
 * schema delegate, registers the tables for change tracking, empties them on request, and hands
 * out one DAO per table, created on first use. Each DAO accessor uses the same double-checked
 * pattern on a volatile field, so all threads share a single instance. The static methods at the
 * end give outside code the protected callback list, the connection field and the tracker setup.
 */
package net.lantetix.phone.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import database.schema.SchemaOpenHelperDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.lantetix.phone.database.dao.CommentDao;
import net.lantetix.phone.database.dao.CommentDao_Impl;
import net.lantetix.phone.database.dao.HaveReadDao;
import net.lantetix.phone.database.dao.HaveReadDao_Impl;
import net.lantetix.phone.database.dao.ListNewsDao;
import net.lantetix.phone.database.dao.ListNewsDao_Impl;
import net.lantetix.phone.database.dao.LiveReminderDao;
import net.lantetix.phone.database.dao.LiveReminderDao_Impl;
import net.lantetix.phone.database.dao.NewsBookmarkDao;
import net.lantetix.phone.database.dao.NewsBookmarkDao_Impl;
import net.lantetix.phone.database.dao.SelectedNewsMoodDao;
import net.lantetix.phone.database.dao.SelectedNewsMoodDao_Impl;
import net.lantetix.phone.database.dao.SubcategoryBookmarkDao;
import net.lantetix.phone.database.dao.SubcategoryBookmarkDao_Impl;
import net.lantetix.phone.database.dao.VideoBookmarkDao;
import net.lantetix.phone.database.dao.VideoBookmarkDao_Impl;

public final class EtDataBase_Impl extends EtDataBase {
  /**
   * Each DAO field starts null and is filled at most once by its accessor. Being volatile, a
   * filled field is seen by other threads without locking.
   */
  public volatile HaveReadDao_Impl _haveReadDao;

  public volatile LiveReminderDao_Impl _liveReminderDao;

  public volatile NewsBookmarkDao_Impl _newsBookmarkDao;

  public volatile SubcategoryBookmarkDao_Impl _subcategoryBookmarkDao;

  public volatile VideoBookmarkDao_Impl _videoBookmarkDao;

  public volatile ListNewsDao_Impl _listNewsDao;

  public volatile CommentDao_Impl _commentDao;

  public volatile SelectedNewsMoodDao_Impl _selectedNewsMoodDao;

  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
    // RoomOpenHelper asks the schema delegate to create or validate tables and compares the schema
    // identity stored in the database file against these two strings, so the strings belong with
    // the schema the delegate defines.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new SchemaOpenHelperDelegate(this),
        "4609d675cc8f46b33a7f3956725af39b", "a48afb91e0fdda605b092537f03f507e");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // Only the helper is built here; the database file is opened later, on the first request for a
    // readable or writable database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }
  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so both maps are empty. Only the eight listed tables
    // report changes, so a table left off this list would never wake queries that observe it.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "HaveReadRecord","LiveReminder","NewsBookmark","SubcategoryBookmark","VideoBookmark","ListNews","CommentTable","SelectedNewsMood");
  }

  @Override
  public void clearAllTables() {
    // Room throws if this runs on the main thread (unless main-thread queries were allowed),
    // because deleting and vacuuming block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All eight deletes run in one transaction, so either every table is emptied or, if one
      // fails, none are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `HaveReadRecord`");
      _db.execSQL("DELETE FROM `LiveReminder`");
      _db.execSQL("DELETE FROM `NewsBookmark`");
      _db.execSQL("DELETE FROM `SubcategoryBookmark`");
      _db.execSQL("DELETE FROM `VideoBookmark`");
      _db.execSQL("DELETE FROM `ListNews`");
      _db.execSQL("DELETE FROM `CommentTable`");
      _db.execSQL("DELETE FROM `SelectedNewsMood`");
      super.setTransactionSuccessful();
    } finally {
      // These steps are in finally, so they run even when a delete throws. The transaction is
      // ended first, then the write-ahead log is checkpointed so the deletions reach the main
      // file, which VACUUM can then shrink.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the type converters its implementation needs, so Room can check
    // that they were supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(HaveReadDao.class, HaveReadDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LiveReminderDao.class, LiveReminderDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NewsBookmarkDao.class, NewsBookmarkDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SubcategoryBookmarkDao.class, SubcategoryBookmarkDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VideoBookmarkDao.class, VideoBookmarkDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ListNewsDao.class, ListNewsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CommentDao.class, CommentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SelectedNewsMoodDao.class, SelectedNewsMoodDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs or auto-migrations are declared, so both come back empty and schema
    // changes rely on the manual migrations passed to the builder.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public HaveReadDao haveReadDao() {
    // The first check skips locking once the DAO exists. The second check, inside
    // synchronized(this), stops two threads that both saw null from each creating an instance.
    if (_haveReadDao != null) {
      return _haveReadDao;
    } else {
      synchronized(this) {
        if(_haveReadDao == null) {
          _haveReadDao = new HaveReadDao_Impl(this);
        }
        return _haveReadDao;
      }
    }
  }

  /**
   * This and the following accessors repeat the pattern above. They all lock on the database
   * object, so creating one DAO briefly blocks the creation of any other.
   */
  @Override
  public LiveReminderDao liveReminderDao() {
    if (_liveReminderDao != null) {
      return _liveReminderDao;
    } else {
      synchronized(this) {
        if(_liveReminderDao == null) {
          _liveReminderDao = new LiveReminderDao_Impl(this);
        }
        return _liveReminderDao;
      }
    }
  }

  @Override
  public NewsBookmarkDao newsBookmarkDao() {
    if (_newsBookmarkDao != null) {
      return _newsBookmarkDao;
    } else {
      synchronized(this) {
        if(_newsBookmarkDao == null) {
          _newsBookmarkDao = new NewsBookmarkDao_Impl(this);
        }
        return _newsBookmarkDao;
      }
    }
  }

  @Override
  public SubcategoryBookmarkDao subcategoryBookmarkDao() {
    if (_subcategoryBookmarkDao != null) {
      return _subcategoryBookmarkDao;
    } else {
      synchronized(this) {
        if(_subcategoryBookmarkDao == null) {
          _subcategoryBookmarkDao = new SubcategoryBookmarkDao_Impl(this);
        }
        return _subcategoryBookmarkDao;
      }
    }
  }

  @Override
  public VideoBookmarkDao videoBookmarkDao() {
    if (_videoBookmarkDao != null) {
      return _videoBookmarkDao;
    } else {
      synchronized(this) {
        if(_videoBookmarkDao == null) {
          _videoBookmarkDao = new VideoBookmarkDao_Impl(this);
        }
        return _videoBookmarkDao;
      }
    }
  }

  @Override
  public ListNewsDao listNewsDao() {
    if (_listNewsDao != null) {
      return _listNewsDao;
    } else {
      synchronized(this) {
        if(_listNewsDao == null) {
          _listNewsDao = new ListNewsDao_Impl(this);
        }
        return _listNewsDao;
      }
    }
  }

  @Override
  public CommentDao commentDao() {
    if (_commentDao != null) {
      return _commentDao;
    } else {
      synchronized(this) {
        if(_commentDao == null) {
          _commentDao = new CommentDao_Impl(this);
        }
        return _commentDao;
      }
    }
  }

  @Override
  public SelectedNewsMoodDao selectedNewsMoodDao() {
    if (_selectedNewsMoodDao != null) {
      return _selectedNewsMoodDao;
    } else {
      synchronized(this) {
        if(_selectedNewsMoodDao == null) {
          _selectedNewsMoodDao = new SelectedNewsMoodDao_Impl(this);
        }
        return _selectedNewsMoodDao;
      }
    }
  }

  /*
   * The open-helper delegate lives in another package, so it reaches the database's protected
   * callbacks, connection and invalidation tracker through these accessors.
   */

  public static List<? extends RoomDatabase.Callback> getCreateCallbacks(EtDataBase_Impl db) {
    // All three hooks return the same mCallbacks list, so callbacks registered on the builder are
    // reached whether tables are being created, dropped or opened.
    return db.mCallbacks;
  }

  public static List<? extends RoomDatabase.Callback> getDropCallbacks(EtDataBase_Impl db) {
    return db.mCallbacks;
  }

  public static List<? extends RoomDatabase.Callback> getOpenCallbacks(EtDataBase_Impl db) {
    return db.mCallbacks;
  }

  public static void setDatabase(EtDataBase_Impl db, SupportSQLiteDatabase database) {
    // Stores the opened connection in mDatabase, which RoomDatabase consults to report whether it
    // is open.
    db.mDatabase = database;
  }

  public static void initInvalidationTracker(EtDataBase_Impl db, SupportSQLiteDatabase database) {
    // Hands the opened connection to the invalidation tracker so it can set up its change-tracking
    // state before observers are notified.
    db.internalInitInvalidationTracker(database);
  }
}
