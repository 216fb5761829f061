package com.obdera.dlmobilelog.entity

/**
 * Every field starts as an empty string; url and netWorkStatus may be set to null.
 */
class KeyWordsInfo {
    var ip = ""
    var mobileOperators = ""
    var itemCode = ""
    var netWorkStatus: String? = ""
    var url: String? = ""
    var videoPlayIp = ""
}
