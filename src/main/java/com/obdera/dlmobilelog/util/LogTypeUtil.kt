/*
 * Maps a work status code to a public error code; "-1007" and "-1010" share "-1002", and any
 * unlisted or null status yields "-9999".
 */
package com.obdera.dlmobilelog.util

object LogTypeUtil {

    fun getPubErrorCode(workStatus: String?): String {
        var pubErrorCode = "-9999" // 默认值
        when (workStatus) {
            "0000" -> pubErrorCode = "0000"
            "-110" -> pubErrorCode = "-1001"
            "-1004" -> pubErrorCode = "-1005"
            "-1007", "-1010" -> pubErrorCode = "-1002"
            "100" -> pubErrorCode = "-1004"
        }
        return pubErrorCode
    }
}
