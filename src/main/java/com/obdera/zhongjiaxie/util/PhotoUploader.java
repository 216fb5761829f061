/*
 * Uploads a check photo as one raw-body POST, on a new thread for each call. readPhoto shrinks the
 * photo through BitmapLoader to a JPEG, the body goes out in 8192-byte chunks with progress posted
 * after each chunk, and handleResponse sorts the reply. The single shared instance holds one
 * listener that every upload reports to, read on the main thread when each post runs. Call
 * setListener before upload so the first posts find it.
 */
package com.obdera.zhongjiaxie.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import app.util2.StringUtils;

/**
 * 上传核验照片：照片按 BitmapLoader 缩小后以二进制流 POST 到上传地址（与 FileUploader 相同的方式）。
 * 所有回调都在主线程。服务器返回带 status（或 code）的 JSON 时回调 onUploadResult(status)，
 * 其他应答及上传失败回调 onUploadSuccess(提示文字)，页面据此提示并允许重试。
 */
public class PhotoUploader {

    /**
     * Every method runs on the main thread. onUploadSuccess also carries failure text, and
     * onUploadResult carries only a JSON status.
     */
    public interface UploadListener {
        void onUploadProgress(long bytes);

        void onProgressPercent(int percent);

        void onUploadSuccess(String result);

        void onUploadResult(String status);
    }

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static PhotoUploader instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Each setListener replaces it; while it is null, posts that run drop their callbacks.
     */
    private UploadListener listener;

    public static synchronized PhotoUploader getInstance() {
        if (instance == null) {
            instance = new PhotoUploader();
        }
        return instance;
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    public static void showToast(Context context, String text) {
        // A null context or empty text shows nothing.
        if (context != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @param name   作为上传文件名（Content-Disposition），为空时用原文件名
     * @param params 附加到地址上的参数，可为 null
     */
    public void upload(final File file, final String name, final String url, final Map<String, String> params) {
        // Each call starts its own thread, so two calls run side by side and report to the same
        // listener.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    // The photo is read before connecting, so a file that cannot be read fails
                    // without any request being sent.
                    byte[] body = readPhoto(file);
                    conn = (HttpURLConnection) new URL(StringUtils.appendParams(url, params)).openConnection();
                    conn.setConnectTimeout(30 * 1000);
                    conn.setReadTimeout(30 * 1000);
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    conn.setUseCaches(false);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Charset", "utf-8");
                    conn.setRequestProperty("Content-Type", "binary/octet-stream");
                    conn.setRequestProperty("Content-Disposition", "attachment; filename=\"" + (TextUtils.isEmpty(name) ? file.getName() : name) + "\"");
                    // Sets Content-Length to the photo size so the body streams instead of
                    // buffering; the loop below writes exactly that many bytes.
                    conn.setFixedLengthStreamingMode(body.length);
                    OutputStream out = conn.getOutputStream();
                    try {
                        int sent = 0;
                        while (sent < body.length) {
                            // For example, a 20000-byte body goes out as 8192, 8192 and 3616
                            // bytes, posting 40, 81 and 100 percent.
                            int length = Math.min(8192, body.length - sent);
                            out.write(body, sent, length);
                            sent += length;
                            postProgress(sent, body.length);
                        }
                        out.flush();
                    } finally {
                        out.close();
                    }
                    // Any status other than 200 is thrown into the shared catch, so it reports the
                    // same text as a network error.
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new Exception("HTTP " + conn.getResponseCode());
                    }
                    handleResponse(readText(conn.getInputStream()));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Failures go through onUploadSuccess with a fixed message, never through
                    // onUploadResult.
                    postSuccess("照片上传失败，请重试");
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    private byte[] readPhoto(File file) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // A decodable image is downscaled and re-encoded as JPEG at quality 90. Otherwise the
        // file's raw bytes go out unchanged, and an empty file gives an empty body with no
        // progress posts.
        Bitmap bitmap = BitmapLoader.loadBitmap(file.getPath());
        if (bitmap != null) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            // Recycled once compressed, since only the JPEG bytes are used from here on.
            bitmap.recycle();
            return bos.toByteArray();
        }
        try (FileInputStream fis = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = fis.read(buffer)) != -1) {
                bos.write(buffer, 0, length);
            }
        }
        return bos.toByteArray();
    }

    private String readText(InputStream in) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "utf-8"));
        try {
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined without separators, so line breaks in the reply are dropped
                // before the JSON parse.
                sb.append(line);
            }
            return sb.toString();
        } finally {
            reader.close();
        }
    }

    private void handleResponse(String text) {
        String status = "";
        String message = text;
        try {
            JSONObject json = new JSONObject(text);
            // status takes priority over code, and optString turns numbers into text. For example,
            // {"code":0,"msg":"ok"} gives onUploadResult("0"), {"msg":"busy"} gives
            // onUploadSuccess("busy"), and plain OK gives onUploadSuccess("OK").
            status = json.optString("status", json.optString("code"));
            message = json.optString("msg", text);
        } catch (Exception e) {
            // 不是 JSON 时把应答原文作为提示
        }
        if (TextUtils.isEmpty(status)) {
            postSuccess(message);
            return;
        }
        final String result = status;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUploadResult(result);
                }
            }
        });
    }

    private void postSuccess(final String result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUploadSuccess(result);
                }
            }
        });
    }

    private void postProgress(final long sent, final long total) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUploadProgress(sent);
                    // sent * 100 is computed as a long, so large bodies don't overflow before the
                    // division.
                    listener.onProgressPercent((int) (sent * 100 / total));
                }
            }
        });
    }
}
