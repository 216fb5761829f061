/*
 * Wraps image loading. Callback-based loads go through ImageLoadHelper, and loads into an
 * ImageView use Glide directly, mostly with a shared placeholder resource. loadImage and
 * loadBitmap are built on loadImageWithSize, and loadBitmap also saves a delivered bitmap to the
 * gallery through GalleryUtil before reporting it. The pause and resume methods forward to the
 * Glide request manager for the given context.
 */
package com.obdera.businesscommon.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.obdera.businesscommon.R;
import com.obdera.imageloadlib.listener.SimpleLoadCallback;

import app.log2.DLLog;
import app.util2.GalleryUtil;
import imageload.util.ImageLoadHelper;

public class ImageLoadUtil {
    public static String toHttps(String imgUri) {
        if (TextUtils.isEmpty(imgUri)) return imgUri;
        if (imgUri.startsWith("http://"))
            imgUri = imgUri.replace("http://", "https://");
        return imgUri;
    }

    /**
     * load image, save the bitmap to the gallery and report it only when saving succeeded
     */
    public static void loadBitmap(final Context context, String url, final SimpleLoadCallback callback) {
        loadImage(context, url, new SimpleLoadCallback() {

            @Override
            public void onLoadFailed(Throwable throwable) {
                if (callback != null) {
                    callback.onLoadFailed(throwable);
                }
            }

            @Override
            public void onResourceReady(Object o) {
                // The flag ends up true only when the result is a Bitmap and saveImage reports
                // success; the interim true is overwritten by that result.
                boolean isBitmap = false;
                if (o instanceof Bitmap) {
                    isBitmap = true;
                    Bitmap bitmap = (Bitmap) o;
                    isBitmap = GalleryUtil.saveImage(context, bitmap);
                }
                // A non-bitmap result or a failed save is dropped quietly: the caller gets neither
                // onResourceReady nor onLoadFailed.
                if (callback != null && isBitmap) {
                    callback.onResourceReady(o);
                }
            }

        });
    }

    public static void loadImageWithSize(Context context, String imgUri, int width, int height, final SimpleLoadCallback callback, boolean centerCrop) {
        // Only the larger dimension reaches ImageLoadHelper, so 300 by 200 passes 300, and
        // loadImage passes 0.
        ImageLoadHelper.load(context, imgUri, ImageLoadHelper.buildOptions(Math.max(width, height), 0, 0), callback, centerCrop);
    }

    public static void loadImage(Context context, String imgUri, final SimpleLoadCallback callback) {
        loadImageWithSize(context, imgUri, 0, 0, callback, false);
    }

    public static void loadImageInto(Context context, ImageView imageView, String imgUri, int defaultImgId) {
        // Each null check logs and returns without touching the view, so the view keeps whatever
        // it showed.
        if (context == null) {
            DLLog.logInfo("GlideUtil", "context为空，可能由于图片为加载完，页面退出引起");
            return;
        }
        if (imageView == null) {
            DLLog.logInfo("GlideUtil", "imageView不能为空");
            return;
        }
        if (imgUri == null) {
            DLLog.logInfo("GlideUtil", "imgUri不能为空");
            return;
        }
        // The same resource serves as placeholder and error image, and the uri is trimmed and
        // upgraded to https before loading.
        RequestOptions options = RequestOptions.placeholderOf(defaultImgId).error(defaultImgId);
        Glide.with(context).load(ImageLoadUtil.toHttps(imgUri.trim())).apply(options).into(new DrawableImageViewTarget(imageView));
    }

    public static void loadRoundImage(Context context, String imgUri, final ImageView imageView) {
        if (imageView == null || imgUri == null) return;
        // Unlike loadImageInto, the uri is neither trimmed nor upgraded to https here. The bitmap
        // targets 180 by 180 (360/2), and sizeMultiplier 0.5 halves that to about 90 by 90,
        // center-cropped.
        Glide.with(context)
                .asBitmap()
                .load(imgUri)
                .override(360 / 2, 360 / 2)
                .centerCrop()
                .sizeMultiplier(0.5f)
                .placeholder(R.mipmap.business_common_default_image)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Replacing setResource shows a RoundedBitmapDrawable with an 8-pixel
                        // corner radius instead of the plain bitmap; context is used again here
                        // when the load finishes.
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCornerRadius(8f);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * The caller's width and height go straight to override, and no error image is set or https
     * upgrade applied.
     */
    public static void loadImageIntoWithSize(Context context, String imgUri, ImageView imageView, int width, int height) {
        if (imageView == null || imgUri == null) return;
        Glide.with(context)
                .load(imgUri)                               //图片地址
                .override(width, height)                    //图片大小
                .centerCrop()
                .placeholder(R.mipmap.business_common_default_image) //默认显示图片
                .into(imageView);
    }

    /**
     * Same as loadImageIntoWithSize with a fixed 200 by 200 target.
     */
    public static void loadThumbnail(Context context, String imgUri, final ImageView imageView) {
        if (imageView == null || imgUri == null) return;
        Glide.with(context)
                .load(imgUri)                               //图片地址
                .override(200, 200)                         //图片大小
                .centerCrop()
                .placeholder(R.mipmap.business_common_default_image)
                .into(imageView);
    }

    public static void pauseImageLoading(Context context) {
        // Pauses the RequestManager that Glide.with returns for this context; resumeImageLoading
        // needs a context that maps to the same manager to restart those requests.
        Glide.with(context).pauseRequests();
    }

    public static void resumeImageLoading(Context context) {
        Glide.with(context).resumeRequests();
    }
}
