/*
 * Derives and persists a device identifier and builds the request user-agent string. getDeviceId2
 * resolves the id once per process in a fixed order: first the mid stored in AppPreferences, then
 * a one-line file named device in the downloads directory, then hardware sources, which it reads
 * only when DLBaseApplication.enabled is false. The id it finds is written back to the other
 * stores where it can be, and it is returned URL-safe Base64 encoded, with "1" meaning no id.
 * getUserAgent embeds that encoded id, and the channel and union ids are delegated to
 * ThirdPartyIds.
 */
package com.obdera.businesscommon.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.dlconfig.dlutil.UrlSafeBase64;

import app.log2.DLLog;
import app.util2.AssetConfig;
import app.util2.ClassNameUtil;
import app.util2.DeviceInfo;
import app.util2.FileUtil;
import app.util2.PathUtils;
import app.util2.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

public class DeviceInfoUtil extends DeviceInfo {
    private static final String TAG2 = ClassNameUtil.getClassName(DeviceInfoUtil.class);
    /**
     * Once resolved, this holds the encoded id, and an empty value means not yet resolved. Partway
     * through getDeviceId2 it briefly holds the raw id, before the encoding.
     */
    private static String deviceIdCache = "";

    /**
     * Mids that are mostly punctuation count as absent, so junk values fall through to the file
     * and device sources.
     */
    private static String getMid() {
        String mid = AppPreferences.getInstance().getMid();
        if (StringUtils.isNotEmpty(mid) && !StringUtils.isMostlyPunctuation(mid)) {
            return mid;
        }
        return "";
    }

    /**
     * Skips the write unless storage write permission is granted (0 is PERMISSION_GRANTED),
     * leaving the file as it was.
     */
    private static void saveDeviceIdToFile(Context context, String str) {
        if (context != null && !TextUtils.isEmpty(str)) {
            String str2 = PathUtils.getDownloadsPath() + "/device";
            if (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                FileUtil.writeText(str2, str, "");
            }
        }
    }

    private static void saveMid(String str) {
        AppPreferences.getInstance().setMid(str);
    }

    public static String getChannelId(Context context) {
        return ThirdPartyIds.getChannelId(context);
    }

    /**
     * Example: with mid abc stored and no device file, abc is written to the file and the call
     * returns the encoding of abc, which later calls get straight from the cache.
     */
    public static String getDeviceId2(Context context) {
        if (!TextUtils.isEmpty(deviceIdCache)) {
            return deviceIdCache;
        }
        deviceIdCache = getMid();
        if (StringUtils.isNotEmpty(deviceIdCache)) {
            // In this branch the file is only brought in line with the mid; any error is logged
            // and the mid is still used.
            try {
                String readDeviceIdFromFile = readDeviceIdFromFile(context);
                if (StringUtils.isNotEmpty(readDeviceIdFromFile)) {
                    // The comparison ignores case, so a file holding the same id in other letter
                    // case is not rewritten.
                    if (!deviceIdCache.equalsIgnoreCase(readDeviceIdFromFile)) {
                        saveDeviceIdToFile(context, deviceIdCache);
                    }
                } else {
                    saveDeviceIdToFile(context, deviceIdCache);
                }
            } catch (Exception e) {
                DLLog.error(TAG2, e.toString());
            }
        } else {
            // readDeviceIdFromFile gives empty for a missing file, a null context or a
            // mostly-punctuation line.
            deviceIdCache = readDeviceIdFromFile(context);
            if (!StringUtils.isBlank(deviceIdCache) && !StringUtils.isMostlyPunctuation(deviceIdCache)) {
                AppPreferences.getInstance().setMidType("FileId");
            } else {
                // While DLBaseApplication.enabled is true, hardware ids are not read and the
                // caller gets "1"; the cache is left as the file read it, normally empty.
                if (!DLBaseApplication.enabled) {
                    deviceIdCache = readDeviceIdFromDevice(context);
                    // readDeviceIdFromDevice returns "1" when every source fails; that placeholder
                    // is not written, saved as mid or encoded, and the next call tries again.
                    if ("1".equals(deviceIdCache)) {
                        deviceIdCache = "";
                        return "1";
                    }
                    saveDeviceIdToFile(context, deviceIdCache);
                } else {
                    return "1";
                }
            }
            // Both the file and device branches arrive here, and the found id becomes the stored
            // mid, so the next process start takes the first branch.
            saveMid(deviceIdCache);
        }
        if (StringUtils.isNotEmpty(deviceIdCache)) {
            // The raw id is replaced by its URL-safe Base64 form, which both callers and later
            // cache hits receive.
            deviceIdCache = UrlSafeBase64.encode(deviceIdCache);
            return deviceIdCache;
        }
        return "1";
    }

    /**
     * Returns null when the package lookup throws NameNotFoundException.
     */
    public static String getUmengAppKey(Context context) {
        String str = null;
        try {
            str = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData
                    .getString("UMENG_APPKEY");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return str;
    }

    public static String getUnionId(Context context) {
        return ThirdPartyIds.getUnionId(context);
    }

    /**
     * Joins these parts with semicolons: product code, Android, the encoded device id, OS version,
     * app version, brand and model, cdelapp_ plus the app key, and a domain segment. On any
     * exception it logs and returns whatever was appended so far, possibly an empty string.
     */
    public static String getUserAgent(Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            String productCode = DLBaseApplication.productCode;
            String appVersion = getAppVersion(context);
            String deviceBrandAndModel = getDeviceBrandAndModel();
            String osVersion = getOsVersion(context);
            String deviceId = getDeviceId2(context);
            Properties loadProperties = AssetConfig.getInstance().loadProperties();
            // The format is domain_flag_type_version, with 7 for a tablet and 1 otherwise: flag x
            // on a phone at version 2.0 gives x_1_2.0. If the properties are null this throws
            // before anything is appended.
            String str = loadProperties.getProperty("domain_flag") + "_" + (isTablet(context) ? "7" : "1") + "_" + getAppVersion(context);
            stringBuilder.append(productCode);
            stringBuilder.append(";");
            stringBuilder.append("Android");
            stringBuilder.append(";");
            stringBuilder.append(deviceId);
            stringBuilder.append(";");
            stringBuilder.append(osVersion);
            stringBuilder.append(";");
            stringBuilder.append(appVersion);
            stringBuilder.append(";");
            stringBuilder.append(deviceBrandAndModel);
            stringBuilder.append(";");
            stringBuilder.append("cdelapp_");
            stringBuilder.append(getAppKey(context));
            stringBuilder.append(";");
            stringBuilder.append(str);
        } catch (Exception e) {
            e.printStackTrace();
            DLLog.error("PhoneUtil --->getUserAgent", e.toString());
        }
        return stringBuilder.toString();
    }

    @SuppressLint("MissingPermission")
    private static String readDeviceIdFromDevice(Context context) {
        String str = null;
        try {
            if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // getDeviceId can throw a SecurityException on recent platform levels; the catch
                // turns that into a fall-through to the Android id.
                str = telephonyManager.getDeviceId();
                if (isValidImei(str)) {
                    AppPreferences.getInstance().setMidType("DeviceId");
                    return str;
                }
            }
        } catch (Exception e) {
            DLLog.error("ReadDeviceIdFromDevice", e.toString());
        }
        try {
            str = getAndroidId(context);
            if (StringUtils.isNotEmpty(str) && !StringUtils.isMostlyPunctuation(str)) {
                AppPreferences.getInstance().setMidType("AndroidId");
                return str;
            }
        } catch (Exception e) {
            DLLog.error("ReadDeviceIdFromDevice", e.toString());
        }
        try {
            str = getMacAddress2(context);
            if (StringUtils.isNotEmpty(str) && !StringUtils.isMostlyPunctuation(str)) {
                AppPreferences.getInstance().setMidType("MacId");
                return str;
            }
        } catch (Exception e) {
            DLLog.error("ReadDeviceIdFromDevice", e.toString());
        }
        return "1";
    }

    /**
     * Returns the first line of the downloads device file, or empty when the context is null, the
     * file is missing, or the line is empty or mostly punctuation.
     */
    private static String readDeviceIdFromFile(Context context) {
        String str = "";
        InputStreamReader inputStreamReader;
        BufferedReader bufferedReader;
        if (context == null) {
            return "";
        }
        String str2 = PathUtils.getDownloadsPath() + "/device";
        File file = new File(str2);
        if (file.exists()) {
            try {
                FileInputStream inputStream = new FileInputStream(file);
                inputStreamReader = new InputStreamReader(inputStream);
                bufferedReader = new BufferedReader(inputStreamReader);
                try {
                    str = bufferedReader.readLine();
                } finally {
                    // Closing the BufferedReader also closes the wrapped streams, even when
                    // readLine throws.
                    bufferedReader.close();
                }
            } catch (FileNotFoundException e) {
                DLLog.error("ReadDeviceIdFromFile", e.toString());
                return "";
            } catch (IOException e) {
                // An IO error is only printed, and str keeps whatever was read before it, so the
                // check below decides the result.
                e.printStackTrace();
            }
            if (!StringUtils.isNotEmpty(str) || StringUtils.isMostlyPunctuation(str)) {
                return "";
            }
            return str;
        } else {
            return "";
        }
    }
}
