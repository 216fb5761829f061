/*
 * Holds the parts of a network request: a map of parameters plus an optional file, URL, name and
 * raw request body.
 */
package com.obdera.net.http.rx;

import java.io.File;
import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * 网络请求参数类
 */
public class RequestParams {
    protected final HashMap<String, Object> params = new HashMap<>();
    protected File file = null;
    protected String url = null;
    protected String name = null;
    protected RequestBody body = null;

    public RequestParams(){
        params.clear();
    }



}
