/*
 * Downloads a URL over HTTP or HTTPS and streams the response body into a new local file,
 * returning whether the whole body was written.
 */
package app.util2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 下载工具类
 */
public class DownloadUtil {

    /**
     * 下载文件
     *
     * @param url      文件地址
     * @param filePath 保存文件路径
     */
    public static boolean downloadFile(String url, String filePath) {
        // Other schemes are refused before any connection is made. A null url throws
        // NullPointerException here instead of returning false, because the check sits outside the
        // try.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return false;
        }
        try {
            URL url_File = new URL(url);
            URLConnection conn = url_File.openConnection();
            conn.connect();
            InputStream is = conn.getInputStream();
            boolean b = writeStreamToFile(is, filePath);
            is.close();
            return b;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean writeStreamToFile(InputStream is, String targetUrl) {
        boolean isWriteSuccess = false;
        File file = new File(targetUrl);
        // 目标文件已存在时不写入
        if (file.exists()) {
            return false;
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            byte[] buf = new byte[1024];
            int len = 0;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.close();
            is.close();
            isWriteSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            // A failed copy deletes the partly written file, so a retry does not hit the
            // existing-file check and return false.
            file.delete();
        }
        return isWriteSuccess;
    }
}
