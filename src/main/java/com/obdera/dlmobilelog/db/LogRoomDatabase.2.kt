package com.obdera.dlmobilelog.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Versions 1 and 2 share the same schema, so this migration runs no SQL.
 */
val MIGRATION_1_2 = object: Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // 版本1到2无需修改表结构
    }
}
