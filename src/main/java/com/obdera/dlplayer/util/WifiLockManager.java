/*
 * Wraps one WifiLock from the system WifiManager: the constructor creates it under a fixed tag,
 * then acquireLock and releaseLock hold and drop it.
 */
package com.obdera.dlplayer.util;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * wifi锁管理器
 */
public class WifiLockManager
{
	private WifiManager wifiManager;
	private WifiManager.WifiLock wifiLock;//WifiLock是指当wifi连接的时候，使手机一直保持awake状态

	public WifiLockManager(Context context)
	{
		wifiManager = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE));
		createLock("WifiLocKManager");
	}

	public void acquireLock()
	{
		wifiLock.acquire();
	}

	public void createLock(String pTag)
	{
		wifiLock = wifiManager.createWifiLock(pTag);
	}

	public void releaseLock()
	{
		// The isHeld check lets releaseLock run before acquireLock, or more than once, without
		// calling release on a lock that is not held.
		if (wifiLock.isHeld())
			wifiLock.release();
	}
}
