/*
 * Returns a process-wide device id. The first call takes DeviceInfoUtil's Base64-encoded id,
 * decodes it and keeps it in a static field; if that yields nothing, a fixed literal is used
 * instead.
 */
package com.obdera.businesscommon.util;

import android.content.Context;
import android.text.TextUtils;

import com.obdera.dlconfig.dlutil.UrlSafeBase64;

public class DeviceIdCache {
    private static String cachedId = "";

    public static String getDeviceId(Context context) {
        if (!TextUtils.isEmpty(cachedId)) {
            return cachedId;
        }
        String deviceId = DeviceInfoUtil.getDeviceId2(context);

        if (!TextUtils.isEmpty(deviceId)) {
            cachedId = UrlSafeBase64.decode(deviceId);
        }
        if (TextUtils.isEmpty(cachedId)) {
            cachedId = "008759598666173";
        }
        return cachedId;
    }
}
