/*
 * Holds an IP address plus three more string fields, each defaulting to empty.
 */
package com.obdera.dlmobilelog.entity

class IpInfo {
    var ip = ""
    var pro = ""
    var city = ""
    var addr = ""
}
