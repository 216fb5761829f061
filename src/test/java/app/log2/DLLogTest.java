/*
 * Tests DLLog under Robolectric. With debug off, none of the eight logging calls reaches logcat;
 * with debug on, each reaches it at its own level. An uncaught exception on a worker thread is
 * written to the log directory and then passed to the default handler that was set earlier. setUp
 * saves the default uncaught-exception handler and tearDown restores it, so the handler installed
 * by DLLog.init does not carry over to other tests; AppStart.allowAnotherApplication runs before
 * each repeated DLLog.init.
 */
package app.log2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;

import com.obdera.zhongjiaxie.AppStart;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * DLLog as ModelApplication.onCreate starts it (debug off), its logcat levels, and the
 * crash log its CrashHandler writes (a crash is one flushed batch, level W, tag Crash).
 */
@RunWith(RobolectricTestRunner.class)
public class DLLogTest {
    /**
     * ShadowLog is filtered by this tag, so only lines from this test are counted.
     */
    private static final String TAG = "DLLogTest";
    private Application app;
    private Thread.UncaughtExceptionHandler original;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        original = Thread.getDefaultUncaughtExceptionHandler();
    }

    @After
    public void tearDown() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler(original);
        allowAnotherApplication();
    }

    @BeforeClass
    public static void allowAnotherApplication() throws Exception {
        AppStart.allowAnotherApplication();
    }

    @Test
    public void levelsReachLogcatOnlyWithDebugOn() throws Exception {
        logEachLevel("off"); // the app starts DLLog with debug off
        // An empty list for the tag shows that none of the eight calls reached logcat.
        assertEquals(List.of(), ShadowLog.getLogsForTag(TAG));

        // Done before each extra DLLog.init in this class.
        AppStart.allowAnotherApplication();
        DLLog.init(app, new LogConfig.Builder().setDebugEnabled(true).build());
        logEachLevel("on");
        List<String> seen = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(TAG)) {
            seen.add(item.type + " " + item.msg);
        }
        // The order follows logEachLevel: the five log* calls, then verbose, info and error, each
        // paired with its Log level constant.
        assertEquals(List.of(Log.VERBOSE + " on", Log.DEBUG + " on", Log.INFO + " on", Log.WARN + " on",
                Log.ERROR + " on", Log.VERBOSE + " on", Log.INFO + " on", Log.ERROR + " on"), seen);
    }

    @Test
    public void uncaughtExceptionIsWrittenToTheCrashLogThenHandedOn() throws Exception {
        List<Throwable> handedOn = new ArrayList<>();
        // Installed before DLLog.init, so the crash handler set up there has this lambda to pass
        // the exception on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
        AppStart.allowAnotherApplication();
        DLLog.init(app, new LogConfig.Builder().setDebugEnabled(false).build()); // as ModelApplication.onCreate

        Thread worker = new Thread(() -> {
            throw new IllegalStateException("a test crash");
        }, "worker-17");
        worker.start();
        // join returns only after the worker's uncaught exception has been dispatched, so both the
        // handedOn list and the log files can be read at once.
        worker.join();

        assertEquals("a test crash", handedOn.get(0).getMessage());
        String text = logDirText();
        // written to <logDir>/<process>_app_log, which the flush then renames to app_log_<time>
        assertTrue(text, text.contains("== app_log_") && text.contains(" W/Crash: thread worker-17")
                && text.contains("IllegalStateException: a test crash"));
    }

    private static void logEachLevel(String msg) {
        DLLog.logVerbose(TAG, msg);
        DLLog.logDebug(TAG, msg);
        DLLog.logInfo(TAG, msg);
        DLLog.logWarn(TAG, msg);
        DLLog.logError(TAG, msg);
        DLLog.verbose(TAG, msg);
        DLLog.info(TAG, msg);
        DLLog.error(TAG, msg);
    }

    private static String logDirText() throws Exception {
        StringBuilder text = new StringBuilder();
        // listFiles gives null for a missing directory; that case produces empty text, which the
        // caller's assertion then shows as its message.
        File[] files = new File(DLLog.getLogDir()).listFiles();
        for (File file : files == null ? new File[0] : files) {
            // Each file is preceded by a line of "== " and its name, which is what the crash
            // assertion matches with "== app_log_".
            text.append("== ").append(file.getName()).append('\n').append(new String(Files.readAllBytes(file.toPath())));
        }
        return text.toString();
    }
}
