/*
 * Decodes a local image shrunk by a power-of-two sample size so that its long side ends at most
 * MAX_SIDE pixels, or null when undecodable.
 */
package com.obdera.zhongjiaxie.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 按采样率解码本地图片，长边不超过 MAX_SIDE，避免大照片占满内存
 */
public class BitmapLoader {

    private static final int MAX_SIDE = 1280;

    /**
     * 解码失败返回 null
     */
    public static Bitmap loadBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The bounds-only pass reports no size for a missing or undecodable file, so null comes
        // back without a full decode.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // For example, 4000x3000 doubles from 1 to 4 (4000 > 1280, 4000 > 2560, 4000 <= 5120),
        // which decodes to about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) > MAX_SIDE * sampleSize) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap load(String path) {
        return loadBitmap(path);
    }
}
