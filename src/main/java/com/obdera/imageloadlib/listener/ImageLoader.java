/*
 * Abstraction for image loading: loadImage takes a callback and a save flag, loadImageInto fills
 * an ImageView, and pauseRequests and resumeRequests let RecyclerViewPauseOnScrollListener hold
 * back work while a list scrolls.
 */
package com.obdera.imageloadlib.listener;

import android.content.Context;
import android.widget.ImageView;

import com.obdera.imageloadlib.options.ImageOptions;

public interface ImageLoader {

    <T>void loadImage(Context context, T model, ImageOptions imageOptions, SimpleLoadCallback callback, boolean isSaveImage);
    <T>void loadImageInto(T model, ImageView imageView, ImageOptions imageOptions, LoadCallback callback);
    void pauseRequests(Context context);
    void resumeRequests(Context context);
}
