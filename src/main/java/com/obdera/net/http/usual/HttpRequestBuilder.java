/*
 * Collects request settings through chained setters and freezes them into an HttpRequest with
 * build. Fields not set stay null, except params, which starts as an empty map.
 */
package com.obdera.net.http.usual;

import net.melsatia.ErrorCallback;
import net.melsatia.LegacyFailureCallback;
import net.melsatia.RequestListener;
import net.melsatia.SuccessCallback;

import java.io.File;
import java.util.WeakHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 创建request
 */
public class HttpRequestBuilder {
    protected String url;  // 请求地址
    protected File file = null;  // 文件相关资料
    protected String tag;
    /**
     * A WeakHashMap drops an entry once its key is no longer strongly reachable elsewhere. This
     * same map instance is passed into every request built from this builder.
     */
    protected WeakHashMap<String, Object> params = new WeakHashMap<>(); // post 或 get参数
    protected ErrorCallback errorListener = null;// 请求通讯中错误的回调
    protected String baseUrl;
    protected RequestListener lifecycleListener = null;// 请求开始和结束的回调
    protected SuccessCallback successListener = null;// 请求成功的回调
    protected LegacyFailureCallback failureListener = null;// 请求失败的回调
    protected RequestBody body = null;// 这个应该是放json的body字段信息
    protected String token;
    protected String cacheKey;

    public HttpRequestBuilder() {

        // The field initialisers already produce these values, so this reset leaves a new builder
        // in its default state.
        params.clear();
        file = null;
        url = null;
        cacheKey = null;
        baseUrl = null;
        token = null;
        tag = null;
        errorListener = null;
        lifecycleListener = null;
        successListener = null;
        failureListener = null;
        body = null;
    }


    /**
     * 设置baseUrl地址
     * 域名，端口号，版本号
     */
    public HttpRequestBuilder setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    /**
     * Can be called more than once. Each resulting request shares this builder's params map and
     * holds the other values as they are at the time of the call.
     */
    public HttpRequest build() {
        return new HttpRequest(url, file, tag, errorListener, baseUrl, token, lifecycleListener, successListener, failureListener, body, cacheKey, params);
    }

    public HttpRequestBuilder setErrorListener(ErrorCallback errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    public HttpRequestBuilder setFailureListener(LegacyFailureCallback failureListener) {
        this.failureListener = failureListener;
        return this;
    }

    public HttpRequestBuilder setJsonBody(String jsonString) {
        // Builds a body with a JSON media type in UTF-8. Setting it makes HttpRequest.post take
        // the raw-body route.
        this.body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonString);
        return this;
    }

    public HttpRequestBuilder setSuccessListener(SuccessCallback successListener) {
        this.successListener = successListener;
        return this;
    }

    public HttpRequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }
}
