/*
 * Static logging facade that sends messages to logcat and, when crash logging is on in LogConfig,
 * to a lazily created LogBuffer. init must be called once with a context and config: it stores
 * them, installs a CrashHandler as the default uncaught-exception handler and picks the log
 * directory. The logXxx methods only print to logcat, gated by their condition or the logcat or
 * debug flags. verbose, error, info, trace and their Format variants print when their flag is
 * true, then buffer under crash logging.
 */
package app.log2;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import app.diagnostics.CrashHandler;
import app.diagnostics.CrashReportBuilder;
import app.log.writer.LogBuffer;
import app.log.writer.LogFileWriter;

import java.io.File;
import java.util.Locale;

/**
 * 日志记录接口类
 */
public class DLLog {
    /**
     * Static state. Before init nothing reaches logcat unless forced, and nothing is buffered.
     */
    private static LogBuffer logWriter;
    /**
     * Set by init. writeCrash before init throws from initWriter, while the other buffered paths
     * return earlier because config is still null.
     */
    private static Context appContext;
    private static LogConfig config;
    /**
     * Always ends with a separator, so LogFileWriter can append names directly.
     */
    private static String logPath;
    private static LogFileWriter.Callback2 callback;

    public static LogConfig getConfig() {
        return config;
    }

    public static LogFileWriter.Callback2 getCallback() {
        return callback;
    }


    public static String getLogDir() {
        return logPath;
    }

    /**
     * Dereferences config, so calling it before init throws NullPointerException.
     */
    public static String getConfigTag() {
        return config.getTag();
    }

    /**
     * True when no writer exists yet or it holds zero buffered bytes.
     */
    private static boolean isWriterEmpty() {
        return logWriter == null || logWriter != null && logWriter.getSize() == 0;
    }

    public static void logInfo(String tag, String msg) {
        logInfoIf(tag, msg, false);
    }

    /**
     * logcat输出log，默认log 级别INFO
     *
     * @param tag
     * @param msg
     * @param condition
     */
    public static void logInfoIf(String tag, String msg, boolean condition) {
        // A true condition prints regardless of config; otherwise the logcat or debug flag must be
        // on. A null message prints as an empty string.
        if (condition) {
            Log.i(tag, msg == null ? "" : msg);
        } else {
            if (isLogEnabled()) {
                Log.i(tag, msg == null ? "" : msg);
            }
        }
    }

    /**
     * 初始化log，必须最先调用
     *
     * @param context    {@link Context}
     * @param logConfig  配置类
     */
    public static void init(Context context, LogConfig logConfig) {
        // Only config is checked for a repeated init, so a second call throws RuntimeException
        // even with another context.
        if (context == null || logConfig == null) {
            throw new NullPointerException("DLLog init error");
        }

        if (DLLog.config != null) {
            throw new RuntimeException("DLLog has been initialized");
        }

        appContext = context.getApplicationContext();
        config = logConfig;

        // Replaces any existing default handler without chaining to it.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        // Prefers <external cache>/log/ on KitKat or later when that directory is available, else
        // <internal cache>/log/.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && context.getExternalCacheDir() != null) {
            logPath = context.getExternalCacheDir().getAbsolutePath() + File.separator + "log"
                    + File.separator;
        } else {
            logPath = context.getCacheDir().getAbsolutePath() + File.separator + "log"
                    + File.separator;
        }
    }

    public static boolean isFileLogEnabled() {
        return config != null && config.isFileEnabled();
    }

    public static boolean isCrashLogEnabled() {
        return config != null && config.isCrashEnabled();
    }

    /**
     * log是否打开<br/>
     * LOG级别
     *
     * @return
     */
    private static boolean isLogEnabled() {
        // Either flag enables logcat output for unforced calls; both default to false in
        // LogConfig.Builder.
        return config != null && (config.isLogcatEnabled() || config.isDebugEnabled());
    }

    /**
     * Skips the crash-enabled check that other buffered paths use, so it buffers whenever init has
     * run.
     */
    public static void writeCrash(String msg) {
        initWriter(appContext);
        logWriter.writeCrashLine(msg);
    }

    /**
     * Synchronized so concurrent first calls create only one LogBuffer.
     */
    private static synchronized void initWriter(Context context) {
        if (context == null) {
            throw new RuntimeException("Context is null");
        }

        if (logWriter == null) {
            logWriter = new LogBuffer(context);
            logWriter.initBuffers();
        }
    }

    public static void logDebug(String tag, String msg) {
        logDebugIf(tag, msg, false);
    }

    public static void logDebugIf(String tag, String msg, boolean condition) {
        if (condition || isLogEnabled()) {
            Log.d(tag, msg == null ? "" : msg);
        }
    }

    public static void logWarn(String tag, String msg) {
        logWarnIf(tag, msg, false);
    }

    public static void logWarnIf(String tag, String msg, boolean condition) {
        if (condition) {
            android.util.Log.w(tag, msg == null ? "" : msg);
        } else {
            if (isLogEnabled()) {
                android.util.Log.w(tag, msg == null ? "" : msg);
            }
        }
    }

    /**
     * Unlike logVerbose, this passes true, so the message always reaches logcat.
     */
    public static void verbose(String tag, String msg) {
        verboseIf(tag, msg, true);
    }

    /**
     * log级别最低
     *
     * @param tag
     * @param msg
     * @param condition
     */
    public static void verboseIf(String tag, String msg, boolean condition) {
        // The buffered copy is written at level 1 via writeVerbose, whether or not logcat printed
        // it.
        if (condition) {
            logVerbose(tag, msg);
        }

        if (!isCrashLogEnabled()) {
            return;
        }

        initWriter(appContext);
        logWriter.writeVerbose(tag, msg);
    }

    public static void verboseFormat(String tag, String fmt, Object... args) {
        verboseFormatIf(tag, true, fmt, args);
    }

    /**
     * 格式化VERBOER
     *
     * @param tag
     * @param isDebug
     * @param fmt
     * @param args
     */
    public static void verboseFormatIf(String tag, boolean isDebug, String fmt,
                                       Object... args) {
        // Formatting and the stack walk run even when nothing will be printed or buffered.
        String msg = DLLog.formatMessage(fmt, args);
        if (isDebug) {
            logVerbose(tag, msg);
        }

        if (!isCrashLogEnabled()) {
            return;
        }

        initWriter(appContext);
        logWriter.writeVerbose(tag, msg);
    }

    public static void error(String tag, String msg) {
        errorIf(tag, msg, true);
    }

    /**
     * log级别较低
     *
     * @param tag
     * @param msg
     * @param condition
     */
    public static void errorIf(String tag, String msg, boolean condition) {
        if (condition) {
            logError(tag, msg);
        }

        if (!isCrashLogEnabled()) {
            return;
        }

        initWriter(appContext);
        // Error text is buffered through writeWarn, i.e. level 4, the same level as crash lines.
        logWriter.writeWarn(tag, msg);
    }

    public static void errorFormat(String tag, String fmt, Object... args) {
        errorFormatIf(tag, true, fmt, args);
    }

    /**
     * 格式化ERROR
     *
     * @param tag
     * @param isDebug
     * @param fmt
     * @param args
     */
    public static void errorFormatIf(String tag, boolean isDebug, String fmt,
                                     Object... args) {
        String msg = DLLog.formatMessage(fmt, args);
        if (isDebug) {
            logError(tag, msg);
        }

        if (!isCrashLogEnabled()) {
            return;
        }

        initWriter(appContext);
        logWriter.writeWarn(tag, msg);
    }

    public static void info(String tag, String msg) {
        infoIf(tag, msg, true);
    }

    /**
     * log级别较高
     *
     * @param tag
     * @param msg
     * @param condition
     */
    public static void infoIf(String tag, String msg, boolean condition) {
        if (condition) {
            logInfo(tag, msg);
        }

        if (!isCrashLogEnabled()) {
            return;
        }

        initWriter(appContext);
        // Info text is buffered at level 2 through writeDebug.
        logWriter.writeDebug(tag, msg);
    }

    public static void infoFormat(String tag, String fmt, Object... args) {
        infoFormatIf(tag, true, fmt, args);
    }

    /**
     * 格式化INFO
     *
     * @param tag
     * @param isDebug
     * @param fmt
     * @param args
     */
    public static void infoFormatIf(String tag, boolean isDebug, String fmt,
                                    Object... args) {
        String msg = DLLog.formatMessage(fmt, args);
        if (isDebug) {
            logInfo(tag, msg);
        }

        if (!isCrashLogEnabled()) {
            return;
        }

        initWriter(appContext);
        logWriter.writeDebug(tag, msg);
    }

    public static void trace(String tag, String msg) {
        traceIf(tag, msg, true);
    }

    /**
     * log级别间
     *
     * @param tag
     * @param msg
     * @param condition
     */
    public static void traceIf(String tag, String msg, boolean condition) {
        if (condition) {
            // Trace output goes to logcat at debug priority.
            logDebug(tag, msg);
        }

        if (!isCrashLogEnabled()) {
            return;
        }

        initWriter(appContext);
        logWriter.writeTrace(tag, msg);
    }

    public static void traceFormat(String tag, String fmt, Object... args) {
        traceFormatIf(tag, true, fmt, args);
    }

    /**
     * 格式化DEBUG
     *
     * @param tag
     * @param isDebug
     * @param fmt
     * @param args
     */
    public static void traceFormatIf(String tag, boolean isDebug, String fmt,
                                     Object... args) {
        String msg = DLLog.formatMessage(fmt, args);
        if (isDebug) {
            logDebug(tag, msg);
        }

        if (!isCrashLogEnabled()) {
            return;
        }

        initWriter(appContext);
        // Level 0 in the buffer.
        logWriter.writeTrace(tag, msg);
    }

    public static void warnFormat(String tag, String fmt, Object... args) {
        warnFormatIf(tag, true, fmt, args);
    }

    /**
     * 格式化WARN
     *
     * @param tag
     * @param isDebug
     * @param fmt
     * @param args
     */
    public static void warnFormatIf(String tag, boolean isDebug, String fmt,
                                    Object... args) {
        String msg = DLLog.formatMessage(fmt, args);
        if (isDebug) {
            logWarn(tag, msg);
        }

        if (!isCrashLogEnabled()) {
            return;
        }

        initWriter(appContext);
        // Warn text is buffered at level 3 through writeError.
        logWriter.writeError(tag, msg);
    }

    /**
     * 记录log统一加这个前缀<br/>
     * 里面的[%d]表示内容为当前线程id; %s表示内容为类名.方法名<br/>
     *
     * @param fmt
     * @param args
     * @return
     */
    public static String formatMessage(String fmt, Object... args) {
        // With no args, fmt is used as is, so a literal % is harmless. With args, a bad pattern
        // throws and the catch returns an empty string.
        try {
            if (args.length != 0) {
                fmt = String.format(Locale.US, fmt, args);
            }

            String name = "<unknown>";
            StackTraceElement[] elements = new Throwable().fillInStackTrace()
                    .getStackTrace();
            // Frames 0 and 1 are skipped; from frame 2 the first frame outside DLLog names the
            // caller. E.g. a.b.Outer$Inner in method run becomes Inner.run.
            for (int i = 2; i < elements.length; i++) {
                if (!elements[i].getClassName().equals(DLLog.class.getName())) {
                    String cname = elements[i].getClassName();
                    cname = cname.substring(cname.lastIndexOf('.') + 1);
                    cname = cname.substring(cname.lastIndexOf('$') + 1);
                    name = cname + '.' + elements[i].getMethodName();
                    break;
                }
            }

            // E.g. thread id 12, caller Inner.run and message hi give [12] Inner.run: hi.
            return String.format(Locale.US, "[%d] %s: %s", Thread
                    .currentThread().getId(), name, fmt);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * True when CrashReportBuilder returns a non-null log file result or the buffer holds bytes;
     * LogBuffer checks this before notifying its listener.
     */
    public static boolean isReady() {
        return CrashReportBuilder.getLogFiles(appContext) != null
                || !isWriterEmpty();
    }


    public static void logVerbose(String tag, String msg) {
        logVerboseIf(tag, msg, false);
    }

    public static void logVerboseIf(String tag, String msg, boolean condition) {
        if (condition || isLogEnabled()) {
            Log.v(tag, msg == null ? "" : msg);
        }
    }

    public static void logError(String tag, String msg) {
        logErrorIf(tag, msg, false);
    }

    public static void logErrorIf(String tag, String msg, boolean condition) {
        if (condition) {
            Log.e(tag, msg == null ? "" : msg);
        } else {
            if (isLogEnabled()) {
                Log.e(tag, msg == null ? "" : msg);
            }
        }
    }

    /**
     * Passes false, so output depends on the config flags, unlike the forced DLLog.error path.
     */
    public static void logErrorFormat(String tag, String fmt, Object... args) {
        logErrorFormatIf(tag, false, fmt, args);
    }

    /**
     * 格式化log
     *
     * @param tag
     * @param condition
     * @param fmt
     * @param args
     */
    public static void logErrorFormatIf(String tag, boolean condition, String fmt,
                                        Object... args) {
        // Formatting and the stack walk happen only when the message will actually print.
        if (condition) {
            String formatMsg = formatMessage(fmt, args);
            Log.e(tag, formatMsg == null ? "" : formatMsg);
        } else {
            if (isLogEnabled()) {
                String formatMsg = formatMessage(fmt, args);
                Log.e(tag, formatMsg == null ? "" : formatMsg);
            }
        }
    }


}
