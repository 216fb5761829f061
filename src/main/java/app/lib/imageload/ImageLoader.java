/*
 * Lazily creates one process-wide loader that sends every call on to a DefaultImageLoader built
 * with it. Image models go through ImageUrls.normalizeSource on the way in, so an http URL on the
 * cdn.example host reaches the delegate as https. Pause and resume carry no model and go through
 * untouched.
 */
package app.lib.imageload;

import android.content.Context;
import android.widget.ImageView;

import com.obdera.imageloadlib.listener.LoadCallback;
import com.obdera.imageloadlib.listener.SimpleLoadCallback;
import com.obdera.imageloadlib.options.DefaultImageLoader;
import com.obdera.imageloadlib.options.ImageOptions;

import imageload.util.ImageUrls;

/**
 * Singleton front for the image loader. Every load passes its model through
 * ImageUrls.normalizeSource before reaching the delegate. Pause and resume calls go straight through.
 */
public class ImageLoader implements com.obdera.imageloadlib.listener.ImageLoader {

    /**
     * Volatile so a thread that skips the lock in getInstance still sees a fully built loader.
     */
    private static volatile ImageLoader instance;
    private com.obdera.imageloadlib.listener.ImageLoader delegate = new DefaultImageLoader();

    private ImageLoader() {

    }

    /**
     * @return ImageLoader
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                // Checked again under the lock because two threads can both pass the first null
                // test; only the first to enter creates the loader.
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    @Override
    public void pauseRequests(Context context) {
        delegate.pauseRequests(context);
    }

    @Override
    public <T> void loadImage(Context context, T model, ImageOptions options, SimpleLoadCallback callback, boolean autoTarget) {
        delegate.loadImage(context, ImageUrls.normalizeSource(model), options, callback, autoTarget);
    }

    @Override
    public void resumeRequests(Context context) {
        delegate.resumeRequests(context);
    }

    @Override
    public <T> void loadImageInto(T model, ImageView imageView, ImageOptions options, LoadCallback loadCallback) {
        delegate.loadImageInto(ImageUrls.normalizeSource(model), imageView, options, loadCallback);
    }
}
