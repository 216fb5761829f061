package com.obdera.dlmobilelog.util;

import android.content.Context;

import java.io.File;

import app.log2.DLLog;

public class LogPathUtil {

    /**
     * DLLog's log folder, or "log" in the cache folder before DLLog.init.
     */
    public static String getLogPath(Context context) {
        String dir = DLLog.getLogDir();
        return dir != null ? dir : new File(context.getCacheDir(), "log").getPath();
    }
}
