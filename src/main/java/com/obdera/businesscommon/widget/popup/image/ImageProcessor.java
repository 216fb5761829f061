/*
 * Helpers for photos: getRotation reads a file's EXIF orientation, scaleBitmap turns a bitmap by
 * an angle, and one shared ImageCache stores JPEGs in an image folder under the app cache
 * directory.
 */
package com.obdera.businesscommon.widget.popup.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片处理：读取拍摄方向、按角度转正，以及缓存目录里的图片文件
 */
public class ImageProcessor {

    private static final ImageCache cache = new ImageCache();

    /**
     * 图片exif里记录的旋转角度（0、90、180、270）
     */
    public static int getRotation(String path) throws IOException {
        int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        // Only the three plain rotations are mapped, and mirrored orientations or a missing tag
        // give 0. ExifInterface throws IOException when the file can't be read.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * 按角度旋转，返回新的Bitmap
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // For 90 or 270 the sides swap, so 400x300 becomes 300x400. Filtering is on, and the
        // source bitmap is not recycled here.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static ImageCache getCache() {
        return cache;
    }

    /**
     * 应用缓存目录下的图片文件，按名字存取
     */
    public static class ImageCache {

        public File getFile(String name, Context context) {
            // Only builds the path cacheDir/image/name; nothing is created on disk.
            return new File(new File(context.getCacheDir(), "image"), name);
        }

        public void put(String name, Bitmap bitmap, Context context) throws IOException {
            File file = getFile(name, context);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            try (OutputStream out = new FileOutputStream(file)) {
                // Written as JPEG at quality 90, overwriting any file of the same name.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }

        public void remove(String name, Context context) {
            File file = getFile(name, context);
            if (file.exists()) {
                // The result of delete is ignored, so a failed removal goes unnoticed.
                file.delete();
            }
        }
    }
}
