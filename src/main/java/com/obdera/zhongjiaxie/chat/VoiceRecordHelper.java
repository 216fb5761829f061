/*
 * Drives voice recording for an activity and also offers static helpers that upload a recorded
 * file or an image as multipart POSTs. startRecording() resolves the voice cache directory, names
 * a new .amr file there, builds an AudioRecorder for that path and starts it, reporting the
 * outcome through the RecordListener. stopRecording() stops it and notifies the listener.
 * filePath, fileName and cacheDir persist between calls, so the getters describe the latest
 * recording until deleteFile() clears the path. The upload methods block the calling thread for
 * the whole HTTP exchange and deliver the server's first response line both as the return value
 * and in a Message sent to the given SafeHandler.
 */
package com.obdera.zhongjiaxie.chat;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.obdera.zhongjiaxie.R;
import com.obdera.zhongjiaxie.util.BitmapLoader;

import app.util2.PathUtils;
import app.util2.FileUtil;
import app.util2.SafeHandler;
import app.util2.ToastUtil;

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
import java.util.Map;

public class VoiceRecordHelper {
    /**
     * A new instance replaces this on every startRecording(), and stopRecording() acts on
     * whichever one is current.
     */
    private AudioRecorder recorder;

    /**
     * Set to true only after recorder.start() returns, and set to false only after a stop that
     * didn't throw.
     */
    private boolean recording;

    private String filePath; // 录音文件路径
    private String fileName; // 文件名

    /**
     * Resolved lazily from PathUtils and kept once it is non-empty; it stays empty while no voice
     * path is available.
     */
    private String cacheDir;

    private Activity activity;

    private RecordListener listener;

    public VoiceRecordHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * An empty result is retried on each call, so a storage path that becomes available later is
     * picked up.
     */
    private String ensureCacheDir() {
        if (TextUtils.isEmpty(cacheDir)) {
            cacheDir = PathUtils.getVoicePath();
        }
        return cacheDir;
    }

    private String generateFileName() {
        return System.currentTimeMillis() + ".amr";
    }

    public String getFilePath() {
        // Null is mapped to "", so callers can test with isEmpty() and need no null check.
        return filePath == null ? "" : filePath;
    }

    public String getFileName() {
        return fileName == null ? "" : fileName;
    }

    public void setFilePath(String filePath) {
        // Both null and "" are stored as "", so filePath stays non-null once it has been set.
        if ("".equals(filePath) || filePath == null) {
            this.filePath = "";
        } else {
            this.filePath = filePath;
        }
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Deletes fileName inside the cache directory if it exists, then clears the stored path
     * whether or not the name matched the current recording. Without a cache directory it only
     * shows a toast.
     */
    public void deleteFile(String fileName) {
        if (TextUtils.isEmpty(cacheDir)) {
            ensureCacheDir();
        }
        if (!TextUtils.isEmpty(cacheDir)) {
            File f = new File(cacheDir, fileName);
            if (f.exists()) {
                f.delete();
            }
            setFilePath(null);
        } else {
            ToastUtil.showCenteredToastRes(activity, R.string.cache_path_not_available);
        }
    }

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    public void startRecording() {
        try {
            prepareRecorder();
            // If prepareRecorder found no cache directory, it has already shown a toast and
            // reported false; returning here skips a second onRecordResult call.
            if (TextUtils.isEmpty(cacheDir)) {
                return;
            }
            // The flag becomes true only when start() returns. If start() throws, for example
            // after a failed prepare, recording keeps its previous value, and that value is what
            // the listener receives below.
            recorder.start();
            recording = true;
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listener != null) {
            listener.onRecordResult(recording);
        }
    }

    /**
     * Allocates a fresh file name and AudioRecorder for each recording; the new AudioRecorder is
     * already prepared when this returns.
     */
    private void prepareRecorder() {
        ensureCacheDir();
        if (!TextUtils.isEmpty(cacheDir)) {
            fileName = generateFileName();
            if (!FileUtil.isFile(cacheDir)) {
                FileUtil.createDirs(cacheDir);  //如果存放录音的目录不存在 就创建该目录
            }
            File targetRecordFile = new File(cacheDir, fileName);
            String path = targetRecordFile.getPath();
            // filePath is stored before the recorder is built, so getFilePath() points at the new
            // file even if recording then fails to start.
            filePath = path;
            recorder = new AudioRecorder(getFilePath());
        } else {
            ToastUtil.showCenteredToastRes(activity, R.string.cache_path_not_available);
            if (listener != null) {
                listener.onRecordResult(false);
            }
        }
    }

    /**
     * 上传录音文件，结果通过 handler 发送
     *
     * @return String
     */
    public static String uploadAudio(String RequestURL, Map<String, String> param, String filePath,
                                     SafeHandler handler, String ranId) {
        // Body layout: one text part per entry of param, then a file part named audio with
        // filename a.amr, then the closing boundary. For param {uid=7}, the text part is "--" +
        // BOUNDARY + CRLF, the Content-Disposition line with name="uid", a blank line, then "7"
        // and CRLF.
        String PREFIX = "--";
        String BOUNDARY = "---------------------------239738083042818571953359096";//边界标识
        String LINEND = "\r\n";
        String line_end = "\r\n";
        String two_hyphens = "--";

        String result = "";
        HttpURLConnection conn = null;
        try {
            URL url = new URL(RequestURL);
            conn = (HttpURLConnection) url.openConnection();//建立HTTP连接
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // Connect and read timeouts are 6 s and 25 s; exceeding either one throws and ends in
            // the empty-result path below.
            conn.setConnectTimeout(6 * 1000);//超时设置
            conn.setReadTimeout(25 * 1000);//超时设置
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("User-Agent", "SOHUWapRebot");
            conn.setRequestProperty("Accept-Language", "zh-cn,zh;q=0.5");
            conn.setRequestProperty("Accept-Charset", "GBK,utf-8;q=0.7,*;q=0.7");
            conn.setRequestProperty("Content-Type", "multipart/form-data" + "; boundary=" + BOUNDARY);
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, String> entry : param.entrySet()) {
                builder.append(PREFIX);
                builder.append(BOUNDARY);
                builder.append(LINEND);
                builder.append("Content-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"" + LINEND);
                builder.append(LINEND);
                builder.append(entry.getValue());
                builder.append(LINEND);
            }
            DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());
            // Text parts are encoded here with the platform default charset, whereas uploadPicture
            // forces UTF-8.
            outStream.write(builder.toString().getBytes());
            // 发送文件数据
            outStream.writeBytes(two_hyphens + BOUNDARY + line_end);
            outStream.writeBytes("Content-Disposition: form-data; name=\"" + "audio" + "\"; filename=\"" + "a.amr" + "\"" + line_end);
            outStream.writeBytes("Content-Type: audio/amr" + line_end);
            outStream.writeBytes(line_end);
            FileInputStream fis = new FileInputStream(filePath);
            try {
                byte[] bytes = new byte[1024];
                int i;
                // Copies the file into the request stream in 1 KB chunks, and the file is closed
                // even if a write fails.
                while ((i = fis.read(bytes)) != -1) {
                    outStream.write(bytes, 0, i);
                }
            } finally {
                fis.close();
            }
            // The CRLF ends the file data, and the boundary followed by "--" marks the end of the
            // whole body.
            outStream.writeBytes(line_end);
            outStream.writeBytes(two_hyphens + BOUNDARY + two_hyphens + line_end);
            outStream.flush();
            outStream.close();

            InputStream in = conn.getInputStream();
            InputStreamReader isReader = new InputStreamReader(in, "utf-8");
            BufferedReader bufReader = new BufferedReader(isReader);
            try {
                // Only the first line of the response is kept. An empty body makes readLine()
                // return null, so result becomes null.
                result = bufReader.readLine();
            } finally {
                bufReader.close();
            }
        } catch (Exception e) {
            // 上传失败时返回空结果
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // The handler is notified on success and on failure alike, because any exception above
        // leaves result as "". The "" + concatenation turns a null result or a null ranId into the
        // text "null" in the Bundle.
        Message msg = Message.obtain();
        Bundle data = new Bundle();
        data.putString("json", "" + result);
        data.putString("name", "" + ranId);
        msg.setData(data);
        handler.sendSafeMessage(msg);
        return result;
    }


    /**
     * 上传图片，先转存为 jpg，结果通过 handler 发送
     *
     * @return String
     */
    public static String uploadPicture(String RequestURL, Map<String, String> param, String filePath,
                                       SafeHandler handler, String savePath) {
        // The image is first re-encoded as a JPEG at savePath. If that fails, name is "" and
        // opening it below throws, so the upload ends with an empty result.
        String name = saveBitmapAsJpeg(filePath, savePath);

        String PREFIX = "--";
        String BOUNDARY = "---------------------------239738083042818571953359096";//边界标识
        String LINEND = "\r\n";
        String line_end = "\r\n";
        String two_hyphens = "--";

        String result = "";
        HttpURLConnection conn = null;
        try {
            URL url = new URL(RequestURL);
            conn = (HttpURLConnection) url.openConnection();//建立HTTP连接
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setConnectTimeout(6 * 1000);//超时设置
            conn.setReadTimeout(25 * 1000);//超时设置
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("User-Agent", "SOHUWapRebot");
            conn.setRequestProperty("Accept-Language", "zh-cn,zh;q=0.5");
            conn.setRequestProperty("Accept-Charset", "GBK,utf-8;q=0.7,*;q=0.7");
            conn.setRequestProperty("Content-Type", "multipart/form-data" + "; boundary=" + BOUNDARY);
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, String> entry : param.entrySet()) {
                builder.append(PREFIX);
                builder.append(BOUNDARY);
                builder.append(LINEND);
                builder.append("Content-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"" + LINEND);
                builder.append(LINEND);
                builder.append(entry.getValue());
                builder.append(LINEND);
            }
            DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());
            // Text parts are encoded as UTF-8 here, so non-ASCII field values are sent as UTF-8.
            outStream.write(builder.toString().getBytes("utf-8"));

            // 发送文件数据
            outStream.writeBytes(two_hyphens + BOUNDARY + line_end);
            outStream.writeBytes("Content-Disposition: form-data; name=\"" + "pic" + "\"; filename=\"" + "a.jpg" + "\"" + line_end);
            outStream.writeBytes("Content-Type: pic/jpg" + line_end);
            outStream.writeBytes(line_end);
            FileInputStream fis = new FileInputStream(name);
            try {
                byte[] bytes = new byte[1024];
                int i;
                while ((i = fis.read(bytes)) != -1) {
                    outStream.write(bytes, 0, i);
                }
            } finally {
                fis.close();
            }
            outStream.writeBytes(line_end);
            outStream.writeBytes(two_hyphens + BOUNDARY + two_hyphens + line_end);
            outStream.flush();
            outStream.close();
            InputStream in = conn.getInputStream();
            InputStreamReader isReader = new InputStreamReader(in, "utf-8");
            BufferedReader bufReader = new BufferedReader(isReader);
            try {
                result = bufReader.readLine();
            } finally {
                bufReader.close();
            }
        } catch (Exception e) {
            // 上传失败时返回空结果
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Unlike uploadAudio, this Bundle carries only the json entry, with no name.
        Message msg = Message.obtain();
        Bundle data = new Bundle();
        data.putString("json", "" + result);
        msg.setData(data);
        handler.sendSafeMessage(msg);
        return result;
    }

    /**
     * Decodes the source with BitmapLoader, compresses it into memory as a JPEG at quality 100,
     * then writes those bytes to targetPath. It returns targetPath on success and "" on any
     * failure, a null bitmap included.
     */
    private static String saveBitmapAsJpeg(String path, String targetPath) {
        try {
            Bitmap bitmap = BitmapLoader.loadBitmap(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            FileOutputStream jpeg = new FileOutputStream(new File(targetPath));
            try {
                out.writeTo(jpeg);
            } finally {
                jpeg.close();
            }
            return targetPath;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * If no recording was ever started, recorder is null and the exception is only printed;
     * recording stays unchanged and the listener is not told.
     */
    public void stopRecording() {
        try {
            recorder.stop();
            recording = false;
            if (listener != null) {
                listener.onRecordStopped();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
