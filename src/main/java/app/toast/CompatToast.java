package app.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * A Toast for Android 7.1, where showing a toast after its window token has expired throws
 * BadTokenException on the main thread. The exception is caught and reported to the callback.
 */
public class CompatToast extends Toast {

    private ToastCallback callback;

    public CompatToast(Context context) {
        super(context);
        wrapHandler();
    }

    public static CompatToast makeText(Context context, CharSequence text, int duration) {
        CompatToast toast = new CompatToast(context);
        toast.setView(Toast.makeText(context, text, duration).getView());
        toast.setDuration(duration);
        return toast;
    }

    public CompatToast setCallback(ToastCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Puts a catching handler in place of the one the toast's TN uses to show its window.
     */
    private void wrapHandler() {
        try {
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(this);
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            handlerField.set(tn, new SafeHandler((Handler) handlerField.get(tn)));
        } catch (Exception ignored) {
            // Other platform versions lay Toast out differently and need no wrapping.
        }
    }

    private class SafeHandler extends Handler {
        private final Handler base;

        SafeHandler(Handler base) {
            super(base.getLooper());
            this.base = base;
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                base.handleMessage(msg);
            } catch (WindowManager.BadTokenException e) {
                if (callback != null) {
                    callback.accept(CompatToast.this);
                }
            }
        }
    }
}
