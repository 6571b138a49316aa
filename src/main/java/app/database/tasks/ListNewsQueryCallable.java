/*
 * Runs one ListNews query when called and returns a single entity, a single integer or a list of
 * entities, depending on kind. call handles kind 0 inline, sends kinds 1 and 2 to fetchInteger and
 * sends the rest to fetchList; both helpers switch on kind again. Each path opens a cursor through
 * DBUtil, reads it, and closes it in a finally block. Kinds 0 and 3 release the query after
 * running, so call those only once; kinds 1, 2 and 4 keep it until finalize, so they can run the
 * same query again.
 */
package app.database.tasks;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import net.lantetix.phone.database.dao.ListNewsDao_Impl;
import net.lantetix.phone.database.entity.ListNewsEntity;

public final class ListNewsQueryCallable implements Callable {
    // 0 reads a single entity, 1 and 2 read an integer, 3 and above read a list
    public final int kind;
    /**
     * Supplies the database the query runs against.
     */
    public final ListNewsDao_Impl dao;
    /**
     * Holds the SQL and its bound arguments. After release it goes back to Room's shared pool and
     * must not be used again.
     */
    public final RoomSQLiteQuery query;

    public ListNewsQueryCallable(ListNewsDao_Impl dao, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        // kind is fixed at construction, so each callable always takes the same branch.
        switch (kind) {
            case 0:
                RoomDatabase roomDatabase = dao.database;
                RoomSQLiteQuery query = this.query;
                // false asks DBUtil not to copy the cursor into memory first, and null passes no
                // cancellation signal.
                Cursor cursor = DBUtil.query(roomDatabase, query, false, null);
                ListNewsEntity entity;
                try {
                    // Every column index is resolved before the row check, so a missing column
                    // throws even when the query returns no rows.
                    int chsTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chs_type");
                    int subMenuIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "submenu_id");
                    int listIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "list_id");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int imgIndex = CursorUtil.getColumnIndexOrThrow(cursor, "img");
                    int isAdultIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_adult");
                    int isVideoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_video");
                    int publishTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publish_time");
                    int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
                    int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                    int dataTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data_type");
                    int videoTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "video_type");
                    int playTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "play_time");
                    int picsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pics");
                    int topMoodListIndex = CursorUtil.getColumnIndexOrThrow(cursor, "top_mood_list");
                    // Only the first row is read and extra rows are ignored. No rows gives null
                    // instead of an exception, unlike fetchInteger.
                    if (cursor.moveToFirst()) {
                        int chsType = cursor.getInt(chsTypeIndex);
                        long subMenuId = cursor.getLong(subMenuIdIndex);
                        long listId = cursor.getLong(listIdIndex);
                        int type = cursor.getInt(typeIndex);
                        long id = cursor.getLong(idIndex);
                        String title = cursor.getString(titleIndex);
                        String img = cursor.getString(imgIndex);
                        boolean isAdult = cursor.getInt(isAdultIndex) != 0;
                        boolean isVideo = cursor.getInt(isVideoIndex) != 0;
                        long publishTime = cursor.getLong(publishTimeIndex);
                        long createTime = cursor.getLong(createTimeIndex);
                        int position = cursor.getInt(positionIndex);
                        int dataType = cursor.getInt(dataTypeIndex);
                        int videoType = cursor.getInt(videoTypeIndex);
                        long playTime = cursor.getLong(playTimeIndex);
                        int pics = cursor.getInt(picsIndex);
                        String topMoodList = cursor.getString(topMoodListIndex);
                        // Constructor arguments follow the column order read above. A reordering
                        // here swaps fields without any error when the types match.
                        entity = new ListNewsEntity(chsType, subMenuId, listId, type, id, title, img, isAdult, isVideo, publishTime, createTime, position, dataType, videoType, playTime, pics, topMoodList);
                    } else {
                        entity = null;
                    }
                } finally {
                    // finally runs even when a column lookup throws, so kind 0 always gives up its
                    // query after one call.
                    cursor.close();
                    query.release();
                }
                return entity;
            case 1:
                // Kinds 1 and 2 reach identical code in fetchInteger, and finalize treats them
                // alike.
                return this.fetchInteger();
            case 2:
                return this.fetchInteger();
            case 3:
                // Kind 3 releases its query after reading. Kind 4 and above share the default
                // branch, which does not.
                return this.fetchList();
            default:
                return this.fetchList();
        }
    }

    /**
     * Reads column 0 of the first row as an Integer. A first row holding 7 returns 7, while no
     * rows or a NULL in that column leaves integer null and throws EmptyResultSetException.
     */
    public final Integer fetchInteger() {
        int kind = this.kind;
        Integer integer = null;
        RoomSQLiteQuery query = this.query;
        ListNewsDao_Impl dao = this.dao;
        switch (kind) {
            case 1:
                // The cursor is closed here but the query is not released, so the callable can be
                // called again.
                Cursor cursor = DBUtil.query(dao.database, query, false, null);
                try {
                    if (cursor.moveToFirst()) {
                        // Checking isNull first matters because getInt would turn a NULL into 0
                        // and hide the empty case.
                        if (!cursor.isNull(0)) {
                            integer = cursor.getInt(0);
                        }
                    }
                    if (integer == null) {
                        // The message carries the exact SQL text of the query that found nothing.
                        throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
                    }
                    return integer;
                } finally {
                    cursor.close();
                }
            default:
                // Same steps as kind 1, for kind 2 and any other value that reaches this method.
                Cursor cursor2 = DBUtil.query(dao.database, query, false, null);
                try {
                    if (cursor2.moveToFirst()) {
                        if (!cursor2.isNull(0)) {
                            integer = cursor2.getInt(0);
                        }
                    }
                    if (integer == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
                    }
                    return integer;
                } finally {
                    cursor2.close();
                }
        }
    }

    // queries that are not released right after running are released here
    @Override
    public final void finalize() throws Throwable {
        // Kinds 0 and 3 already released their query in call, so they are not released again here;
        // they fall through to the superclass finalize.
        int kind = this.kind;
        RoomSQLiteQuery query = this.query;
        switch (kind) {
            case 1:
                query.release();
                return;
            case 2:
                query.release();
                return;
            case 4:
                query.release();
                return;
            default:
                super.finalize();
                return;
        }
    }

    /**
     * Builds a list of every row, one ListNewsEntity each, in cursor order; an empty result gives
     * an empty list.
     */
    public final ArrayList fetchList() {
        int kind = this.kind;
        RoomSQLiteQuery query = this.query;
        ListNewsDao_Impl dao = this.dao;
        switch (kind) {
            case 3:
                Cursor cursor = DBUtil.query(dao.database, query, false, null);
                try {
                    // Indices are fetched once before the loop. Each lookup throws
                    // IllegalArgumentException if the column name is absent.
                    int chsTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chs_type");
                    int subMenuIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "submenu_id");
                    int listIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "list_id");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int imgIndex = CursorUtil.getColumnIndexOrThrow(cursor, "img");
                    int isAdultIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_adult");
                    int isVideoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_video");
                    int publishTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publish_time");
                    int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
                    int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                    int dataTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data_type");
                    int videoTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "video_type");
                    int playTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "play_time");
                    int picsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pics");
                    int topMoodListIndex = CursorUtil.getColumnIndexOrThrow(cursor, "top_mood_list");
                    // getCount sizes the list up front. moveToNext starts from before the first
                    // row, so the loop visits each row once.
                    ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        int chsType = cursor.getInt(chsTypeIndex);
                        long subMenuId = cursor.getLong(subMenuIdIndex);
                        long listId = cursor.getLong(listIdIndex);
                        int type = cursor.getInt(typeIndex);
                        long id = cursor.getLong(idIndex);
                        String title = cursor.getString(titleIndex);
                        String img = cursor.getString(imgIndex);
                        // A stored 1 becomes true and 0 becomes false; any nonzero integer counts
                        // as true.
                        boolean isAdult = cursor.getInt(isAdultIndex) != 0;
                        boolean isVideo = cursor.getInt(isVideoIndex) != 0;
                        long publishTime = cursor.getLong(publishTimeIndex);
                        long createTime = cursor.getLong(createTimeIndex);
                        int position = cursor.getInt(positionIndex);
                        int dataType = cursor.getInt(dataTypeIndex);
                        int videoType = cursor.getInt(videoTypeIndex);
                        long playTime = cursor.getLong(playTimeIndex);
                        int pics = cursor.getInt(picsIndex);
                        String topMoodList = cursor.getString(topMoodListIndex);
                        list.add(new ListNewsEntity(chsType, subMenuId, listId, type, id, title, img, isAdult, isVideo, publishTime, createTime, position, dataType, videoType, playTime, pics, topMoodList));
                    }
                    // The rows are already copied into entities when this returns, so closing the
                    // cursor and releasing the query in finally does not affect the list.
                    return list;
                } finally {
                    cursor.close();
                    // Released after the first run, so a kind 3 callable must not be called twice.
                    query.release();
                }
            default:
                // Kind 4 and higher use the same mapping as kind 3, but the query stays held, so
                // repeated calls re-run it.
                Cursor cursor2 = DBUtil.query(dao.database, query, false, null);
                try {
                    int chsTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "chs_type");
                    int subMenuIdIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "submenu_id");
                    int listIdIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "list_id");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "type");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "id");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "title");
                    int imgIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "img");
                    int isAdultIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "is_adult");
                    int isVideoIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "is_video");
                    int publishTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "publish_time");
                    int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "create_time");
                    int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "position");
                    int dataTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "data_type");
                    int videoTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "video_type");
                    int playTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "play_time");
                    int picsIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "pics");
                    int topMoodListIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "top_mood_list");
                    ArrayList list = new ArrayList(cursor2.getCount());
                    while (cursor2.moveToNext()) {
                        int chsType = cursor2.getInt(chsTypeIndex);
                        long subMenuId = cursor2.getLong(subMenuIdIndex);
                        long listId = cursor2.getLong(listIdIndex);
                        int type = cursor2.getInt(typeIndex);
                        long id = cursor2.getLong(idIndex);
                        String title = cursor2.getString(titleIndex);
                        String img = cursor2.getString(imgIndex);
                        boolean isAdult = cursor2.getInt(isAdultIndex) != 0;
                        boolean isVideo = cursor2.getInt(isVideoIndex) != 0;
                        long publishTime = cursor2.getLong(publishTimeIndex);
                        long createTime = cursor2.getLong(createTimeIndex);
                        int position = cursor2.getInt(positionIndex);
                        int dataType = cursor2.getInt(dataTypeIndex);
                        int videoType = cursor2.getInt(videoTypeIndex);
                        long playTime = cursor2.getLong(playTimeIndex);
                        int pics = cursor2.getInt(picsIndex);
                        String topMoodList = cursor2.getString(topMoodListIndex);
                        list.add(new ListNewsEntity(chsType, subMenuId, listId, type, id, title, img, isAdult, isVideo, publishTime, createTime, position, dataType, videoType, playTime, pics, topMoodList));
                    }
                    return list;
                } finally {
                    // Only the cursor is closed here; for kind 4, finalize releases the query
                    // later.
                    cursor2.close();
                }
        }
    }
}
