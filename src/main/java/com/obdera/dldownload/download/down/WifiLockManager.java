/*
 * Wraps one Wi-Fi lock in high-performance mode, created in the constructor; acquireLock and
 * releaseLock act on whichever lock createLock or createWifiLock made last.
 */
package com.obdera.dldownload.download.down;

import android.content.Context;
import android.net.wifi.WifiManager;

public class WifiLockManager {

    private WifiManager wifiManager;
    private WifiManager.WifiLock wifiLock;

    public WifiLockManager(Context context) {
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        createLock("WifiLocKManager");
    }

    public void acquireLock() {
        wifiLock.acquire();
    }

    public void createLock(String tag) {
        createWifiLock(tag, WifiManager.WIFI_MODE_FULL_HIGH_PERF);
    }

    public void createWifiLock(String tag, int mode) {
        wifiLock = wifiManager.createWifiLock(mode, tag);
    }

    public void releaseLock() {
        // Release is skipped when the lock isn't held, since releasing an unheld lock can throw.
        if (wifiLock.isHeld()) {
            wifiLock.release();
        }
    }
}
