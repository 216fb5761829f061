/*
 * Builds the texts that go into the log files. One part is a header of app, device, memory and
 * storage facts, with each label read from string resources through ResIds. Other parts are a
 * time-stamped log line with a level letter and a rendered stack trace. Two lookups list the
 * non-empty files in DLLog's log folder and find a process name by pid. Every method is static,
 * and the LEVELS table is the only shared data.
 */
package app.diagnostics;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.log2.DLLog;
import app.log2.ResIds;
import app.util2.DeviceInfo;

/**
 * Texts for the log files: the device header, one formatted line, and crash stack traces.
 */
public class CrashReportBuilder {

    /**
     * Indexed by level: 0 gives 'T', 1 'V', 2 'D', 3 'E' and 4 'W'.
     */
    private static final String LEVELS = "TVDEW";

    /**
     * The app name, then one "label: value" line per field: version, device, system, CPU, memory
     * and storage.
     */
    public static String buildReport(Context context) {
        // Every step below needs the context for string resources, so a null context gives an
        // empty report rather than a crash.
        if (context == null) {
            return "";
        }
        // The MemoryInfo stays zeroed when the activity service is missing, so both memory lines
        // then read "0MB" instead of failing.
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            manager.getMemoryInfo(memoryInfo);
        }
        StatFs internal = new StatFs(Environment.getDataDirectory().getPath());
        File external = Environment.getExternalStorageDirectory();
        // When external storage is absent, externalFs is null. Its two lines are still written,
        // but with an empty value.
        StatFs externalFs = external != null && external.exists() ? new StatFs(external.getPath()) : null;
        StringBuilder b = new StringBuilder();
        b.append(context.getString(ResIds.app_name)).append('\n');
        line(b, context, ResIds.app_version_field, DeviceInfo.getVersionName(context));
        line(b, context, ResIds.device_name_field, DeviceInfo.getDeviceBrandAndModel());
        line(b, context, ResIds.os_version_field, DeviceInfo.getSystemVersion());
        line(b, context, ResIds.sdk_version_field, String.valueOf(DeviceInfo.getSdkVersion()));
        line(b, context, ResIds.system_time_field, DeviceInfo.getCurrentTime());
        line(b, context, ResIds.cpu_name_field, DeviceInfo.getCpuName());
        line(b, context, ResIds.cpu_rate_field, DeviceInfo.getCpuRate());
        line(b, context, ResIds.mem_field, mb(memoryInfo.totalMem));
        line(b, context, ResIds.available_mem_field, mb(memoryInfo.availMem));
        line(b, context, ResIds.internal_storage_capacity_field, mb(internal.getTotalBytes()));
        line(b, context, ResIds.internal_storage_available_capacity_field, mb(internal.getAvailableBytes()));
        line(b, context, ResIds.external_storage_capacity_field, externalFs == null ? "" : mb(externalFs.getTotalBytes()));
        line(b, context, ResIds.external_storage_available_capacity_field, externalFs == null ? "" : mb(externalFs.getAvailableBytes()));
        return b.toString();
    }

    private static void line(StringBuilder b, Context context, int resId, String value) {
        b.append(context.getString(resId)).append(": ").append(value).append('\n');
    }

    private static String mb(long bytes) {
        // Integer division truncates, so 1,572,864 bytes (1.5 MB) prints "1MB" and anything under
        // 1 MB prints "0MB".
        return bytes / (1024 * 1024) + "MB";
    }

    /**
     * "yyyy-MM-dd HH:mm:ss.SSS L/tag: msg", L being T, V, D, E or W for levels 0 to 4.
     */
    public static String formatLogMessage(int level, String tag, String msg) {
        // Levels outside 0 to 4 fall back to 'I'. For example, level 3 gives 'E', while level 7 or
        // -1 gives 'I'.
        char letter = level >= 0 && level < LEVELS.length() ? LEVELS.charAt(level) : 'I';
        // A new SimpleDateFormat is made on each call because that class is not thread-safe and
        // log lines can come from any thread. Locale.US keeps the digits ASCII.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        return time + " " + letter + "/" + tag + ": " + msg;
    }

    /**
     * The non-empty files in the log folder, or null when there are none.
     */
    public static File[] getLogFiles(Context context) {
        String dir = DLLog.getLogDir();
        if (TextUtils.isEmpty(dir)) {
            return null;
        }
        // listFiles returns null when the folder is missing or is not a directory. The filter
        // drops subfolders and zero-length files.
        File[] files = new File(dir).listFiles(file -> file.isFile() && file.length() > 0);
        // An empty result is turned into null, so callers test only for null.
        return files == null || files.length == 0 ? null : files;
    }

    /**
     * The name of the process with that pid, or "" when it is not one of this app's.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return "";
    }

    public static String stackTraceToString(Throwable throwable) {
        StringWriter writer = new StringWriter();
        // printStackTrace also writes the "Caused by" chain, so the returned text covers nested
        // causes.
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
