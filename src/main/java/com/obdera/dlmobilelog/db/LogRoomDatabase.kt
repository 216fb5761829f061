/*
 * Provides one lazily built Room database holding log_mobile_table at version 1, shared by every
 * caller of getDatabase.
 */
package com.obdera.dlmobilelog.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Database(entities = [LogMessage::class], version = 1, exportSchema = false )
abstract class LogRoomDatabase : RoomDatabase() {
    abstract fun getLogMessageDao(): LogMessageDao

    companion object {
        @Volatile
        private var INSTANCE: LogRoomDatabase? = null

        @JvmStatic
        fun getDatabase(context: Context): LogRoomDatabase {
            // Reads the volatile field first without locking; the synchronized re-check stops two
            // racing threads from each building a database.
            val database = INSTANCE
            if (database != null) {
                return database
            }
            synchronized(this) {
                INSTANCE?.let { return it }
                // Uses the application context so the singleton does not hold the caller's
                // context, and allows main-thread queries because the DAO calls run synchronously.
                val newDatabase = Room.databaseBuilder(
                    context.applicationContext,
                    LogRoomDatabase::class.java, "log_mobile_database.db"
                ).allowMainThreadQueries().build()
                INSTANCE = newDatabase
                return newDatabase
            }
        }
    }
}

val MIGRATION_1_2 = object: Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // 版本1到2无需修改表结构
    }
}
