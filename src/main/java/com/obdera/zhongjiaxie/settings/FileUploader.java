/*
 * Uploads an image: the source file is decoded, re-encoded as JPEG at quality 100 into a target
 * path, and that file's bytes are sent as a raw POST body. The two upload methods share the same
 * steps and differ only in the message codes they post: uploadFile sends 0 on success and 1 on
 * failure, uploadFileWithExtra sends 3 and 4. On HTTP 200 the response body is posted to the
 * handler under the key json and also returned; otherwise an empty string is returned. Both do
 * blocking network I/O, so callers must run them off the main thread.
 */
package com.obdera.zhongjiaxie.settings;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.obdera.zhongjiaxie.util.BitmapLoader;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 上传图片方法类
 */
public class FileUploader {

    /**
     * Returns targetFilePath once the JPEG is written, or an empty string when loading, a null
     * bitmap, compressing or writing throws; the file stream is closed even if the write fails.
     */
    private static String compressBitmapToFile(String sourceFilePath, String targetFilePath) {
        String result = "";
        try {
            Bitmap bitmap = BitmapLoader.loadBitmap(sourceFilePath);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            File file = new File(targetFilePath);
            FileOutputStream fos = new FileOutputStream(file);
            try {
                bos.writeTo(fos);
            } finally {
                fos.close();
            }
            result = targetFilePath;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 上传文件到服务器
     */
    public static String uploadFile(String urlPath, String imgPath, Handler handler, String newPath) {
        String response = "";

        // If compression failed, uploadFile is empty, the FileInputStream below throws, and the
        // catch posts code 1.
        String uploadFile = compressBitmapToFile(imgPath, newPath);
        HttpURLConnection httpURLConnection = null;
        try {
            URL url = new URL(urlPath);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            // Connecting and reading each time out after 30 seconds.
            httpURLConnection.setConnectTimeout(30 * 1000);
            httpURLConnection.setReadTimeout(30 * 1000);
            // Chunked streaming in 131072-byte chunks sends the body without a known length and
            // without buffering the whole file.
            httpURLConnection.setChunkedStreamingMode(128 * 1024);// 128K
            // 允许输入输出流
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setUseCaches(false);
            // 使用POST方法
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Charset", "utf-8");
            httpURLConnection.setRequestProperty("connection", "keep-alive");
            httpURLConnection.setRequestProperty("Content-Type",
                    "binary/octet-stream");
            DataOutputStream dos = new DataOutputStream(
                    httpURLConnection.getOutputStream());
            StringBuffer sb = new StringBuffer();
            // Copies the file in 8192-byte blocks until read returns -1.
            FileInputStream fis = new FileInputStream(uploadFile);
            try {
                byte[] buffer = new byte[8192];
                int length = 0;
                while ((length = fis.read(buffer)) != -1) {
                    dos.write(buffer, 0, length);
                }
                // sb is still empty here, so this writes no bytes.
                dos.write(sb.toString().getBytes());
            } finally {
                fis.close();
            }
            dos.flush();
            dos.close();
            // Any status other than 200 counts as failure and posts code 1 with no data.
            if (httpURLConnection.getResponseCode() == 200) {
                InputStream is = httpURLConnection.getInputStream();
                InputStreamReader isr = new InputStreamReader(is, "utf-8");
                BufferedReader br = new BufferedReader(isr);
                String line = null;
                // The buffer is reused for the body; lines are joined without their line breaks,
                // so a two-line reply comes back as one string.
                sb.delete(0, sb.length());
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                br.close();
                Message msg = Message.obtain();
                Bundle bundle = new Bundle();
                msg.what = 0;
                bundle.putString("json", sb.toString());
                msg.setData(bundle);
                // handler must be non-null; it receives the body in the Bundle under json.
                handler.sendMessage(msg);
                response = sb.toString();
            } else {
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        } finally {
            // Disconnect runs on every path once a connection object exists.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return response;
    }

    /**
     * 上传文件到服务器
     */
    public static String uploadFileWithExtra(String urlPath, String imgPath,
                                             Handler handler, String newPath, String userName) {
        // Same flow as uploadFile, but success posts code 3 and any failure code 4.
        String response = "";
        String uploadFile = compressBitmapToFile(imgPath, newPath);
        HttpURLConnection httpURLConnection = null;
        try {
            URL url = new URL(urlPath);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setConnectTimeout(30 * 1000);
            httpURLConnection.setReadTimeout(30 * 1000);
            httpURLConnection.setChunkedStreamingMode(128 * 1024);// 128K
            // 允许输入输出流
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setUseCaches(false);
            // 使用POST方法
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Charset", "utf-8");
            httpURLConnection.setRequestProperty("connection", "keep-alive");
            httpURLConnection.setRequestProperty("Content-Type",
                    "binary/octet-stream");
            DataOutputStream dos = new DataOutputStream(
                    httpURLConnection.getOutputStream());
            StringBuffer sb = new StringBuffer();
            FileInputStream fis = new FileInputStream(uploadFile);
            try {
                byte[] buffer = new byte[8192];
                int length = 0;
                while ((length = fis.read(buffer)) != -1) {
                    dos.write(buffer, 0, length);
                }
                dos.write(sb.toString().getBytes());
            } finally {
                fis.close();
            }
            dos.flush();
            dos.close();
            if (httpURLConnection.getResponseCode() == 200) {
                InputStream is = httpURLConnection.getInputStream();
                InputStreamReader isr = new InputStreamReader(is, "utf-8");
                BufferedReader br = new BufferedReader(isr);
                String line = null;
                sb.delete(0, sb.length());
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                br.close();
                Message msg = Message.obtain();
                Bundle bundle = new Bundle();
                msg.what = 3;
                bundle.putString("json", sb.toString());
                msg.setData(bundle);
                handler.sendMessage(msg);
                response = sb.toString();
            } else {
                Message msg = new Message();
                msg.what = 4;
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            Message msg = new Message();
            msg.what = 4;
            handler.sendMessage(msg);
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return response;
    }
}
