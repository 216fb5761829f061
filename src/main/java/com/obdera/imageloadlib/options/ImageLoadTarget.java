/*
 * A Glide ImageViewTarget that puts a loaded Drawable or Bitmap into its ImageView and passes load
 * start, success, failure and cancellation on to an optional LoadCallback. At construction it
 * records the view's visibility. If the view was not VISIBLE then, it is shown while a load runs
 * and set back to the recorded value on success, failure or destroy. The loaded flag records
 * whether the current request has ended, so that clearing it before it ends reports a cancellation
 * only once.
 */
package com.obdera.imageloadlib.options;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.obdera.imageloadlib.listener.LoadCallback;

public class ImageLoadTarget<Z> extends com.bumptech.glide.request.target.ImageViewTarget<Z> {

    private ImageView imageView;
    private LoadCallback listener;
    private int originalVisibility;
    private boolean restoreVisibility;
    private boolean loaded = false;

    public ImageLoadTarget(ImageView view, LoadCallback listener) {
        super(view);
        this.listener = listener;

        bindView(view);
    }

    /**
     * The restore decision is made only here, so later visibility changes by the caller are not
     * seen and may be overwritten by the target.
     */
    private void bindView(ImageView imageView) {
        this.imageView = imageView;
        originalVisibility = this.imageView.getVisibility();
        if (this.imageView.getVisibility() == View.VISIBLE) {
            restoreVisibility = false;
        } else {
            restoreVisibility = true;
        }
    }

    /**
     * Only Drawable and Bitmap resources are drawn; null or any other type leaves the view's
     * current image unchanged.
     */
    private void showResource(Z resource) {
        if (resource == null) {
            return;
        }

        if (resource instanceof Drawable) {
            imageView.setImageDrawable((Drawable) resource);
        } else if (resource instanceof Bitmap) {
            imageView.setImageBitmap((Bitmap) resource);
        }
    }

    @Override
    protected void setResource(@Nullable Z resource) {
        showResource(resource);

    }

    @Override
    public void onResourceReady(Z resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Z> transition) {
        super.onResourceReady(resource, transition);
        //标记
        loaded = true;

        showResource(resource);

        if (restoreVisibility) {
            imageView.setVisibility(originalVisibility);
        }

        if (listener != null) {
            listener.onResourceReady(resource);
        }

    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        //标记
        loaded = true;
        if (restoreVisibility) {
            imageView.setVisibility(originalVisibility);
        }
        if (listener != null) {
            // The error drawable and any cause are not forwarded, so listeners only learn that the
            // load failed.
            listener.onLoadFailed(new Exception("image load failed"));
        }
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        super.onLoadStarted(placeholder);
        //标记
        loaded = false;
        if (restoreVisibility) {
            imageView.setVisibility(View.VISIBLE);
        }

        // A null placeholder clears whatever image the view was showing before the new load.
        imageView.setImageDrawable(placeholder);
        if (listener != null) {
            listener.onLoadStarted(placeholder);
        }
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        super.onLoadCleared(placeholder);
        //尚未结束加载时只通知一次
        if (!loaded) {
            loaded = true;
            if (listener != null) {
                listener.onLoadCancelled(placeholder);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (restoreVisibility) {
            imageView.setVisibility(originalVisibility);
        }
    }
}
