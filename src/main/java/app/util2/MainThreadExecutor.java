/*
 * Runs tasks on the Android main thread through one lazily created instance that holds a
 * SafeHandler bound to the main Looper.
 */
package app.util2;

import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * 一些需要运行在主线程的方法使用任务执行器调用
 */
public class MainThreadExecutor implements Executor {

    private static volatile MainThreadExecutor instance;

    private final SafeHandler mainHandler;

    private MainThreadExecutor(SafeHandler safeHandler) {
        this.mainHandler = safeHandler;
    }

    public static MainThreadExecutor getInstance() {
        if (instance == null) {
            // Double-checked locking on the volatile field creates the instance only once, even
            // when several threads call getInstance at the same time.
            synchronized (MainThreadExecutor.class) {
                if (instance == null) {
                    instance = new MainThreadExecutor(new SafeHandler(Looper.getMainLooper()));
                }
            }
        }
        return instance;
    }

    @Override
    public void execute(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // On the main thread the task runs synchronously. From any other thread it is posted and
        // runs later, after execute returns.
        if (PackageUtil.isMainThread()) {
            runnable.run();
        } else {
            if (mainHandler != null) {
                mainHandler.postSafely(runnable);
            }
        }
    }
}
