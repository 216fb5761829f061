/*
 * Holds per-service AtomicInteger counters in a ConcurrentHashMap, keyed by service class name,
 * behind a lazily created singleton. A name with no entry counts as zero. decrement lowers an
 * existing counter and returns its new value, and removeCount forgets a service so its next lookup
 * reads zero. A null or empty name does nothing and returns 0.
 */
package com.obdera.dlconfig.dlutil;

import android.os.Build;
import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 适配startForegroundService通知的计数类
 */
public class ServiceStartCounter {
    private static volatile ServiceStartCounter instance;

    private ConcurrentHashMap<String, AtomicInteger> counters = new ConcurrentHashMap<>();
    /**
     * Shared fallback for absent keys in getCount; it is only read here, so it stays 0.
     */
    private AtomicInteger zeroCount = new AtomicInteger();

    private ServiceStartCounter() {

    }

    public static ServiceStartCounter getInstance() {
        if (instance == null) {
            synchronized (ServiceStartCounter.class) {
                if (instance == null) {
                    instance = new ServiceStartCounter();
                }
            }
        }
        return instance;
    }

    public int decrement(String serviceName) {
        if (TextUtils.isEmpty(serviceName)) {
            return 0;
        }
        int count = 0;
        AtomicInteger atomicInteger = counters.get(serviceName);
        // For an absent service nothing is created and 0 is returned.
        if (atomicInteger != null) {
            // The count is not clamped, so decrementing 0 gives -1.
            count = atomicInteger.decrementAndGet();
        }
        return count;
    }

    public int getCount(String serviceName) {
        if (TextUtils.isEmpty(serviceName)) {
            return 0;
        }
        int count = 0;
        // Map.getOrDefault needs API 24 on Android; both branches give the same result, 0 for an
        // absent key.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            AtomicInteger atomicInteger = counters.getOrDefault(serviceName, zeroCount);
            count = atomicInteger.get();
        } else {
            AtomicInteger atomicInteger = counters.get(serviceName);
            if (atomicInteger != null) {
                count = atomicInteger.get();
            }
        }
        return count;
    }

    public void removeCount(String serviceName) {
        if (TextUtils.isEmpty(serviceName)) {
            return;
        }
        counters.remove(serviceName);

    }

}
