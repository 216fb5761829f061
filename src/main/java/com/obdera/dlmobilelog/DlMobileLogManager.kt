/*
 * Process-wide singleton that keeps the Application and an upload mode, writes DE and VE trace
 * rows through LogDatabaseManager and starts uploads through DlUploadLog. Mode "0" turns
 * everything off. In any other mode, init uploads the stored ve and de logs, and each write's
 * completion callback runs checkIsUploadLog. initDLMobileLog must run first, because the log
 * methods return silently while mContext is null.
 */
package com.obdera.dlmobilelog

import android.app.Application
import android.content.Context

/**
 * 客户端日志收集（VE和DE）管理
 */
class DlMobileLogManager private constructor() {
    companion object{

        val instance: DlMobileLogManager
            get() = SingletonHolder.holder
    }


    /**
     * The holder object is initialized on the first read of instance, which creates the single
     * manager once.
     */
    private object SingletonHolder{
        val  holder=DlMobileLogManager()
    }
    var mContext: Application?=null
    /**
     * Defaults to "0", so every log call does nothing until initDLMobileLog sets another mode.
     */
    var uploadType="0"
    fun initDLMobileLog(mContext: Application?, uploadType: String){
        this.mContext=mContext
        this.uploadType = uploadType
        if ("0" == uploadType) {
            return
        }
        uploadMobileLog(mContext, "ve")
        uploadMobileLog(mContext, "de")
    }

    private fun checkIsUploadLog(context: Context, logType: String, isAppStart: Boolean) {
        // An upload needs more than 4 stored de rows or more than 12 ve rows; any other type uses
        // 0, so one stored row is enough.
        val uploadMinLine = when (logType) {
            "de" -> {
                4
            }
            "ve" -> {
                12
            }
            else -> {
                0
            }
        }
        // && binds tighter than ||, so mode "2" with isAppStart uploads whatever the count;
        // otherwise ve uploads only from 13 rows.
        if (("2" == uploadType) && isAppStart || LogDatabaseManager.selectLogMessageNumByLogType(context, logType) > uploadMinLine) {
            uploadMobileLog(context, logType)
        }
    }

    /**
     * log DE 数据
     *
     * @param elkey       : DE日志Key
     * @param subElkeymsg : DE日志Value
     * @param texttype    : DE日志textType
     */
    fun logDeEventTrace(elkey: String?, subElkeymsg: String?, texttype: String?, isAppStart: Boolean) {
        if ("0" == uploadType) {
            return
        }
        val context = mContext ?: return
        LogDatabaseManager.logDeEventTrace(context, elkey, subElkeymsg, texttype) {
            checkIsUploadLog(context, "de", isAppStart)
        }
    }

    /**
     * log VE 数据
     *
     * @param elkey       : VE日志Key
     * @param subElkeymsg : VE日志Value
     * @param texttype    : VE日志textType
     */
    fun logVeEventTrace(elkey: String?, subElkeymsg: String?, texttype: String?, isAppStart: Boolean) {
        if ("0" == uploadType) {
            return
        }
        val context = mContext ?: return
        LogDatabaseManager.logVeEventTrace(context, elkey, subElkeymsg, texttype) {
            checkIsUploadLog(context, "ve", isAppStart)
        }
    }

    /**
     * log DE 数据
     *
     * @param elkey       : DE日志Key
     * @param subElkeymsg : DE日志Value
     * @param texttype    : DE日志textType
     */
    fun logDeEventTrace(elkey: String?, subElkeymsg: String?, texttype: String?) {
        if ("0" == uploadType) {
            return
        }
        val context = mContext ?: return
        LogDatabaseManager.logDeEventTrace(context, elkey, subElkeymsg, texttype) {
            // These overloads pass isAppStart as false, so only the row-count threshold can start
            // an upload.
            checkIsUploadLog(context, "de", false)
        }
    }

    /**
     * log VE 数据
     *
     * @param elkey       : VE日志Key
     * @param subElkeymsg : VE日志Value
     * @param texttype    : VE日志textType
     */
    fun logVeEventTrace(elkey: String?, subElkeymsg: String?, texttype: String?) {
        if ("0" == uploadType) {
            return
        }
        val context = mContext ?: return
        LogDatabaseManager.logVeEventTrace(context, elkey, subElkeymsg, texttype) {
            checkIsUploadLog(context, "ve", false)
        }
    }

    /**
     * 上传[logType]相关的日志
     */
    fun uploadMobileLog(context: Context?, logType: String?) {
        if (context == null) return
        // A null logType skips the empty check and goes to DlUploadLog unchanged. A named type
        // with zero stored rows uploads nothing.
        if (logType != null) {
            val logMessageNum = LogDatabaseManager.selectLogMessageNumByLogType(context, logType)
            if (0 == logMessageNum) {
                return
            }
        }
        DlUploadLog.getInstance().uploadMobileLog(context, logType)
    }

}
