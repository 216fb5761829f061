/*
 * Starts the Tencent X5 web kernel through QbSdk. If the start throws, the error is logged and the
 * callback hears a failed view init, so the caller is not left waiting.
 */
package com.obdera.web;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

import app.log2.DLLog;

/**
 * 初始化腾讯X5内核；没有X5内核或初始化失败时 WebView 使用系统内核
 */
public class X5Initializer {

    /**
     * Never throws: on failure the callback hears onViewInitFinished(false).
     */
    public static void init(Context context, QbSdk.PreInitCallback callback) {
        try {
            QbSdk.initX5Environment(context, callback);
        } catch (Throwable t) {
            DLLog.logError("X5Initializer", "X5 init failed: " + t);
            if (callback != null) {
                callback.onViewInitFinished(false);
            }
        }
    }
}
