package db.migration

import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Auto migration adapter.
 */
object AutoMigrations {

    /**
     * Default post-migration hook; performs no work.
     */
    @JvmStatic
    fun migrate(spec: AutoMigrationSpec?, db: SupportSQLiteDatabase) {
    }
}
