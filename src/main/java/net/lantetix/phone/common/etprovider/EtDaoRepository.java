/*
 * Holds the app's single Room database, built on first request with the full chain of schema
 * migrations.
 */
package net.lantetix.phone.common.etprovider;

import android.content.Context;

import androidx.room.Room;
import androidx.room.migration.Migration;

import net.lantetix.phone.database.EtDataBase;
import net.lantetix.phone.database.EtDbMigration;

public class EtDaoRepository {
    public final static int BOOKMARK_NEWS = 1;
    public final static int BOOKMARK_VIDEO = 2;
    public final static int BOOKMARK_CHANNEL = 3;

    public static final int DB_VERSION = 13;

    public static volatile EtDataBase database;

    /**
     * Versions 9, 10 and 11 each step straight to 12, and 12 to 13 then applies. Room picks the
     * path from the installed version. No destructive fallback is set, so an installed version
     * with no path fails with an exception rather than dropping data.
     */
    public static Migration[] getMigrations() {
        return new Migration[]{EtDbMigration.INSTANCE.getMIGRATION_1_2(), EtDbMigration.INSTANCE.getMIGRATION_2_3(), EtDbMigration.INSTANCE.getMIGRATION_3_4(),
                EtDbMigration.INSTANCE.getMIGRATION_4_5(), EtDbMigration.INSTANCE.getMIGRATION_5_6(), EtDbMigration.INSTANCE.getMIGRATION_6_7(),
                EtDbMigration.INSTANCE.getMIGRATION_7_8(), EtDbMigration.INSTANCE.getMIGRATION_8_9(), EtDbMigration.INSTANCE.getMIGRATION_9_12(),
                EtDbMigration.INSTANCE.getMIGRATION_10_12(), EtDbMigration.INSTANCE.getMIGRATION_11_12(), EtDbMigration.INSTANCE.getMIGRATION_12_13(),};
    }

    /**
     * Synchronized so that concurrent first calls build only one instance. Later calls return that
     * instance and ignore their context.
     */
    synchronized public static EtDataBase getInstance(Context context) {
        if (database == null) {
            database = Room.databaseBuilder(context, EtDataBase.class, "LanteTix_phone.db").addMigrations(getMigrations()).build();

        }
        return database;
    }
}
