package app.migration

import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * A null spec is accepted, and the empty body runs nothing against db.
 */
object MigrationHelper {
    // No work to do after the migration; only the database is required
    @JvmStatic
    fun checkDatabase(spec: AutoMigrationSpec?, db: SupportSQLiteDatabase) {
    }
}
