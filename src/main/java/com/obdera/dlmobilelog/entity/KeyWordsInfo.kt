package com.obdera.dlmobilelog.entity

/**
 * Every field starts as an empty string rather than null until assigned.
 */
class KeyWordsInfo {
    var ip = ""
    var mobileOperators = ""
    var itemCode = ""
    var netWorkStatus = ""
    var url = ""
    var videoPlayIp = ""
}
