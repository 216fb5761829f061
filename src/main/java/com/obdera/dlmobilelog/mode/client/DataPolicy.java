/*
 * Immutable pair that DlMobileLogClient reads to build a gateway call. getParams returns the held
 * map itself, so changes made through it reach the request.
 */
package com.obdera.dlmobilelog.mode.client;

import java.util.WeakHashMap;

/**
 * One gateway request: the operation path and its parameters.
 */
public class DataPolicy {

    private final String path;
    private final WeakHashMap<String, Object> params;

    public DataPolicy(String path, WeakHashMap<String, Object> params) {
        this.path = path;
        this.params = params;
    }

    public String getPath() {
        return path;
    }

    public WeakHashMap<String, Object> getParams() {
        return params;
    }
}
