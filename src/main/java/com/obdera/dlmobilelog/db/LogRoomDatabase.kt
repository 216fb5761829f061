package com.obdera.dlmobilelog.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [LogMessage::class], version = 1, exportSchema = false )
abstract class LogRoomDatabase : RoomDatabase() {
    abstract fun getLogMessageDao(): LogMessageDao

    companion object {
        @Volatile
        private var INSTANCE: LogRoomDatabase? = null

        /**
         * Returns the shared instance without locking once it is set. Uses the application context
         * so no activity is held. Main-thread queries are allowed, so DAO calls may run on the UI
         * thread.
         */
        @JvmStatic
        fun getDatabase(context: Context): LogRoomDatabase {
            val database = INSTANCE
            if (database != null) {
                return database
            }
            synchronized(this) {
                INSTANCE?.let { return it }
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
