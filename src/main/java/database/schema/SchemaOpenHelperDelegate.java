/*
 * Describes to Room's open helper the eight tables of a local SQLite database at schema version
 * 13: how to create them, how to drop them, and how to check an existing file against the expected
 * layout. RoomOpenHelper picks the hook: createAllTables then onCreate for a new file,
 * dropAllTables on a destructive fallback, onPreMigrate before migrations, onValidateSchema to
 * check the migrated result, and onOpen on each opened connection. The only shared state is the
 * EtDataBase_Impl held in db, through whose static helpers the hooks reach the registered
 * RoomDatabase callbacks and attach the opened connection. The CREATE statements and the TableInfo
 * descriptions in onValidateSchema must state the same columns, types, nullability and primary key
 * order, or validation fails.
 */
package database.schema;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import net.lantetix.phone.database.EtDataBase_Impl;

/**
 * Holds no table state of its own; each method acts only on the SupportSQLiteDatabase that
 * RoomOpenHelper passes in, plus the callbacks reached through db.
 */
public final class SchemaOpenHelperDelegate extends RoomOpenHelper.Delegate {
  public SchemaOpenHelperDelegate(final EtDataBase_Impl db) {
    // 13 is the schema version handed to RoomOpenHelper.Delegate; the open helper compares it with
    // the version stored in the file to decide between create, upgrade or downgrade, so table
    // changes need a matching version change and migration.
    super(13);
    this.db = db;
  }

  /**
   * Kept only so the lifecycle hooks can hand it to EtDataBase_Impl's static helpers; it is final,
   * so one delegate always serves the same database object.
   */
  public final EtDataBase_Impl db;

  /**
   * Runs on a fresh file before onCreate, and again after dropAllTables in a destructive fallback.
   */
  @Override
  public final void createAllTables(final SupportSQLiteDatabase _db) {
    // Each statement uses IF NOT EXISTS, so tables already present are skipped rather than failing
    // the whole create. HaveReadRecord's key is composite in the order cid, type, id, which
    // onValidateSchema repeats as key positions 1, 2 and 3.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `HaveReadRecord` (`id` INTEGER NOT NULL, `cid` INTEGER NOT NULL, `type` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, PRIMARY KEY(`cid`, `type`, `id`))");
    _db.execSQL("CREATE TABLE IF NOT EXISTS `LiveReminder` (`id` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `title` TEXT NOT NULL, `create_time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    _db.execSQL("CREATE TABLE IF NOT EXISTS `NewsBookmark` (`type` INTEGER NOT NULL, `id` INTEGER NOT NULL, `title` TEXT NOT NULL, `img` TEXT NOT NULL, `is_adult` INTEGER NOT NULL, `has_video` INTEGER NOT NULL, `publish_time` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `favorite_id` INTEGER NOT NULL, PRIMARY KEY(`type`, `id`))");
    _db.execSQL("CREATE TABLE IF NOT EXISTS `SubcategoryBookmark` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `url` TEXT NOT NULL, `icon` TEXT NOT NULL, `update_time` INTEGER NOT NULL, `video_update_time` INTEGER NOT NULL, `img` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `favorite_id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    _db.execSQL("CREATE TABLE IF NOT EXISTS `VideoBookmark` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `img` TEXT NOT NULL, `is_adult` INTEGER NOT NULL, `publish_time` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `favorite_id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    // ListNews has the widest key: six columns in the order chs_type, submenu_id, type, id,
    // position, list_id, so a row is unique only on that whole combination and the same item may
    // appear at several positions or lists.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `ListNews` (`chs_type` INTEGER NOT NULL, `submenu_id` INTEGER NOT NULL, `list_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `id` INTEGER NOT NULL, `title` TEXT NOT NULL, `img` TEXT NOT NULL, `is_adult` INTEGER NOT NULL, `is_video` INTEGER NOT NULL, `publish_time` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `position` INTEGER NOT NULL, `data_type` INTEGER NOT NULL, `video_type` INTEGER NOT NULL, `play_time` INTEGER NOT NULL, `pics` INTEGER NOT NULL, `top_mood_list` TEXT NOT NULL, PRIMARY KEY(`chs_type`, `submenu_id`, `type`, `id`, `position`, `list_id`))");
    // main_id is the only column across all eight tables declared without NOT NULL;
    // onValidateSchema expects exactly that, so adding NOT NULL here alone would fail validation.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `CommentTable` (`id` TEXT NOT NULL, `mid` TEXT NOT NULL, `user_name` TEXT NOT NULL, `user_image_url` TEXT NOT NULL, `content` TEXT NOT NULL, `date` INTEGER NOT NULL, `reply_count` INTEGER NOT NULL, `like_count` INTEGER NOT NULL, `is_hidden` INTEGER NOT NULL, `is_pinned` INTEGER NOT NULL, `is_editor` INTEGER NOT NULL, `main_id` TEXT, `main_position` INTEGER NOT NULL, `sub_position` INTEGER NOT NULL, `is_mocked` INTEGER NOT NULL, `session` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    _db.execSQL("CREATE TABLE IF NOT EXISTS `SelectedNewsMood` (`id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `selected_mood_id` TEXT NOT NULL, `update_time` INTEGER NOT NULL, PRIMARY KEY(`id`, `type`))");
    // room_master_table is not dropped by dropAllTables, so it survives a destructive fallback and
    // is simply overwritten by the next statement.
    _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    // The fixed id 42 with INSERT OR REPLACE keeps a single row however often this runs.
    // RoomOpenHelper reads this identity hash back on open to detect a schema that changed without
    // a version change, so it has to change together with the table definitions.
    _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4609d675cc8f46b33a7f3956725af39b')");
  }

  /**
   * Drops only the eight entity tables, then tells callbacks that data was discarded; the
   * callbacks run after the drops, so they see the emptied schema.
   */
  @Override
  public final void dropAllTables(final SupportSQLiteDatabase _db) {
    _db.execSQL("DROP TABLE IF EXISTS `HaveReadRecord`");
    _db.execSQL("DROP TABLE IF EXISTS `LiveReminder`");
    _db.execSQL("DROP TABLE IF EXISTS `NewsBookmark`");
    _db.execSQL("DROP TABLE IF EXISTS `SubcategoryBookmark`");
    _db.execSQL("DROP TABLE IF EXISTS `VideoBookmark`");
    _db.execSQL("DROP TABLE IF EXISTS `ListNews`");
    _db.execSQL("DROP TABLE IF EXISTS `CommentTable`");
    _db.execSQL("DROP TABLE IF EXISTS `SelectedNewsMood`");
    // The helper may return null when no callbacks are registered, which the check below tolerates
    // by doing nothing.
    final List<? extends RoomDatabase.Callback> _callbacks = EtDataBase_Impl.getDropCallbacks(db);
    if (_callbacks != null) {
      for (RoomDatabase.Callback _callback : _callbacks) {
        _callback.onDestructiveMigration(_db);
      }
    }
  }

  /**
   * RoomOpenHelper calls this after createAllTables, so create callbacks already find every table
   * in place; the delegate itself adds no rows.
   */
  @Override
  public final void onCreate(final SupportSQLiteDatabase _db) {
    final List<? extends RoomDatabase.Callback> _callbacks = EtDataBase_Impl.getCreateCallbacks(db);
    if (_callbacks != null) {
      for (RoomDatabase.Callback _callback : _callbacks) {
        _callback.onCreate(_db);
      }
    }
  }

  @Override
  public final void onOpen(final SupportSQLiteDatabase _db) {
    // The opened connection is attached to the database object first, so the invalidation tracker
    // and the open callbacks that follow work against this connection rather than an unset one.
    EtDataBase_Impl.setDatabase(db, _db);
    // Tracker setup comes before the callbacks, so writes a callback makes on open can already be
    // observed by the tracker.
    EtDataBase_Impl.initInvalidationTracker(db, _db);
    // Open callbacks run on every open, not just the first, so they must tolerate running
    // repeatedly on an existing file.
    final List<? extends RoomDatabase.Callback> _callbacks = EtDataBase_Impl.getOpenCallbacks(db);
    if (_callbacks != null) {
      for (RoomDatabase.Callback _callback : _callbacks) {
        _callback.onOpen(_db);
      }
    }
  }

  /**
   * Runs before any migration step touches the tables.
   */
  @Override
  public final void onPreMigrate(final SupportSQLiteDatabase _db) {
    // Removes the triggers Room uses to keep FTS content tables in sync, so migrations can alter
    // or drop tables without those triggers getting in the way.
    DBUtil.dropFtsSyncTriggers(_db);
  }

  /**
   * No extra work follows migrations; the check of their result is left to onValidateSchema.
   */
  @Override
  public final void onPostMigrate(final SupportSQLiteDatabase _db) {
  }

  /**
   * For each table in a fixed order it builds the expected TableInfo, reads the actual one from
   * the file and compares them. The first mismatch returns immediately, so when several tables
   * differ only the earliest in this order is reported. A true result comes back only after all
   * eight match.
   */
  @Override
  public final RoomOpenHelper.ValidationResult onValidateSchema(
      final SupportSQLiteDatabase _db) {
    // Initial capacity equals the column count, here 4, so the map holds every column without
    // resizing.
    final HashMap<String, TableInfo.Column> _columnsHaveReadRecord = new HashMap<String, TableInfo.Column>(4);
    // Column arguments are name, declared type, not-null flag, 1-based primary key position (0
    // means not in the key), default value and origin. id gets 3 because the key is (cid, type,
    // id); create_time gets 0.
    _columnsHaveReadRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsHaveReadRecord.put("cid", new TableInfo.Column("cid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsHaveReadRecord.put("type", new TableInfo.Column("type", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsHaveReadRecord.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    // Both sets are empty, so the table must carry no foreign keys and no indices to match.
    final HashSet<TableInfo.ForeignKey> _foreignKeysHaveReadRecord = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesHaveReadRecord = new HashSet<TableInfo.Index>(0);
    // Expected description, built from the map and sets above; the map is keyed by column name, so
    // insertion order does not affect the comparison.
    final TableInfo _infoHaveReadRecord = new TableInfo("HaveReadRecord", _columnsHaveReadRecord, _foreignKeysHaveReadRecord, _indicesHaveReadRecord);
    // TableInfo.read queries SQLite for the live table's columns, foreign keys and indices; a
    // missing table yields no columns and so fails the comparison below.
    final TableInfo _existingHaveReadRecord = TableInfo.read(_db, "HaveReadRecord");
    // equals compares name, columns, foreign keys and indices, so a changed type, nullability or
    // key position in any single column is enough to fail.
    if (! _infoHaveReadRecord.equals(_existingHaveReadRecord)) {
      // The message names the table and the entity class it maps, then prints the expected and
      // found descriptions; RoomOpenHelper turns a false result into a thrown error carrying this
      // text.
      return new RoomOpenHelper.ValidationResult(false, "HaveReadRecord(net.lantetix.phone.database.entity.HaveReadEntity).\n"
              + " Expected:\n" + _infoHaveReadRecord + "\n"
              + " Found:\n" + _existingHaveReadRecord);
    }
    // LiveReminder has a single-column key, so id is at position 1 and the other four columns at
    // 0.
    final HashMap<String, TableInfo.Column> _columnsLiveReminder = new HashMap<String, TableInfo.Column>(5);
    _columnsLiveReminder.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsLiveReminder.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsLiveReminder.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsLiveReminder.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsLiveReminder.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysLiveReminder = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesLiveReminder = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoLiveReminder = new TableInfo("LiveReminder", _columnsLiveReminder, _foreignKeysLiveReminder, _indicesLiveReminder);
    final TableInfo _existingLiveReminder = TableInfo.read(_db, "LiveReminder");
    if (! _infoLiveReminder.equals(_existingLiveReminder)) {
      return new RoomOpenHelper.ValidationResult(false, "LiveReminder(net.lantetix.phone.database.entity.LiveReminderEntity).\n"
              + " Expected:\n" + _infoLiveReminder + "\n"
              + " Found:\n" + _existingLiveReminder);
    }
    // NewsBookmark's key is (type, id), so type is position 1 and id position 2; swapping them
    // would fail against a table created by createAllTables.
    final HashMap<String, TableInfo.Column> _columnsNewsBookmark = new HashMap<String, TableInfo.Column>(9);
    _columnsNewsBookmark.put("type", new TableInfo.Column("type", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsNewsBookmark.put("id", new TableInfo.Column("id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsNewsBookmark.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsNewsBookmark.put("img", new TableInfo.Column("img", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsNewsBookmark.put("is_adult", new TableInfo.Column("is_adult", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsNewsBookmark.put("has_video", new TableInfo.Column("has_video", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsNewsBookmark.put("publish_time", new TableInfo.Column("publish_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsNewsBookmark.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsNewsBookmark.put("favorite_id", new TableInfo.Column("favorite_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysNewsBookmark = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesNewsBookmark = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoNewsBookmark = new TableInfo("NewsBookmark", _columnsNewsBookmark, _foreignKeysNewsBookmark, _indicesNewsBookmark);
    final TableInfo _existingNewsBookmark = TableInfo.read(_db, "NewsBookmark");
    if (! _infoNewsBookmark.equals(_existingNewsBookmark)) {
      return new RoomOpenHelper.ValidationResult(false, "NewsBookmark(net.lantetix.phone.database.entity.NewsBookmarkEntity).\n"
              + " Expected:\n" + _infoNewsBookmark + "\n"
              + " Found:\n" + _existingNewsBookmark);
    }
    // Capacity 10 for SubcategoryBookmark's ten columns; only id is in the key.
    final HashMap<String, TableInfo.Column> _columnsSubcategoryBookmark = new HashMap<String, TableInfo.Column>(10);
    _columnsSubcategoryBookmark.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSubcategoryBookmark.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSubcategoryBookmark.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSubcategoryBookmark.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSubcategoryBookmark.put("icon", new TableInfo.Column("icon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSubcategoryBookmark.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSubcategoryBookmark.put("video_update_time", new TableInfo.Column("video_update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSubcategoryBookmark.put("img", new TableInfo.Column("img", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSubcategoryBookmark.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSubcategoryBookmark.put("favorite_id", new TableInfo.Column("favorite_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysSubcategoryBookmark = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesSubcategoryBookmark = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoSubcategoryBookmark = new TableInfo("SubcategoryBookmark", _columnsSubcategoryBookmark, _foreignKeysSubcategoryBookmark, _indicesSubcategoryBookmark);
    final TableInfo _existingSubcategoryBookmark = TableInfo.read(_db, "SubcategoryBookmark");
    if (! _infoSubcategoryBookmark.equals(_existingSubcategoryBookmark)) {
      return new RoomOpenHelper.ValidationResult(false, "SubcategoryBookmark(net.lantetix.phone.database.entity.SubcategoryBookmarkEntity).\n"
              + " Expected:\n" + _infoSubcategoryBookmark + "\n"
              + " Found:\n" + _existingSubcategoryBookmark);
    }
    // VideoBookmark's seven columns, keyed on id alone, unlike NewsBookmark, which also keys on
    // type.
    final HashMap<String, TableInfo.Column> _columnsVideoBookmark = new HashMap<String, TableInfo.Column>(7);
    _columnsVideoBookmark.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsVideoBookmark.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsVideoBookmark.put("img", new TableInfo.Column("img", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsVideoBookmark.put("is_adult", new TableInfo.Column("is_adult", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsVideoBookmark.put("publish_time", new TableInfo.Column("publish_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsVideoBookmark.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsVideoBookmark.put("favorite_id", new TableInfo.Column("favorite_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysVideoBookmark = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesVideoBookmark = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoVideoBookmark = new TableInfo("VideoBookmark", _columnsVideoBookmark, _foreignKeysVideoBookmark, _indicesVideoBookmark);
    final TableInfo _existingVideoBookmark = TableInfo.read(_db, "VideoBookmark");
    if (! _infoVideoBookmark.equals(_existingVideoBookmark)) {
      return new RoomOpenHelper.ValidationResult(false, "VideoBookmark(net.lantetix.phone.database.entity.VideoBookmarkEntity).\n"
              + " Expected:\n" + _infoVideoBookmark + "\n"
              + " Found:\n" + _existingVideoBookmark);
    }
    // ListNews puts 17 columns here, matching its CREATE statement.
    final HashMap<String, TableInfo.Column> _columnsListNews = new HashMap<String, TableInfo.Column>(17);
    // Key positions follow the PRIMARY KEY clause, not column order: list_id is the third column
    // but is sixth in the key, so it gets 6, while position, the twelfth column, gets 5.
    _columnsListNews.put("chs_type", new TableInfo.Column("chs_type", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListNews.put("submenu_id", new TableInfo.Column("submenu_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListNews.put("list_id", new TableInfo.Column("list_id", "INTEGER", true, 6, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListNews.put("type", new TableInfo.Column("type", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListNews.put("id", new TableInfo.Column("id", "INTEGER", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListNews.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListNews.put("img", new TableInfo.Column("img", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListNews.put("is_adult", new TableInfo.Column("is_adult", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListNews.put("is_video", new TableInfo.Column("is_video", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListNews.put("publish_time", new TableInfo.Column("publish_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListNews.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListNews.put("position", new TableInfo.Column("position", "INTEGER", true, 5, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListNews.put("data_type", new TableInfo.Column("data_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListNews.put("video_type", new TableInfo.Column("video_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListNews.put("play_time", new TableInfo.Column("play_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListNews.put("pics", new TableInfo.Column("pics", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsListNews.put("top_mood_list", new TableInfo.Column("top_mood_list", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysListNews = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesListNews = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoListNews = new TableInfo("ListNews", _columnsListNews, _foreignKeysListNews, _indicesListNews);
    final TableInfo _existingListNews = TableInfo.read(_db, "ListNews");
    if (! _infoListNews.equals(_existingListNews)) {
      return new RoomOpenHelper.ValidationResult(false, "ListNews(net.lantetix.phone.database.entity.ListNewsEntity).\n"
              + " Expected:\n" + _infoListNews + "\n"
              + " Found:\n" + _existingListNews);
    }
    // CommentTable is the only table keyed on a TEXT column, id at position 1.
    final HashMap<String, TableInfo.Column> _columnsCommentTable = new HashMap<String, TableInfo.Column>(16);
    _columnsCommentTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCommentTable.put("mid", new TableInfo.Column("mid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCommentTable.put("user_name", new TableInfo.Column("user_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCommentTable.put("user_image_url", new TableInfo.Column("user_image_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCommentTable.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCommentTable.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCommentTable.put("reply_count", new TableInfo.Column("reply_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCommentTable.put("like_count", new TableInfo.Column("like_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCommentTable.put("is_hidden", new TableInfo.Column("is_hidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCommentTable.put("is_pinned", new TableInfo.Column("is_pinned", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCommentTable.put("is_editor", new TableInfo.Column("is_editor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    // The single nullable column; notNull false matches main_id having no NOT NULL in
    // createAllTables.
    _columnsCommentTable.put("main_id", new TableInfo.Column("main_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCommentTable.put("main_position", new TableInfo.Column("main_position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCommentTable.put("sub_position", new TableInfo.Column("sub_position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCommentTable.put("is_mocked", new TableInfo.Column("is_mocked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCommentTable.put("session", new TableInfo.Column("session", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysCommentTable = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesCommentTable = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoCommentTable = new TableInfo("CommentTable", _columnsCommentTable, _foreignKeysCommentTable, _indicesCommentTable);
    final TableInfo _existingCommentTable = TableInfo.read(_db, "CommentTable");
    if (! _infoCommentTable.equals(_existingCommentTable)) {
      return new RoomOpenHelper.ValidationResult(false, "CommentTable(net.lantetix.phone.database.entity.CommentEntity).\n"
              + " Expected:\n" + _infoCommentTable + "\n"
              + " Found:\n" + _existingCommentTable);
    }
    // SelectedNewsMood is keyed on (id, type), so the same id can have one selected mood per type.
    final HashMap<String, TableInfo.Column> _columnsSelectedNewsMood = new HashMap<String, TableInfo.Column>(4);
    _columnsSelectedNewsMood.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSelectedNewsMood.put("type", new TableInfo.Column("type", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSelectedNewsMood.put("selected_mood_id", new TableInfo.Column("selected_mood_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSelectedNewsMood.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysSelectedNewsMood = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesSelectedNewsMood = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoSelectedNewsMood = new TableInfo("SelectedNewsMood", _columnsSelectedNewsMood, _foreignKeysSelectedNewsMood, _indicesSelectedNewsMood);
    final TableInfo _existingSelectedNewsMood = TableInfo.read(_db, "SelectedNewsMood");
    if (! _infoSelectedNewsMood.equals(_existingSelectedNewsMood)) {
      return new RoomOpenHelper.ValidationResult(false, "SelectedNewsMood(net.lantetix.phone.database.entity.SelectedNewsMoodEntity).\n"
              + " Expected:\n" + _infoSelectedNewsMood + "\n"
              + " Found:\n" + _existingSelectedNewsMood);
    }
    // Reached only when all eight tables matched; the message is null because there is nothing to
    // report.
    return new RoomOpenHelper.ValidationResult(true, null);
  }
}
