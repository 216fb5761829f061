package app.util2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.log2.DLLog;

/**
 * A Handler whose messages and posted runnables cannot crash the looper thread: an exception
 * thrown while handling one is logged and dropped.
 */
public class SafeHandler extends Handler {

    public SafeHandler(Callback callback) {
        super(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper(), callback);
    }

    public SafeHandler(Looper looper, Callback callback) {
        super(looper, callback);
    }

    public SafeHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            super.dispatchMessage(msg);
        } catch (Exception e) {
            DLLog.error("SafeHandler", e.toString());
        }
    }

    public boolean postSafely(Runnable runnable) {
        return runnable != null && post(runnable);
    }

    public boolean sendSafeMessage(Message msg) {
        return msg != null && sendMessage(msg);
    }
}
