package com.obdera.dlmobilelog.util;

import android.text.TextUtils;

import java.net.InetAddress;

public class PingUtil {

    /**
     * The address host resolves to, "" when it does not resolve. Blocks while resolving.
     */
    public static String getPublicIP(String host) {
        if (TextUtils.isEmpty(host)) {
            return "";
        }
        try {
            return InetAddress.getByName(host).getHostAddress();
        } catch (Exception e) {
            return "";
        }
    }
}
