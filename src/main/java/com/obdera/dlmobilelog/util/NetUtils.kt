/*
 * Classifies the device's active network as one of three labels: "WIFI", the mobile-network label
 * or the no-network label. The companion function reads the older NetworkInfo type below Android M
 * and NetworkCapabilities from M on. With no active network, or no capabilities for it, it returns
 * the no-network label.
 */
package com.obdera.dlmobilelog.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

class NetUtils {
    companion object {
        fun getNetworkState(context: Context): String {
            // 得到连接管理器对象
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            var state = "无网络"
            // Below API 23 activeNetwork does not exist, so the connection type comes from the
            // deprecated NetworkInfo instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                val activeNetworkInfo = connectivityManager.activeNetworkInfo ?: return state
                when (activeNetworkInfo.type) {
                    // Ethernet is reported with the same "WIFI" label as Wi-Fi on this path.
                    ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_ETHERNET -> {
                        state = "WIFI"
                    }
                    ConnectivityManager.TYPE_MOBILE -> {
                        state = "移动网络"
                    }
                    else -> {
                        state = "无网络"
                    }
                }
            } else {
                val activeNetwork = connectivityManager.activeNetwork ?: return state
                val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return "无网络"
                // Wi-Fi is tested first, so a network carrying both Wi-Fi and cellular transports
                // reports "WIFI". Any other transport, Ethernet included, yields the no-network
                // label here.
                when {
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                        state = "WIFI"
                    }
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                        state = "移动网络"
                    }
                    else -> {
                        state = "无网络"
                    }
                }
            }
            return state
        }

    }
}
