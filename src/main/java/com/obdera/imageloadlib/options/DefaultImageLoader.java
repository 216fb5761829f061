/*
 * Implements ImageLoader by turning ImageOptions into Glide RequestOptions in toRequestOptions and
 * then starting Glide requests. loadImage decodes a Bitmap and reports it to a SimpleLoadCallback.
 * loadImageInto lets ImageLoadTarget put a Drawable into the view and report to a LoadCallback.
 * pauseRequests and resumeRequests forward to Glide's request manager for the given context.
 */
package com.obdera.imageloadlib.options;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obdera.imageloadlib.listener.ImageLoader;
import com.obdera.imageloadlib.listener.LoadCallback;
import com.obdera.imageloadlib.listener.SimpleLoadCallback;

/**
 * 基于Glide的图片加载实现
 */
public class DefaultImageLoader implements ImageLoader {

    /**
     * 加载为Bitmap并回调；centerCrop为true时居中裁剪
     */
    @Override
    public <T> void loadImage(Context context, T model, ImageOptions imageOptions, final SimpleLoadCallback callback, boolean centerCrop) {
        // A null ImageOptions gives default options, so centerCrop can still be applied.
        RequestOptions requestOptions = toRequestOptions(imageOptions);
        if (centerCrop) {
            requestOptions = requestOptions.centerCrop();
        }
        // Glide.with(context) ties the request to that context's lifecycle. The no-argument
        // CustomTarget asks for the original size, so the Bitmap keeps its source dimensions
        // unless override set others.
        Glide.with(context).asBitmap().load(model).apply(requestOptions).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (callback != null) {
                    callback.onResourceReady(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (callback != null) {
                    // Glide's own cause is not passed on. The callback gets a new Exception that
                    // names the model.
                    callback.onLoadFailed(new Exception("image load failed: " + model));
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    @Override
    public <T> void loadImageInto(T model, ImageView imageView, ImageOptions imageOptions, LoadCallback callback) {
        // Glide.with(imageView) ties the request to the lifecycle of the view's host.
        Glide.with(imageView).load(model).apply(toRequestOptions(imageOptions))
                .into(new ImageLoadTarget<Drawable>(imageView, callback));
    }

    @Override
    public void pauseRequests(Context context) {
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }

    private static RequestOptions toRequestOptions(ImageOptions imageOptions) {
        RequestOptions requestOptions = new RequestOptions();
        if (imageOptions == null) {
            return requestOptions;
        }
        // getCacheStrategy and getPriority are read without a null check, so ImageOptions must
        // supply both.
        requestOptions = requestOptions.diskCacheStrategy(imageOptions.getCacheStrategy().getStrategy())
                .priority(imageOptions.getPriority().getPriority());
        // Both sides must be positive to resize. With width 200 and height 0, for example, the
        // source size is kept.
        if (imageOptions.getWidth() > 0 && imageOptions.getHeight() > 0) {
            requestOptions = requestOptions.override(imageOptions.getWidth(), imageOptions.getHeight());
        }
        // A value of 0 means no resource was set, since Android resource ids are never 0.
        if (imageOptions.getPlaceholderId() != 0) {
            requestOptions = requestOptions.placeholder(imageOptions.getPlaceholderId());
        }
        if (imageOptions.getErrorId() != 0) {
            requestOptions = requestOptions.error(imageOptions.getErrorId());
        }
        if (imageOptions.getFallbackId() != 0) {
            requestOptions = requestOptions.fallback(imageOptions.getFallbackId());
        }
        // dontAnimate turns off Glide's transitions and GIF animation when isAnimated is false.
        if (!imageOptions.isAnimated()) {
            requestOptions = requestOptions.dontAnimate();
        }
        if (imageOptions.getTransformation() != null) {
            requestOptions = requestOptions.transform(imageOptions.getTransformation());
        }
        return requestOptions;
    }
}
