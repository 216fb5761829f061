/*
 * Immutable set of logging switches and names, read through DLLog and built with the nested
 * Builder. isFileEnabled gates the callback flush after a root rotation. isLogcatEnabled and
 * isDebugEnabled gate unforced logcat output. isCrashEnabled gates buffering toward files. dirName
 * becomes the log file name. Only the debug flag has a Builder setter, so the other values stay at
 * the Builder defaults.
 */
package app.log2;

/**
 * Log配置类
 * 设置log统一配置
 * <p>
 * 1、文件写入LogFileWriter
 * 2、logcat输出（设置tag）
 * 3、开启crash捕捉，写入LogFileWriter
 */
public class LogConfig {

    private boolean fileEnabled;

    private boolean logcatEnabled;

    private boolean debugEnabled;

    private boolean crashEnabled;

    private String tag;

    private int maxLogCount;

    /**
     * Used as a file name, not a folder: LogFileWriter appends it, with an optional process
     * prefix, to the log directory.
     */
    private String dirName;

    public LogConfig(Builder builder) {
        fileEnabled = builder.fileEnabled;
        logcatEnabled = builder.logcatEnabled;
        crashEnabled = builder.crashEnabled;
        debugEnabled = builder.debugEnabled;
        dirName = builder.dirName;
        maxLogCount = builder.maxLogCount;
        tag = builder.tag;
    }

    public String getDirName() {
        return dirName;
    }

    public String getTag() {
        return tag;
    }

    /**
     * File Writer Enable
     *
     * @return
     */
    public boolean isFileEnabled() {
        return fileEnabled;
    }

    /**
     * Logcat Writer Enable
     *
     * @return
     */
    public boolean isLogcatEnabled() {
        return logcatEnabled;
    }

    /**
     * Debug mode，
     * 仅出logcat log，不写入文件
     *
     * @return
     */
    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     * Crash log，捕捉crash并写入文件，此外高级别写入LogFileWriter
     *
     * @return
     */
    public boolean isCrashEnabled() {
        return crashEnabled;
    }

    public static class Builder {
        private boolean fileEnabled;

        private boolean logcatEnabled;

        private boolean debugEnabled;

        private boolean crashEnabled;

        private String tag;

        private int maxLogCount;

        private String dirName;

        /**
         * Defaults: tag "0", name app_log, file writing on, logcat, debug and crash buffering off.
         * Unchanged, DLLog buffers nothing and unforced logcat calls print nothing.
         */
        public Builder() {
            tag = "0";
            dirName = "app_log";
            debugEnabled = false;
            logcatEnabled = false;
            crashEnabled = false;
            fileEnabled = true;
            maxLogCount = 50;
        }

        /**
         * Each call copies the builder's current values into a new LogConfig, so later setter
         * calls do not affect configs already built.
         */
        public LogConfig build() {
            return new LogConfig(this);
        }

        /**
         * Turning this on enables unforced logcat output in DLLog, the same effect as the logcat
         * flag.
         */
        public Builder setDebugEnabled(boolean debugEnabled) {
            this.debugEnabled = debugEnabled;
            return this;
        }
    }
}
