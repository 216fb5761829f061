/*
 * Declares the synchronous Room calls that insert, list and delete log rows, matching on the
 * logType column.
 */
package com.obdera.dlmobilelog.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface LogMessageDao {
    /**
     * A row with an existing _id replaces the old one, while rows with _id 0 get a new key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLogMessage(mLogMessage: LogMessage)

    /**
     * 根据手机日志类型 查询
     */
    @Query("SELECT * FROM log_mobile_table WHERE logType = :logType")
    fun getLogMessageListByLogType(logType: String): List<LogMessage>

    @Query("DELETE FROM log_mobile_table WHERE logType = :logType")
    fun delLogMessageByLogType( logType: String)

}
