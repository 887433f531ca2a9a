/*
 * Room migration from schema version 2 to 3: it adds a non-null _enqueue_action column to requests
 * and fills existing rows with REPLACE_EXISTING's value.
 */
package db.migrations

import androidx.sqlite.db.SupportSQLiteDatabase
import com.drarotor.util.fetch2.EnqueueAction

class AddEnqueueActionMigration : BaseMigration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE 'requests' ADD COLUMN '_enqueue_action' INTEGER NOT NULL DEFAULT "
                + EnqueueAction.REPLACE_EXISTING.value)
    }
}
