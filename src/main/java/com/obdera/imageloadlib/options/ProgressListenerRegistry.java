/*
 * Listeners are keyed by the full request URL string in a shared concurrent map. intercept wraps
 * every response that has a body with that URL, whether or not a listener is registered. Nothing
 * here adds or removes entries, so callers manage the map themselves.
 */
package com.obdera.imageloadlib.options;

import com.obdera.imageloadlib.listener.ProgressListener;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 图片下载进度拦截器：按请求url找到监听，把响应体包装成ProgressResponseBody
 */
public class ProgressListenerRegistry implements Interceptor {

    public static final Map<String, ProgressListener> listeners = new ConcurrentHashMap<>();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // A response without a body is passed through unwrapped.
        if (response.body() == null) {
            return response;
        }
        return response.newBuilder()
                .body(new ProgressResponseBody(request.url().toString(), response.body()))
                .build();
    }
}
