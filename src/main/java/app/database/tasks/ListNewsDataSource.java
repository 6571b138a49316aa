/*
 * Turns pages of ListNews rows into ListNewsEntity objects for a paged list. The Room paging base
 * class runs the query one page at a time with a limit and offset, and hands each page's cursor to
 * convertRows. convertRows reads the seventeen columns by name into one entity per row. The table
 * names passed in decide which table changes make this source invalid, so that a fresh one gets
 * built.
 */
package app.database.tasks;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.List;

import net.lantetix.phone.database.entity.ListNewsEntity;

public final class ListNewsDataSource extends LimitOffsetDataSource {
    public ListNewsDataSource(RoomDatabase database, RoomSQLiteQuery query, String... tables) {
        // false reads pages outside a transaction; true registers the invalidation observer on the
        // given tables as soon as the source is built.
        super(database, query, false, true, tables);
    }

    @Override
    public final List convertRows(Cursor cursor) {
        // Column positions are resolved once per page rather than once per row. Each lookup throws
        // if the result lacks that column name, so the SQL must select every ListNews column.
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
        // Sized to the page's row count; a page with no rows yields an empty list, not null.
        ArrayList list = new ArrayList(cursor.getCount());
        while (cursor.moveToNext()) {
            int chsType = cursor.getInt(chsTypeIndex);
            long subMenuId = cursor.getLong(subMenuIdIndex);
            long listId = cursor.getLong(listIdIndex);
            int type = cursor.getInt(typeIndex);
            long id = cursor.getLong(idIndex);
            String title = cursor.getString(titleIndex);
            String img = cursor.getString(imgIndex);
            // SQLite has no boolean type, so flags come back as integers: 1 or any other nonzero
            // value gives true, and 0 gives false.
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
        return list;
    }
}
