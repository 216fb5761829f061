/*
 * Fluent request that collects a resource name, parameters, a body form and three callbacks, then
 * execute sends it once through the RequestService for baseUrl. setApi, operation, setParams,
 * onSuccess and onError forward to the main setters. newCall, call, build and dispatch only return
 * this, so chains read the same either way. When asJson was set, execute keeps the body's AES key
 * and places it in ResponseDecryptor.REQUEST_KEY only while the callbacks run, so
 * ResponseDecryptor.decrypt on that thread can read it.
 */
package com.obdera.dlnet.mivonix;

import com.obdera.businesscommon.util.AppPreferences;
import com.obdera.dlconfig.dlutil.crypto.AesUtil;
import com.obdera.net.http.usual.RequestService;

import app.log2.DLLog;
import net.melsatia.ErrorCallback;
import net.melsatia.FailureCallback;
import net.melsatia.SuccessCallback;
import net.renladex.ServiceFactory;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * 一次网关调用：POST {网关}/mivonix/op，带资源名 resource 与参数。普通形式为表单；asJson 为加密形式：
 * JSON {"resource", "params": AES(参数JSON), "lt"}，AES密钥作为 ByteArrayRequestBody 的 tag，
 * 由 GatewayInterceptor 补上公钥与RSA加密的密钥。execute 在调用线程上同步执行并回调。
 */
public class ApiRequest {
    private static final String TAG = "ApiRequest";
    /**
     * 62 letters and digits. newAesKey draws 16 of them for each key.
     */
    private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final String environment;
    private final String baseUrl;
    private final String path;
    private String resource;
    /**
     * LinkedHashMap keeps insertion order, so form fields go out in the order they were added.
     */
    private final Map<String, Object> params = new LinkedHashMap<>();
    /**
     * Set by asJson and never cleared. It makes execute choose encryptedBody over buildFormBody.
     */
    private boolean json;
    private SuccessCallback successCallback;
    private ErrorCallback errorCallback;
    private FailureCallback failureCallback;

    /**
     * Package-private, so requests come from RequestBuilder.path. environment is used only in the
     * log line.
     */
    ApiRequest(String environment, String baseUrl, String path) {
        this.environment = environment;
        this.baseUrl = baseUrl;
        this.path = path;
    }

    public ApiRequest resource(String resource) {
        this.resource = resource;
        return this;
    }

    public ApiRequest setApi(String api) {
        return resource(api);
    }

    public ApiRequest operation(String operation) {
        return resource(operation);
    }

    /**
     * Copies the entries (null keys and values are left out), so later changes to the caller's map
     * do not reach the request.
     */
    public ApiRequest params(Map<String, ?> params) {
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    this.params.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return this;
    }

    public ApiRequest setParams(Map<String, ?> params) {
        return params(params);
    }

    public ApiRequest asJson() {
        this.json = true;
        return this;
    }

    public ApiRequest newCall() {
        return this;
    }

    public ApiRequest call() {
        return this;
    }

    public ApiRequest build() {
        return this;
    }

    public ApiRequest dispatch() {
        return this;
    }

    public ApiRequest success(SuccessCallback callback) {
        this.successCallback = callback;
        return this;
    }

    public ApiRequest onSuccess(SuccessCallback callback) {
        return success(callback);
    }

    public ApiRequest error(ErrorCallback callback) {
        this.errorCallback = callback;
        return this;
    }

    public ApiRequest onError(ErrorCallback callback) {
        return error(callback);
    }

    public ApiRequest failure(FailureCallback callback) {
        this.failureCallback = callback;
        return this;
    }

    /**
     * HTTP 2xx goes to success with the body, other codes to error with the code, and transport
     * failures to failure.
     */
    public void execute() {
        // Stays null for form requests, so REQUEST_KEY holds null and ResponseDecryptor returns
        // those responses unchanged.
        String key = null;
        Response<String> response;
        try {
            RequestBody body;
            if (json) {
                body = encryptedBody(resource, params);
                // encryptedBody builds its body with ByteArrayRequestBody.createFromString, which
                // is what this cast relies on.
                key = ((ByteArrayRequestBody) body).getTag();
            } else {
                body = buildFormBody();
            }
            DLLog.verbose(TAG, "execute " + environment + " " + baseUrl + path + " resource=" + resource);
            RequestService service = ServiceFactory.getService(baseUrl);
            // Synchronous call that blocks the calling thread until a response or an exception
            // arrives.
            response = service.postRaw(path, body).execute();
        } catch (Exception e) {
            if (failureCallback != null) {
                failureCallback.onFailure(e);
            }
            return;
        }
        // Set after the call and only around delivery, so the key is visible just to code running
        // inside the callbacks on this thread.
        ResponseDecryptor.REQUEST_KEY.set(key);
        try {
            if (response.isSuccessful()) {
                if (successCallback != null) {
                    successCallback.onSuccess(response.body());
                }
            } else if (errorCallback != null) {
                // For a non-2xx reply the HTTP status and reason phrase go to error, and the body
                // is not read.
                errorCallback.onError(response.code(), response.message());
            }
        } finally {
            // The finally clears the key even if a callback throws, so a later request on a reused
            // thread cannot pick up a stale key.
            ResponseDecryptor.REQUEST_KEY.remove();
        }
    }

    /**
     * resource is added before the params. Values pass through String.valueOf, so an Integer 5 is
     * sent as "5".
     */
    private RequestBody buildFormBody() {
        FormBody.Builder builder = new FormBody.Builder();
        if (resource != null) {
            builder.add("resource", resource);
        }
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            builder.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return builder.build();
    }

    /**
     * The encrypted JSON body with a new random AES key as its tag; "resource" is left out when
     * null.
     */
    public static RequestBody encryptedBody(String resource, Map<String, ?> params) throws Exception {
        // A new key is made for each call, so no two requests share one.
        String key = newAesKey();
        JSONObject content = new JSONObject();
        content.put("resource", resource);
        // The params are serialized to JSON text and AES-encrypted with that key. The resulting
        // string becomes "params".
        content.put("params", AesUtil.encryptString(key, new JSONObject(params).toString()));
        // "lt" carries the stored SERVICE_TIME preference. When that is empty the field is omitted
        // rather than sent blank.
        String serviceTime = AppPreferences.getInstance().getString("SERVICE_TIME", "");
        if (!serviceTime.isEmpty()) {
            content.put("lt", serviceTime);
        }
        // The plaintext key is kept only as the body tag. The JSON itself holds just resource, the
        // ciphertext and lt.
        return ByteArrayRequestBody.createFromString(MediaType.parse("application/json"), content.toString(), key);
    }

    /**
     * Each of the 16 characters is picked independently from KEY_CHARS by SecureRandom.
     */
    private static String newAesKey() {
        StringBuilder sb = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            sb.append(KEY_CHARS.charAt(RANDOM.nextInt(KEY_CHARS.length())));
        }
        return sb.toString();
    }
}
