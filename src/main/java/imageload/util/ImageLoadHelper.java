/*
 * Static shortcuts over the ImageLoader singleton: load forwards a callback-driven request,
 * display draws straight into an ImageView with no callback, and buildOptions makes square options
 * for either.
 */
package imageload.util;

import android.content.Context;
import android.widget.ImageView;

import com.obdera.imageloadlib.listener.SimpleLoadCallback;
import com.obdera.imageloadlib.options.ImageOptions;

import app.lib.imageload.ImageLoader;

public class ImageLoadHelper {

    public static <T> void load(Context context, T model, ImageOptions options, SimpleLoadCallback callback, boolean autoTarget) {
        ImageLoader.getInstance().loadImage(context, model, options, callback, autoTarget);
    }

    /**
     * Size is used for both width and height, so buildOptions(120, a, b) asks for a 120 by 120
     * image with automatic caching and animation off, passing a then b to setErrorAndFallbackIds.
     */
    public static ImageOptions buildOptions(int size, int defResId, int errResId) {
        return new ImageOptions.Builder()
                .setHeight(size)
                .setWidth(size)
                .setCacheStrategy(ImageOptions.CacheStrategy.AUTOMATIC)
                .setAnimated(false)
                .setErrorAndFallbackIds(defResId, errResId)
                .setAnimated(false)
                .build();
    }

    public static <T> void display(T model, ImageView imageView, ImageOptions options) {
        ImageLoader.getInstance().loadImageInto(model, imageView, options, null);
    }
}
