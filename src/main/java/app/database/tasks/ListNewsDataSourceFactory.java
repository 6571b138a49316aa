/*
 * Gives the paging library a new ListNewsDataSource each time one is needed, for example after the
 * previous one was invalidated. Every source reuses the same query and the DAO's database, and
 * watches only the ListNews table.
 */
package app.database.tasks;

import androidx.paging.DataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import net.lantetix.phone.database.dao.ListNewsDao_Impl;

public final class ListNewsDataSourceFactory extends DataSource.Factory {
    public final ListNewsDao_Impl dao;
    public final RoomSQLiteQuery query;

    public ListNewsDataSourceFactory(ListNewsDao_Impl dao, RoomSQLiteQuery query) {
        super();
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final DataSource create() {
        RoomDatabase roomDatabase = dao.database;
        String[] tables = {"ListNews"};
        RoomSQLiteQuery query = this.query;
        return new ListNewsDataSource(roomDatabase, query, tables);
    }
}
