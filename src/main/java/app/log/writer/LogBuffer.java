/*
 * Collects formatted log lines in memory and hands them to a LogFileWriter. The level writers
 * format each line through CrashReportBuilder and append it. Once the byte count passes 100 KB,
 * the text goes through the writer's write, which runs asynchronously when called from the main
 * thread. flushToFile uses writeAndRotate instead. A crash line forces an immediate flush, then
 * closes the buffer and shuts the file writer down. initBuffers must run first; until then
 * appendLine drops text.
 */
package app.log.writer;

import android.content.Context;

import app.log2.DLLog;
import app.diagnostics.CrashReportBuilder;

import java.io.StringWriter;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 1、缓存
 * 2、提交给LogFileWriter
 */
public class LogBuffer {
    /**
     * 1024 × 100 = 102,400 bytes; appendLine flushes once bufferedBytes goes beyond this.
     */
    private final long maxBufferSize = 1024 * 100;
    private final String tag = "Crash";
    private StringWriter buffer = null;
    /**
     * Sum of each appended line's byte length in the platform default charset since the last
     * flush; both flush paths reset it to 0.
     */
    private long bufferedBytes = 0;
    private Context context;
    /**
     * The read lock guards the snapshot of the buffer text, and the write lock guards trimming it
     * after the file write.
     */
    private ReentrantReadWriteLock lock;
    /**
     * Stays empty, so the LogFileWriter writes to the log root and writeAndRotate renames the file
     * after each flush.
     */
    private String subDir = "";
    private LogFileWriter fileWriter;
    private Listener listener;

    public LogBuffer(Context context) {
        this.context = context.getApplicationContext();
        this.lock = new ReentrantReadWriteLock();
    }

    /**
     * Takes a snapshot, writes it, then deletes only that many characters from the front, so text
     * appended after the snapshot is kept for the next flush.
     */
    private void flushPendingToFile() {
        if (buffer == null) {
            return;
        }
        if (this.bufferedBytes == 0) {
            return;
        }
        lock.readLock().lock();
        String msg = buffer.getBuffer().toString();
        lock.readLock().unlock();
        fileWriter.write(msg);
        lock.writeLock().lock();
        buffer.getBuffer().delete(0, msg.length());
        this.bufferedBytes = 0;
        lock.writeLock().unlock();
    }

    /**
     * Shuts down the file writer, which removes its network listener; buffer itself is not set
     * back to null.
     */
    private void closeBuffer() {
        if (buffer == null) {
            return;
        }
        try {
            buffer.close();
            fileWriter.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Crash text is always formatted at level 4 under the Crash tag and flushed at once rather
     * than waiting for the 100 KB threshold.
     */
    private void appendCrash(String msg) {
        msg = CrashReportBuilder.formatLogMessage(4, tag, msg) + "\n\n";
        bufferedBytes += msg.getBytes().length;
        buffer.write(msg);

        closeAndFlush();
    }

    /**
     * Text is dropped while the buffer is null. The threshold check sits in finally so it runs
     * even if the write throws; e.g. 102,390 buffered bytes plus a 20-byte line gives 102,410 >
     * 102,400, so it flushes.
     */
    private void appendLine(String line) {
        if (buffer != null) {
            try {
                line += "\n\n";
                bufferedBytes += line.getBytes().length;
                buffer.write(line);
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                if (bufferedBytes > maxBufferSize) {
                    flushPendingToFile();
                }
            }
        }
        // The listener is notified after every append, not only on overflow, whenever DLLog
        // reports stored log data.
        if (listener != null && DLLog.isReady()) {
            listener.onBufferFull();
        }
    }

    /**
     * Order matters: flushToFile needs the file writer, which closeBuffer shuts down.
     */
    public void closeAndFlush() {
        flushToFile();
        closeBuffer();
    }

    public void writeVerbose(String tag, String msg) {
        writeLevel(1, tag, msg);
    }

    public synchronized void writeCrashLine(String msg) {
        if (buffer == null) {
            initBuffers();
        }
        appendCrash(msg);
    }

    public void writeWarn(String tag, String msg) {
        writeLevel(4, tag, msg);
    }

    public long getSize() {
        return bufferedBytes;
    }

    public void writeDebug(String tag, String msg) {
        writeLevel(2, tag, msg);
    }

    /**
     * Creates only the missing pieces, so repeated calls keep the existing buffer and writer.
     */
    public synchronized void initBuffers() {
        if (buffer == null) {
            buffer = new StringWriter();
        }
        if (fileWriter == null) {
            fileWriter = new LogFileWriter(context, subDir);
        }
    }

    /**
     * Levels come from the wrappers: trace 0, verbose 1, debug 2, error 3, warn 4; crash lines
     * also use 4.
     */
    public synchronized void writeLevel(int level, String tag, String msg) {
        String line = CrashReportBuilder.formatLogMessage(level, tag, msg);
        appendLine(line);
    }

    /**
     * 写入文件
     */
    public synchronized void flushToFile() {
        // Same snapshot, write and trim sequence as flushPendingToFile, but always synchronous and
        // through writeAndRotate.
        if (this.buffer == null) {
            return;
        }
        if (this.bufferedBytes == 0) {
            return;
        }
        lock.readLock().lock();
        String msg = buffer.getBuffer().toString();
        lock.readLock().unlock();
        fileWriter.writeAndRotate(msg);
        lock.writeLock().lock();
        buffer.getBuffer().delete(0, msg.length());
        this.bufferedBytes = 0;
        lock.writeLock().unlock();
    }

    public void writeTrace(String tag, String msg) {
        writeLevel(0, tag, msg);
    }

    public void writeError(String tag, String msg) {
        writeLevel(3, tag, msg);
    }

    public interface Listener {
        void onBufferFull();
    }
}
