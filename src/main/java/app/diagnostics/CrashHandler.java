package app.diagnostics;

import android.util.Log;

import app.log2.DLLog;

/**
 * Writes an uncaught exception to the crash log, then hands it to the handler that was installed
 * before, so the process still ends as it would have.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            DLLog.writeCrash("thread " + thread.getName() + "\n" + CrashReportBuilder.stackTraceToString(throwable));
        } catch (Exception e) {
            Log.e("CrashHandler", "writeCrash failed", e);
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
