/*
 * Appends log text to a per-process file under DLLog's log directory and rotates it by renaming it
 * with a timestamp. writeLog opens the file through openLogFile and writes a CrashReportBuilder
 * header into an empty file. It then appends the text, closes the writer, and rotates once the
 * file passes 1 MB. write hands main-thread calls to a single-thread executor. The constructor
 * registers a network listener that asks the DLLog callback to flush, and shutdown removes it.
 */
package app.log.writer;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import app.log2.DLLog;
import app.diagnostics.CrashReportBuilder;
import app.diagnostics.NetworkMonitor;
import app.log2.diagnostics.ProcessNameFormatter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 1、打开或创建log文件
 * 2、写入log
 */
public class LogFileWriter {

    private Context context;
    private ExecutorService executor;
    private File logFile;
    /**
     * 3 × 1,048,576 − 3,072 = 3,142,656 bytes; cleanOldLogs deletes one file when the
     * sub-directory total reaches this.
     */
    private long maxDirSize = 1024 * 1024 * 3 - 1024 * 3;
    /**
     * 3600 × 12 × 1000 = 43,200,000 ms, i.e. 12 hours; files last modified at or before now minus
     * this are deleted.
     */
    private long maxAge = 3600 * 12 * 1000L;
    private final int maxFileCount = 15;
    private FileWriter writer = null;
    private String subDir = "";
    private String packageName;
    /**
     * Network type 4 is ignored; for any other type a flush is requested only when the callback
     * exists and reports itself unavailable.
     */
    private NetworkMonitor.NetworkListener flushListener = new NetworkMonitor.NetworkListener() {
        @Override
        public void onNetworkChanged(int type) {
            if (type != 4) {
                if (DLLog.getCallback() != null && !DLLog.getCallback().isAvailable()) {
                    DLLog.getCallback().flush();
                }
            }
        }

        @Override
        public void onNetworkLost() {
        }
    };

    /**
     * Keeps only the application context. Every instance registers a listener here, so each needs
     * shutdown to remove it.
     */
    public LogFileWriter(Context context) {
        this.context = context.getApplicationContext();
        this.executor = Executors.newSingleThreadExecutor();
        NetworkMonitor.getInstance(this.context).addListener(flushListener);
        packageName = context.getApplicationContext().getPackageName();
    }

    public LogFileWriter(Context context, String subDir) {
        this(context);
        this.subDir = subDir;
    }

    // 删除过期文件，总大小超限时再删除最旧的一个
    private void cleanOldLogs(String subDir) {
        // Only sub-directory writers prune; the root log directory is never cleaned here.
        if (TextUtils.isEmpty(subDir)) return;

        File dir = new File(DLLog.getLogDir() + subDir + File.separator);
        if (!dir.isDirectory()) {
            return;
        }

        File[] files = dir.listFiles();
        // Truncates the current time to whole seconds before subtracting maxAge.
        long now = System.currentTimeMillis() / 1000 * 1000;
        long oldest = now - maxAge;
        long size = 0;
        File deleteObj = null;

        // Walks the listing backwards, skipping null entries and directories; expired files are
        // deleted and not counted toward the size total.
        for (int i = files.length - 1; i >= 0; i--) {
            File f = files[i];
            if (f == null || !f.isFile()) {
                continue;
            }
            if (f.lastModified() <= oldest) {
                f.delete();
                continue;
            }

            size += f.length();
            if (deleteObj == null || deleteObj.lastModified() > f.lastModified()) {
                deleteObj = f;
            }
        }
        if (size >= maxDirSize && deleteObj != null) {
            deleteObj.delete();
        }
    }

    /**
     * Synchronized with writeLog. The writer is nulled even when close fails, so the next
     * openLogFile creates a fresh FileWriter.
     */
    private synchronized void closeWriter() {
        if (writer == null) return;

        try {
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            writer = null;
        }
    }

    /**
     * After a successful rename, a sub-directory writer prunes its folder and returns. The root
     * writer asks the DLLog callback to flush, only when file logging is on.
     */
    private void rotateLog(boolean force) {
        if (renameLogFile()) {
            if (!TextUtils.isEmpty(subDir)) {
                cleanOldLogs(subDir);
                return;
            }
            if (DLLog.isFileLogEnabled() && DLLog.getCallback() != null) {
                DLLog.getCallback().flush();
            }
        }
    }

    /**
     * A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe.
     */
    private String formatTimestamp() {
        Date time = new Date();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");
        return fmt.format(time);
    }

    /**
     * Target is logDir/[subDir/]dirName_yyyy-MM-dd_HH:mm:ss, without the process prefix
     * openLogFile adds. Missing or empty files return false, so an empty file is never rotated.
     */
    private boolean renameLogFile() {
        StringBuilder b = new StringBuilder();
        b.append(DLLog.getLogDir());
        b.append(TextUtils.isEmpty(subDir) ? "" : subDir + File.separator);
        b.append(DLLog.getConfig().getDirName()).append("_").append(formatTimestamp());
        String newFileName = b.toString();
        if (logFile != null && logFile.length() > 0) {
            return logFile.renameTo(new File(newFileName));
        }
        return false;
    }

    /**
     * The header goes only into an empty file, so each new file gets it once. The writer is closed
     * after every message, so no handle stays open between writes. The size is then checked
     * against 1,048,576 bytes for rotation.
     */
    private synchronized void writeLog(String msg) {
        try {
            openLogFile();
            if (logFile != null && logFile.length() == 0) {
                writeHeader();
            }
            writer.write(msg);
            writer.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeWriter();
            if (logFile == null) return;

            if (logFile.length() > 1024 * 1024) {
                rotateLog(true);
            }
        }
    }

    /**
     * Needs the writer opened by openLogFile; the device report is followed by a blank line before
     * the first log text.
     */
    private void writeHeader() throws IOException {
        String msg = CrashReportBuilder.buildReport(context);
        if (!TextUtils.isEmpty(msg) && writer != null) {
            writer.write(msg + "\n\n");
        }
    }

    /**
     * Executor shutdown still runs tasks already queued, but write calls from the main thread
     * after this are rejected.
     */
    public void shutdown() {
        closeWriter();

        if (executor != null) {
            executor.shutdown();
        }

        NetworkMonitor.getInstance(context).removeListener(flushListener);

        NetworkMonitor.getInstance(context).unregister();
    }

    /**
     * The path is logDir/[subDir/]processName_dirName; with the default config and a formatted
     * process name X it ends in X_app_log. Below 1 MB the file is opened for appending. Otherwise
     * it rotates. If the file still exists at 1 MB or more, meaning the rename failed, it appends
     * anyway; else it recurses to create a fresh file at the same path.
     */
    public void openLogFile() {
        try {
            String processName = ProcessNameFormatter.format(
                    CrashReportBuilder.getProcessName(context, android.os.Process.myPid()));
            StringBuilder b = new StringBuilder();
            b.append(DLLog.getLogDir());
            b.append(TextUtils.isEmpty(subDir) ? "" : subDir + File.separator);
            b.append(!TextUtils.isEmpty(processName) ? processName + "_" : "");
            b.append(DLLog.getConfig().getDirName());
            logFile = new File(b.toString());
            File parent = logFile.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }
            if (!logFile.exists()) {
                logFile.createNewFile();
            }

            if (logFile.length() < 1024 * 1024) {
                String path = logFile.getAbsolutePath();
                writer = new FileWriter(path, true);
            } else {
                rotateLog(true);
                if (logFile.exists() && logFile.length() >= 1024 * 1024) {
                    writer = new FileWriter(logFile.getAbsolutePath(), true);
                } else {
                    openLogFile();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Main-thread calls are queued on the single-thread executor, so disk I/O leaves the UI thread
     * in order; other threads write synchronously.
     */
    public void write(final String msg) {
        //判断是否主线程异步写入
        if (Looper.getMainLooper() == Looper.myLooper()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    writeLog(msg);
                }
            });
        } else {
            writeLog(msg);
        }
    }

    /**
     * Always synchronous. With no sub-directory the file is renamed right after the write, so the
     * next write starts a new file; an empty file is not renamed.
     */
    public void writeAndRotate(String log) {
        writeLog(log);
        if (TextUtils.isEmpty(subDir)) {
            renameLogFile();
        }
    }

    /**
     * The flush is requested after root-directory rotations, and on network changes while
     * isAvailable returns false.
     */
    public interface Callback2 {
        void flush();

        boolean isAvailable();
    }
}
