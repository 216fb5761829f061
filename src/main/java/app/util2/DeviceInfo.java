/*
 * Static readers of app, device and system facts that keep no state. App facts come from the
 * Context and PackageManager, and most of them return "" for a null context. Device facts come
 * from Build, Settings and WifiManager, while CPU facts are parsed from /proc files with fallbacks
 * when a file cannot be read. Several methods are plain aliases of others, such as getVersionName,
 * getOsVersion and getCommonAppKey, which uses AppContext's context.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import base.core.common.http.AppContext;

public class DeviceInfo {

    /**
     * The app key is the package name.
     */
    public static String getAppKey(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    public static String getCommonAppKey() {
        return getAppKey(AppContext.getContext());
    }

    public static String getAppKeyAndVersion(Context context) {
        // Gives, for example, "com.x_1.2.0". A null context gives "_".
        return getAppKey(context) + "_" + getAppVersion(context);
    }

    public static String getAppName(Context context) {
        if (context == null) {
            return "";
        }
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    /**
     * The versionName, "" when unknown.
     */
    public static String getAppVersion(Context context) {
        if (context == null) {
            return "";
        }
        // PackageUtil returns an empty PackageInfo when the lookup fails; its null versionName
        // becomes "".
        return StringUtils.nullToEmpty(PackageUtil.getPackageInfo(context).versionName);
    }

    public static String getVersionName(Context context) {
        return getAppVersion(context);
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getDeviceBrandAndModel() {
        return Build.BRAND + " " + Build.MODEL;
    }

    public static String getCurrentTime() {
        // Precision is to the second, and Locale.CHINA fixes the digit and format conventions
        // whatever the device locale is.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getOsVersion(Context context) {
        return getSystemVersion();
    }

    public static boolean isKitKatOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isTablet(Context context) {
        // The masked size bits are compared, so LARGE and XLARGE screens both count as tablets.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 14 to 16 digits, not all zeros.
     */
    public static boolean isValidImei(String imei) {
        // The value must be 14 to 16 characters, all digits. The second test rejects strings made
        // only of zeros.
        return imei != null && imei.matches("\\d{14,16}") && !imei.matches("0+");
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getMacAddress2(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager == null || wifiManager.getConnectionInfo() == null ? "" : wifiManager.getConnectionInfo().getMacAddress();
    }

    /**
     * Busy share of all CPU time since boot, from /proc/stat, e.g. "12%"; "" when unreadable.
     */
    public static String getCpuRate() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/stat"))) {
            // The first line of /proc/stat holds the summed counters after a "cpu" label. The loop
            // starts at index 1 to skip that label, and index 4 is the idle column.
            String[] fields = reader.readLine().trim().split("\\s+");
            long total = 0;
            for (int i = 1; i < fields.length; i++) {
                total += Long.parseLong(fields[i]);
            }
            long idle = Long.parseLong(fields[4]);
            // Every column except idle counts as busy. For "cpu 100 0 100 800", total is 1000 and
            // idle is 800, giving "20%". This is an average since boot, not a current load, and
            // the zero check avoids dividing by zero.
            return total == 0 ? "" : (total - idle) * 100 / total + "%";
        } catch (IOException | RuntimeException e) {
            return "";
        }
    }

    /**
     * The "Hardware" or "model name" line of /proc/cpuinfo, else Build.HARDWARE.
     */
    public static String getCpuName() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // The first line starting with either key wins, and the text after the first colon
                // is returned trimmed.
                if ((line.startsWith("Hardware") || line.startsWith("model name")) && line.contains(":")) {
                    return line.substring(line.indexOf(':') + 1).trim();
                }
            }
        } catch (IOException e) {
            // fall through
        }
        // Reached when the file cannot be read or no matching line is found.
        return Build.HARDWARE;
    }
}
