/*
 * Abstract base for Room migrations that passes both versions straight to Migration.
 */
package db.migrations

import androidx.room.migration.Migration

abstract class BaseMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion)
