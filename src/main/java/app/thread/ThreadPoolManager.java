/*
 * Shares one eagerly created pool for background tasks. It has a fixed size of at least two
 * threads, or one per processor. Its queue is unbounded, so surplus tasks wait instead of being
 * rejected.
 */
package app.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * One shared pool for background work off the main thread.
 */
public class ThreadPoolManager {

    private static final int CORE_SIZE = Math.max(2, Runtime.getRuntime().availableProcessors());
    private static final ThreadPoolManager instance = new ThreadPoolManager();
    private final ThreadPoolExecutor pool;

    private ThreadPoolManager() {
        pool = new ThreadPoolExecutor(CORE_SIZE, CORE_SIZE, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        // Core threads also end after 30 idle seconds, so a quiet pool holds no threads.
        pool.allowCoreThreadTimeOut(true);
    }

    public static ThreadPoolManager getInstance() {
        return instance;
    }

    public static ExecutorService getDefaultPool() {
        return instance.pool;
    }

    public void execute(Runnable runnable) {
        // A null task is ignored here instead of being passed to execute.
        if (runnable != null) {
            pool.execute(runnable);
        }
    }
}
