/*
 * Saves a Bitmap as a JPEG in the shared DCIM area, under a folder named after the app's package.
 * From API 29 (Q) on, saveImage inserts a pending MediaStore row, writes through the content
 * resolver, then clears the pending flag. On older versions it writes a file directly and asks the
 * media scanner to index it. Both paths encode at JPEG quality 50 and name the image by the
 * current time in milliseconds.
 */
package app.util2;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.RequiresApi;

import app.log2.DLLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * @describe 相册工具类
 */
public class GalleryUtil {

    /**
     * 创建图片值插入内容
     *
     * @param context 上下文
     * @return 插入内容
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static ContentValues createImageValues(Context context) {
        // IS_PENDING 1 keeps the new row from being shown to other apps until
        // saveImageToMediaStore sets it back to 0 after the bytes are written. RELATIVE_PATH
        // places the image in DCIM/<package name>.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + context.getPackageName());
        values.put(MediaStore.Images.Media.IS_PENDING, 1);
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis());
        return values;
    }

    /**
     * 保存图片到相册
     */
    public static boolean saveImage(Context context, Bitmap bitmap) {
        // A null bitmap fails at once. The version check uses the file path below API 29 and
        // MediaStore from API 29 on.
        if (bitmap == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return saveImageToFile(context, bitmap);
        } else {
            return saveImageToMediaStore(context, bitmap);
        }
    }

    /**
     * 保存图片到媒体库
     *
     * @param context 上下文
     * @param bitmap  bitmap
     * @return 保存是否成功
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static boolean saveImageToMediaStore(Context context, Bitmap bitmap) {
        // 外部存储
        Uri external;
        Uri insertUri;
        // Uses the external image collection when shared storage is mounted, and the internal one
        // otherwise.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else {
            external = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
        }
        ContentValues values = createImageValues(context);
        insertUri = context.getContentResolver().insert(external, values);
        // A null insert result means no row was created, so there is nothing to clean up.
        if (insertUri == null) {
            return false;
        }

        OutputStream os = null;
        try {
            os = context.getContentResolver().openOutputStream(insertUri);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 50, os)) {
                // On a failed encode or on any exception, the inserted row is deleted so that no
                // empty pending entry is left behind.
                context.getContentResolver().delete(insertUri, null, null);
                return false;
            }
            // values is reused for the update, and clearing it first makes the update change only
            // the pending flag.
            values.clear();
            values.put(MediaStore.Images.Media.IS_PENDING, 0);
            context.getContentResolver().update(insertUri, values, null, null);
            return true;
        } catch (Exception e) {
            context.getContentResolver().delete(insertUri, null, null);
            e.printStackTrace();
            return false;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 保存图片到文件
     *
     * @param context 上下文
     * @param bitmap  bitmap
     * @return 保存是否成功
     */
    private static boolean saveImageToFile(Context context, final Bitmap bitmap) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), context.getPackageName() + File.separator + System.currentTimeMillis() + ".jpg");
        OutputStream stream = null;
        boolean success = false;
        try {
            // Creates the package folder under DCIM when it is missing. The file name comes from
            // the current milliseconds, so the file normally does not exist yet.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            stream = new BufferedOutputStream(new FileOutputStream(file));
            success = bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
            // After encoding, this path recycles the bitmap, so callers below API 29 must not
            // reuse it once saveImage has returned.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The scan runs even when encoding failed, and its callback only logs the scanned path and
        // URI.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/*"}, (path, uri) -> DLLog.verbose("GalleryUtil", "saveImgToAlbum: " + path + " " + uri));
        return success;
    }

}
