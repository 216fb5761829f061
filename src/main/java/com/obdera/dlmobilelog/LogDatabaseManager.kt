/*
 * Stores, reads and deletes network error log rows by log type through the shared Room database.
 * The two trace methods run on the IO dispatcher: each resolves the URL's host and that host's IP,
 * then subscribes to the local IP stream from DlLocalMsgManager. Each value the stream emits, or
 * an error (which uses an empty local IP), builds a row through saveLogMessage, inserts it and
 * then calls onSaved. The read, delete and count calls run synchronously on the caller's thread.
 */
package com.obdera.dlmobilelog

import android.content.Context
import app.util2.StringUtils
import com.obdera.dlmobilelog.db.LogMessage
import com.obdera.dlmobilelog.db.LogRoomDatabase
import com.obdera.dlmobilelog.util.LogTypeUtil
import com.obdera.dlmobilelog.util.PingUtil
import io.reactivex.functions.Consumer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object LogDatabaseManager {
    /**
     * Returns every stored row whose logType exactly equals the argument, such as "de" or "ve" as
     * written by the trace methods, or an empty list when none match.
     */
    fun getLogMessageListByLogType(mContext: Context, logType: String): List<LogMessage> {
        val list = LogRoomDatabase.getDatabase(mContext).getLogMessageDao()
            .getLogMessageListByLogType(logType)
        return list

    }


    /**
     * Removes all rows of the given type in one statement, synchronously on the calling thread.
     */
    fun delLogMessageByLogType(mContext: Context, logType: String) {
        LogRoomDatabase.getDatabase(mContext).getLogMessageDao().delLogMessageByLogType(logType)

    }

    /**
     * Counts by loading the full row list for the type and taking its size, so the cost grows with
     * the number of stored rows.
     */
    fun  selectLogMessageNumByLogType( mContext: Context, logType: String):Int {
        var list = getLogMessageListByLogType(mContext, logType)
        return list.count()
    }

    /**
     * 获取到IP，加上传入的信息，一起插入到数据库
     */
    private fun saveLogMessage(
        context: Context, errorCode: String?, errorUrl: String?, errorResult: String?,
        domain: String, domainIP: String, localIP: String, logType: String
    ) {
        // The row starts with _id 0 so Room assigns a new key on insert, and its netType is
        // already filled by the LogMessage default at construction.
        var logMessage = LogMessage()
        logMessage.errorCode = LogTypeUtil.getPubErrorCode(errorCode)
        logMessage.domain = domain
        logMessage.domainIp = domainIP
        logMessage.errorResult = errorResult
        logMessage.logType = logType
        logMessage.errorUrl = errorUrl
        // Timestamp is the current epoch time in milliseconds, stored as a decimal string.
        logMessage.updateTime = System.currentTimeMillis().toString()
        // Both user fields are derived from the local IP, which is an empty string when the local
        // IP stream has failed.
        logMessage.userIp = DlLocalMsgManager.getInstance().getUserIP(localIP)
        logMessage.userCarrier = DlLocalMsgManager.getInstance().getUserCarrier(localIP)
        LogRoomDatabase.getDatabase(context).getLogMessageDao().insertLogMessage(logMessage)
    }



    fun logDeEventTrace(mContext: Context, errorCode: String?, url: String?, errorResult: String?, onSaved: () -> Unit) {
        // Runs on the IO dispatcher because the host resolution and the insert block. The caller
        // returns at once; onSaved runs once the row is stored.
        CoroutineScope(Dispatchers.IO).launch {
            val domain = StringUtils.getHostFromUrl(url)
            val domainIP = PingUtil.getPublicIP(domain)
            var localIPOb = DlLocalMsgManager.getInstance().localIP
            // When the local IP stream is null, no row is stored and onSaved is never called.
            if (localIPOb != null) {
                // Runs for each value the stream emits, so a stream that emits twice stores two
                // rows and calls onSaved twice.
                localIPOb
                    .subscribe(Consumer { localIP ->
                        saveLogMessage(
                            mContext,
                            errorCode,
                            url,
                            errorResult,
                            domain,
                            domainIP,
                            localIP,
                            "de"
                        )
                        onSaved()
                    }, Consumer { throwable ->
                        //获取本地IP失败时设置为空
                        saveLogMessage(
                            mContext,
                            errorCode,
                            url,
                            errorResult,
                            domain,
                            domainIP,
                            "",
                            "de"
                        )
                        onSaved()
                    })
            }
        }

    }


    /**
     * Same flow as logDeEventTrace, but rows are tagged "ve"; the host lookup and the insert
     * happen on the IO dispatcher, and the call returns at once.
     */
    fun logVeEventTrace(mContext: Context, errorCode: String?, url: String?, errorResult: String?, onSaved: () -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val domain = StringUtils.getHostFromUrl(url)
            // The domain IP is resolved before subscribing, so a slow lookup delays both the
            // insert and onSaved for this event.
            val domainIP = PingUtil.getPublicIP(domain)

            var localIPOb = DlLocalMsgManager.getInstance().localIP
            if (localIPOb != null) {
                localIPOb
                    .subscribe(Consumer { localIP ->
                        saveLogMessage(
                            mContext,
                            errorCode,
                            url,
                            errorResult,
                            domain,
                            domainIP,
                            localIP,
                            "ve"
                        )
                        onSaved()
                    }, Consumer { throwable ->

                        //获取本地IP失败时设置为空
                        saveLogMessage(
                            mContext,
                            errorCode,
                            url,
                            errorResult,
                            domain,
                            domainIP,
                            "",
                            "ve"
                        )
                        onSaved()
                    })
            }
        }
    }


}
