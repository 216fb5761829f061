/*
 * Holds one request's target and payload and turns them into RxRequestService calls. Every method
 * asks createService for a service bound to baseUrl. post prefers a raw body, then a single file
 * upload, then form params. get, execute, download and headers pass params along with each call.
 */
package com.obdera.net.http.rx;

import net.renladex.ServiceFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * 基于 RxRequestService 的请求：path 相对 baseUrl；有 body 时 POST 原始 body，否则 POST 表单参数。
 */
public class RxRequest {
    private final String path;
    private final File file;
    private final String baseUrl;
    private final RequestBody body;
    private final Map<String, Object> params;

    public RxRequest(String path, File file, String baseUrl, RequestBody body, Map<String, Object> params) {
        this.path = path;
        this.file = file;
        this.baseUrl = baseUrl;
        this.body = body;
        // A null map becomes an empty HashMap, so the service methods never receive null params.
        this.params = params == null ? new HashMap<String, Object>() : params;
    }

    /**
     * Called anew by each request method, so a subclass override can supply a different service.
     */
    protected RxRequestService createService(String baseUrl) {
        return ServiceFactory.getRxService(baseUrl);
    }

    public Observable<String> post() {
        RxRequestService service = createService(baseUrl);
        if (body != null) {
            return service.postRaw(path, body);
        }
        if (file != null) {
            // The file goes in a multipart part named "file", with its own name as the filename.
            // params are not sent on this path.
            RequestBody fileBody = RequestBody.create(MediaType.parse(MultipartBody.FORM.toString()), file);
            return service.upload(path, MultipartBody.Part.createFormData("file", file.getName(), fileBody));
        }
        return service.post(path, params);
    }

    public Observable<String> get() {
        return createService(baseUrl).get(path, params);
    }

    /**
     * GET whose body is read as a stream.
     */
    public Observable<ResponseBody> execute() {
        return createService(baseUrl).download(path, params);
    }

    public Observable<ResponseBody> download(WeakHashMap<String, Object> headers) {
        return createService(baseUrl).download(path, headers, params);
    }

    /**
     * HEAD request with the given headers.
     */
    public Call<Void> headers(Map<String, Object> headers) {
        // headers is copied into a WeakHashMap for the service's head method. A null headers map
        // throws NullPointerException here.
        return createService(baseUrl).head(path, new WeakHashMap<>(headers), params);
    }

    public Observable toObservable() {
        return post();
    }

    /**
     * Sent like toObservable, without the subclass mapping that toObservable may add.
     */
    public Observable toLatestObservable() {
        return post();
    }
}
