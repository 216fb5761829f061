/*
 * One process-wide instance, reached through the Companion object, keeps path-to-object entries in
 * a ConcurrentHashMap. register overwrites any earlier entry for the same path.
 */
package com.obdera.kt.router;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 路由表：按路径登记服务对象（如 "/loginProvider/autoLoginProvider"），build(path).navigation() 取回，
 * 未登记时为 null。用法 DLRouter.Companion.getInstance()。
 */
public class DLRouter {
    public static final Companion Companion = new Companion();
    private static final DLRouter INSTANCE = new DLRouter();

    private final Map<String, Object> routes = new ConcurrentHashMap<>();

    public static final class Companion {
        private Companion() {
        }

        public DLRouter getInstance() {
            return INSTANCE;
        }
    }

    /**
     * ConcurrentHashMap rejects nulls, so a null path or a null service throws
     * NullPointerException.
     */
    public void register(String path, Object service) {
        routes.put(path, service);
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    public final class Postcard {
        private final String path;

        Postcard(String path) {
            this.path = path;
        }

        public Object navigation() {
            // ConcurrentHashMap.get throws on a null key, so this check makes
            // build(null).navigation() return null instead.
            return path == null ? null : routes.get(path);
        }
    }
}
