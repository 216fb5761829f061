/*
 * Gets a local File for an image path. A blank path or a missing local file reports onError, and
 * an existing local file is returned as it is. An http or https address is fetched on a new thread
 * into a fresh file in the app's cache dir. Local results call back immediately on the caller's
 * thread; download results are posted to the main thread.
 */
package com.obdera.zhongjiaxie.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.util2.StreamUtil;

/**
 * 取得一张图片的本地文件：本地路径直接使用，http(s) 地址下载到缓存目录。结果在主线程回调。
 */
public class PictureDownloader {

    /**
     * Used only for getCacheDir on the download thread.
     */
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PictureDownloader(Context context) {
        this.context = context;
    }

    public void download(final String path, final PictureDownloadCallback callback) {
        // Reported synchronously, before any thread starts.
        if (TextUtils.isEmpty(path)) {
            callback.onError("图片地址为空");
            return;
        }
        if (!path.startsWith("http://") && !path.startsWith("https://")) {
            File file = new File(path);
            if (file.exists()) {
                // Only existence is checked, not whether the file is an image.
                callback.onSuccess(file);
            } else {
                callback.onError("图片不存在");
            }
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Named by the current time in ms with a .jpg suffix whatever the content.
                // Successful files stay in the cache dir, since nothing here deletes them.
                final File file = new File(context.getCacheDir(), System.currentTimeMillis() + ".jpg");
                HttpURLConnection conn = null;
                InputStream in = null;
                OutputStream out = null;
                try {
                    conn = (HttpURLConnection) new URL(path).openConnection();
                    conn.setConnectTimeout(30 * 1000);
                    conn.setReadTimeout(30 * 1000);
                    // A final status other than 200 goes to the catch, which deletes the file and
                    // reports, for example, "图片下载失败：HTTP 404".
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new Exception("HTTP " + conn.getResponseCode());
                    }
                    in = conn.getInputStream();
                    out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    int length;
                    while ((length = in.read(buffer)) != -1) {
                        out.write(buffer, 0, length);
                    }
                    // Closed before the success post so the file is complete when onSuccess reads
                    // it. The finally block covers the paths that leave before these closes.
                    out.close();
                    in.close();
                    conn.disconnect();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(file);
                        }
                    });
                } catch (final Exception e) {
                    // Removes a partial or empty file; it may not exist yet if the failure came
                    // before the output stream opened.
                    file.delete();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError("图片下载失败：" + e.getMessage());
                        }
                    });
                } finally {
                    StreamUtil.closeQuietly(out);
                    StreamUtil.closeQuietly(in);
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }
}
