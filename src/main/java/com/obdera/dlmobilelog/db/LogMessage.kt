/*
 * Defines the Room row for one logged network event in log_mobile_table, with each field stored as
 * a column.
 */
package com.obdera.dlmobilelog.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.obdera.dlmobilelog.DlMobileLogManager
import com.obdera.dlmobilelog.util.NetUtils

@Entity(tableName = "log_mobile_table")
data class  LogMessage(
    @PrimaryKey(autoGenerate = true)
    var _id: Long = 0,
    var netType: String? = DlMobileLogManager.instance.mContext?.let { NetUtils.getNetworkState(it) },
    var errorCode: String = "",//错误编码
    var logType: String = "",//日志类型(ve|de)
    var errorUrl: String? = "",//URL
    var errorResult: String? = "",//返回值
    var domain: String = "",//域名
    var domainIp: String = "", //域名IP
    var userIp: String = "",//用户IP
    var userCarrier: String = "", //网络运营商
    var updateTime: String = "",//时间戳
    var memo: String = ""//备注信息
)
