/*
 * Describes one HTTP request whose fields are fixed at construction by HttpRequestBuilder, and
 * runs it through a RequestService. post and postSync first check the global no-network flag, then
 * choose a form-parameter POST or a raw-body POST depending on whether a body was set.
 * executeAsync and executeSync look up the service for baseUrl, fire onRequestStart, and map a
 * method name to the matching service call. The asynchronous path enqueues a ResponseCallback that
 * routes the outcome to the stored listeners. The synchronous path blocks and hands the Response
 * straight back.
 */
package com.obdera.net.http.usual;

import net.melsatia.ErrorCallback;
import net.melsatia.LegacyFailureCallback;
import net.melsatia.RequestListener;
import net.melsatia.SuccessCallback;

import net.renladex.ServiceFactory;

import net.fenvatia.GlobalConfig;

import java.io.File;
import java.io.IOException;
import java.util.WeakHashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 网络请求
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class HttpRequest {
    private final String url;
    private final File file;
    private final String tag;
    // This is the map reference HttpRequestBuilder.build passes in, not a copy, so the request and
    // its builder share the same entries.
    private final WeakHashMap<String, Object> params;
    private final ErrorCallback errorListener;
    private final String baseUrl;
    private final RequestListener lifecycleListener;
    private final SuccessCallback successListener;
    private final LegacyFailureCallback failureListener;
    // When this is non-null, post and postSync switch to the raw variants and require params to be
    // empty.
    private final RequestBody body;
    private final String token;
    private final String cacheKey;

    public HttpRequest(String url,
                       File file,
                       String tag,
                       ErrorCallback errorListener,
                       String baseUrl,
                       String token,
                       RequestListener lifecycleListener,
                       SuccessCallback successListener,
                       LegacyFailureCallback failureListener,
                       RequestBody body,
                       String cacheKey,
                       WeakHashMap<String, Object> params) {
        this.url = url;
        this.file = file;
        this.tag = tag;
        this.params = params;
        this.errorListener = errorListener;
        this.baseUrl = baseUrl;
        this.lifecycleListener = lifecycleListener;
        this.successListener = successListener;
        this.failureListener = failureListener;
        this.body = body;
        this.token = token;
        this.cacheKey = cacheKey;
    }

    public static HttpRequestBuilder builder() {
        return new HttpRequestBuilder();
    }

    // A new ResponseCallback is made for each enqueued call, capturing the four listeners held by
    // this request.
    private Callback<String> createCallback() {
        return new ResponseCallback(lifecycleListener, successListener, failureListener, errorListener);
    }

    // post only calls this with "POST" or "POST_RAW". Any name the switch does not recognise
    // leaves call null, so nothing is enqueued and the wrapper holds null.
    private CallWrapper executeAsync(String semanticsMethod) {
        final RequestService service = ServiceFactory.getService(baseUrl);
        //开始请求了
        if (lifecycleListener != null) {
            lifecycleListener.onRequestStart();
        }
        Call call = null;

        switch (semanticsMethod) {
            case "GET":
                call = service.get(url, params);
                break;
            case "POST":
                call = service.post(url, params);
                break;
            case "PUT":
                call = service.put(url, params);
                break;
            case "DELETE":
                call = service.delete(url, params);
                break;
            case "UPLOAD": {
                // The file is sent as a multipart form part named "file" under its own file name.
                // This branch reads file, so file has to be set for uploads.
                final RequestBody requestBody =
                        RequestBody.create(MediaType.parse(MultipartBody.FORM.toString()), file);
                final MultipartBody.Part body =
                        MultipartBody.Part.createFormData("file", file.getName(), requestBody);
                call = service.upload(url, body);
                break;
            }
            case "POST_RAW":
                call = service.postRaw(url, body);
                break;
            case "PUT_RAW":
                call = service.putRaw(url, body);
                break;
            default:
                break;
        }

        // Enqueueing is asynchronous, and the callback later reports success, error or failure.
        if (call != null) {
            call.enqueue(createCallback());
        }

        return new CallWrapper<String>(call);
    }


    // postSync only calls this with "POST" or "POST_RAW", so call is always assigned. execute
    // blocks the calling thread and passes any IOException to the caller.
    private Response<String> executeSync(String semanticsMethod) throws IOException {
        final RequestService service = ServiceFactory.getService(baseUrl);
        if (lifecycleListener != null) {
            lifecycleListener.onRequestStart();
        }

        Call<String> call = null;

        switch (semanticsMethod) {
            case "GET":
                call = service.get(url, params);
                break;
            case "POST":
                call = service.post(url, params);
                break;
            case "PUT":
                call = service.put(url, params);
                break;
            case "DELETE":
                call = service.delete(url, params);
                break;
            case "UPLOAD": {
                final RequestBody requestBody =
                        RequestBody.create(MediaType.parse(MultipartBody.FORM.toString()), file);
                final MultipartBody.Part body =
                        MultipartBody.Part.createFormData("file", file.getName(), requestBody);
                call = service.upload(url, body);
                break;
            }
            case "POST_RAW":
                call = service.postRaw(url, body);
                break;
            case "PUT_RAW":
                call = service.putRaw(url, body);
                break;
            default:
                break;
        }
        return call.execute();
    }

    // Returns null when handleNoNetwork reports the flag, and the error listener has then already
    // been called. For example, setJsonBody("{}") with no params routes to POST_RAW, while a
    // builder with no body sends params as a plain POST.
    public final CallWrapper post() {
        if (handleNoNetwork()) {
            return null;
        }
        if (body == null) {
            return executeAsync("POST");
        } else {
            // The builder always creates params, so this is an emptiness check rather than a null
            // check. A raw body combined with any parameter throws.
            if (!params.isEmpty()) {
                throw new RuntimeException("params must be null!");
            }
            return executeAsync("POST_RAW");
        }
    }

    // Mirrors post but returns the Response. The result is null when the network flag
    // short-circuits the request.
    public final Response<String> postSync() throws IOException {
        if (handleNoNetwork()) {
            return null;
        }
        if (body == null) {
            return executeSync("POST");
        } else {
            if (!params.isEmpty()) {
                throw new RuntimeException("params must be null!");
            }
            return executeSync("POST_RAW");
        }
    }

    // When GlobalConfig.isEnabled() is true, the error listener receives code -1008 with the
    // configured host, and the caller stops before any service lookup.
    protected boolean handleNoNetwork() {
        if (GlobalConfig.isEnabled()) {
            final String host = GlobalConfig.getHost();
            if (errorListener != null) {
                errorListener.onError(-1008, host);
            }
            return true;
        }
        return false;
    }

}
