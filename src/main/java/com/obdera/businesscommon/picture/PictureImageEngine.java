/*
 * Image loader handed to the picture selector library. Each ImageEngine callback is forwarded to
 * ImageLoadUtil, and every one except the sized loadImage first checks the context and returns
 * silently if it is no longer usable. One lazily created instance is shared by all callers.
 */
package com.obdera.businesscommon.picture;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.obdera.businesscommon.BusinessDrawableIds;
import com.obdera.businesscommon.util.ImageLoadUtil;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;

public class PictureImageEngine implements ImageEngine {
    private static PictureImageEngine instance;

    /**
     * Double-checked creation: the outer check avoids locking once the instance exists, and the
     * inner check stops two threads that both saw null from each creating an engine.
     */
    public static PictureImageEngine getInstance() {
        if (null == instance) {
            synchronized (PictureImageEngine.class) {
                if (null == instance) {
                    instance = new PictureImageEngine();
                }
            }
        }
        return instance;
    }

    private PictureImageEngine() {}

    /**
     * Sized load, forwarded with maxWidth and maxHeight; unlike the other loads it runs without
     * any context check.
     */
    @Override
    public void loadImage(Context context, ImageView imageView, String filePath, int maxWidth, int maxHeight) {
        ImageLoadUtil.loadImageIntoWithSize(context, filePath, imageView, maxWidth, maxHeight);
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (!ContextValidator.isContextUsable(context)) {
            return;
        }
        ImageLoadUtil.loadImageInto(context, imageView, url, BusinessDrawableIds.business_common_default_image);
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (!ContextValidator.isContextUsable(context)) {
            return;
        }
        ImageLoadUtil.loadThumbnail(context, url, imageView);
    }

    /**
     * Album covers and pause/resume use the library's own ActivityCompatHelper check instead of
     * ContextValidator.
     */
    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        ImageLoadUtil.loadRoundImage(context, url, imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        ImageLoadUtil.pauseImageLoading(context);
    }

    @Override
    public void resumeRequests(Context context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        ImageLoadUtil.resumeImageLoading(context);
    }
}
