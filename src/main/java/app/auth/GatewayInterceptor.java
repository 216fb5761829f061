/*
 * OkHttp interceptor that prepares each request for the gateway and reacts to error codes in the
 * reply. It adds per-host headers from extraHeaders and passes bypassHosts straight through; for
 * ByteArrayRequestBody requests it inserts the public key, the RSA-wrapped AES key and the server
 * time string, fetching these synchronously when needed, then adds common parameters through
 * RequestParamUtil. Sends go through ChainExecutor, which times them and buffers small text or
 * JSON bodies so the body can be inspected here and still read downstream. The reply then decides
 * whether to refresh time or key and resend, start auto login, request a token, or resend to a
 * fallback host; publicKey and serviceTime are shared by all calls through the singleton and
 * mirrored in AppPreferences.
 */
package app.auth;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.util.AppPreferences;
import com.obdera.dlconfig.dlutil.crypto.AesUtil;
import com.obdera.dlnet.mivonix.ByteArrayRequestBody;
import com.obdera.dlnet.mivonix.PublicKeyFetcher;
import com.obdera.dlnet.mivonix.RsaUtil;
import com.obdera.dlnet.mivonix.ServiceTimeFetcher;
import com.obdera.kt.router.DLRouter;
import com.obdera.router.login.provider.IAutoLoginProvider;
import com.google.gson.JsonParser;

import base.core.common.http.AppContext;
import app.log2.DLLog;

import app.util2.StringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网关接口拦截器
 * 所有通过网关的接口在这里按统一口径处理
 */
public class GatewayInterceptor implements Interceptor {
    /**
     * Single shared interceptor for gateway traffic. It adds per-host headers, skips bypassed
     * hosts, and encrypts ByteArrayRequestBody payloads. It recovers from mivonix codes -13, -6
     * and -7, then retries server errors against a fallback address.
     */
    private static final String TAG = "g";

    /**
     * Upper bound on fallback resends in retryOnError, fixed when the singleton is built.
     */
    private int maxRetries;
    private final JsonParser jsonParser;
    /**
     * Host names compared by exact equality with the request host.
     */
    public HashSet<String> bypassHosts;

    /**
     * 按host追加的请求头
     */
    public HashMap<String, HashMap<String, String>> extraHeaders;

    private GatewayInterceptor() {
        // A missing or non-Integer RETRY_TIMES value leaves the limit at 3.
        Object o = AppContext.get("RETRY_TIMES");
        jsonParser = new JsonParser();
        if (o != null && o instanceof Integer) {
            maxRetries = (int) o;
        } else {
            maxRetries = 3;
        }

        bypassHosts = new HashSet<>();
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialisation guarantees it is created once.
     */
    private static final class SingletonHolder {
        private static final GatewayInterceptor INSTANCE = new GatewayInterceptor();
    }

    public static GatewayInterceptor getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        if (request != null) {
            HttpUrl httpUrl = request.url();
            String host = httpUrl.host();
            // 设置动态的header头
            if (!TextUtils.isEmpty(host)) {
                if (extraHeaders != null && !extraHeaders.isEmpty()) {
                    // Keys are matched as substrings of the host, so every key contained in the
                    // host contributes its headers, and entries with empty values are skipped.
                    // addHeader appends, so a name already present gets a second value.
                    for (Map.Entry<String, HashMap<String, String>> entry : extraHeaders.entrySet())
                        if (host.contains(entry.getKey())) {
                            Iterator<Map.Entry<String, String>> headers = entry.getValue().entrySet().iterator();
                            Request.Builder builder = request.newBuilder();
                            while (headers.hasNext()) {
                                Map.Entry<String, String> header = headers.next();
                                if (!TextUtils.isEmpty(header.getValue())) {
                                    builder.addHeader(header.getKey(), header.getValue());
                                }
                            }
                            request = builder.build();
                        }
                }
                // 指定的host直接请求，不做网关处理
                if (bypassHosts != null && bypassHosts.contains(host)) {
                    // Bypassed hosts still get the per-host headers above but nothing below: no
                    // encryption, common parameters, code handling or fallback retries.
                    return proceedWithTiming(chain, request).getResponse();
                }
            }

            // 网关proceed，如果是需要加密传参
            if (hasEncryptedParams(request)) {
                // Only a body with params, an AES key in its tag and no publicKey yet reaches
                // here. The stored key is tried first, and a network fetch happens only when none
                // is stored.
                publicKey = AppPreferences.getInstance().getString(PUBLIC_KEY_SP, "");
                if (StringUtils.isEmpty(publicKey)) {
                    // The fetch result is not checked; if no key arrives, encryptWithPublicKey
                    // leaves the body as it was.
                    fetchPublicKey(request);
                }
                request = encryptWithPublicKey(request);
            }

            // fetchingServiceTime is set while a fetch is in progress. Because fetchServiceTime is
            // synchronized, this call waits for that fetch and then uses the saved time if it
            // differs from the body's lt, or fetches again.
            if (fetchingServiceTime && isEncryptedBody(request) && fetchServiceTime(request)) {
                request = encryptWithServiceTime(request);
            }


            if (fetchingPublicKey) {
                // Same waiting scheme for a public key fetch in progress on another request.
                if (isEncryptedBody(request) && fetchPublicKey(request)) {
                    request = encryptWithPublicKey(request);
                }
            }
            // Runs after all encryption steps; for an encrypted POST body only the authorization
            // and User-Agent headers are added, as RequestParamUtil rewrites only form bodies.
            request = addCommonParams(request);

            ChainExecutor executor = proceedWithTiming(chain, request);
            request = executor.getRequest();
            Response response = executor.getResponse();
            // bodyString is null when the reply was not buffered (not text or JSON, or a declared
            // length of 1 MB or more); every code check below then returns false.
            String bodyString = executor.getResponseBody();


            // Mivonix code -13 refreshes the service time and resends. If that reply is -6, the
            // key is refreshed and the request sent once more. The -6 branch does the same in the
            // opposite order. Each branch sends at most three times.
            if (isEncryptedBody(request) && isSessionInvalid(request, response,
                    bodyString)) {
                //请求时间串
                if (fetchServiceTime(request)) {
                    // Re-encrypting replaces lt and the time inside params; the key fields from
                    // the first encryption stay in the body.
                    request = encryptWithServiceTime(request);
                    executor = proceedWithTiming(chain, request);
                    response = executor.getResponse();
                    bodyString = executor.getResponseBody();
                    if (isKeyExpired(request, response, bodyString)) {
                        //公钥
                        if (fetchPublicKey(request)) {
                            // The key refresh keeps the lt and time written just before, so the
                            // third send carries both new values.
                            request = encryptWithPublicKey(request);
                            executor = proceedWithTiming(chain, request);
                            response = executor.getResponse();
                            bodyString = executor.getResponseBody();
                        }
                    }
                }
            } else if (isEncryptedBody(request) && isKeyExpired(request,
                    response, bodyString)) {
                if (fetchPublicKey(request)) {
                    request = encryptWithPublicKey(request);
                    executor = proceedWithTiming(chain, request);
                    response = executor.getResponse();
                    bodyString = executor.getResponseBody();
                    if (isSessionInvalid(request, response, bodyString)) {
                        if (fetchServiceTime(request)) {
                            request = encryptWithServiceTime(request);
                            executor = proceedWithTiming(chain, request);
                            response = executor.getResponse();
                            bodyString = executor.getResponseBody();
                        }
                    }
                }
            } else if (isEncryptedBody(request) && isTokenInvalid(request, response,
                    bodyString)) {
                //token （登录）过期,自动登录
                if (!DLBaseApplication.enabled) {
                    // The provider is looked up through the router on each -7 reply; if it is
                    // absent or of another type nothing happens.
                    Object object = DLRouter.Companion.getInstance()
                            .build("/loginProvider/autoLoginProvider")
                            .navigation();
                    if (object instanceof IAutoLoginProvider) {
                        IAutoLoginProvider provider = (IAutoLoginProvider) object;
                        provider.autoLogin();
                    }
                }

            }
            //登陆失效，去刷新token
            if (refreshLoginOnExpired(response, bodyString)) return response;

            return retryOnError(chain, request, response);
        }
        // Reached only when the chain reports no request.
        return chain.proceed(chain.request());
    }

    @Nullable
    private Response retryOnError(@NonNull Chain chain, Request request, Response response) throws IOException {
        int retryCount = 0;
        // 服务器报错且不是401时，换备用地址重试
        while (null != response && response.code() > 299 && 401 != response.code() && retryCount < maxRetries) {
            String host = request.url().host();
            String newHost = selectFallbackHost(host);
            if (TextUtils.isEmpty(newHost)) {
                return response;
            }
            // Each superseded reply is closed before resending so its connection is released.
            response.close();
            // Resent through chain.proceed directly, so these replies are not timed, buffered or
            // logged. replaceFirst treats host as a regular expression, where each dot matches any
            // character; the first match is the host itself, as it directly follows the scheme.
            response = chain.proceed(request.newBuilder().url(request.url().toString().replaceFirst(host, newHost)).header
                    ("host", host).build());
            retryCount++;
        }
        return response;
    }

    /**
     * Picks one of two fixed IP addresses by substrings of the current host. It returns empty only
     * for an empty host, which is the only case where retryOnError stops before its limit.
     */
    private String selectFallbackHost(String currentHost) {
        String newHost = "";
        if (TextUtils.isEmpty(currentHost)) {
            return newHost;
        }
        if (currentHost.contains("ledgerlearn") || currentHost.contains("healthlearn")
                || currentHost.contains("buildlearn") || currentHost.contains("gateway")
                || currentHost.contains("stridelearn")) {
            newHost = "203.0.113.42";
        } else {
            newHost = "203.0.113.48";
        }
        return newHost;
    }

    /**
     * 401且返回code为101时刷新token
     */
    private boolean refreshLoginOnExpired(Response response, String bodyString) {
        // Needs both a 401 status and a buffered body, so a 401 with a body that is not text or
        // JSON is never treated as an expired login.
        if (null == response || response.code() != 401 || TextUtils.isEmpty(bodyString)) {
            return false;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(bodyString);
            int code = jsonObject.optInt("code");
            if (101 == code) {
                // The 401 reply is returned to the caller unchanged; the request is not resent
                // after asking for a token.
                UserTokenClient tokenClient = new UserTokenClient();
                tokenClient.requestToken(DLBaseApplication.appContext);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Preference key under which the last fetched RSA public key persists across launches.
     */
    private static final String PUBLIC_KEY_SP = "public_key_sp";
    /**
     * Written by fetchPublicKey, needsPublicKeyRefresh and the initial load in intercept; read by
     * encryptWithPublicKey. volatile so every thread sees the latest value.
     */
    private volatile String publicKey;
    private volatile boolean fetchingPublicKey;

    /**
     * Synchronized so concurrent requests fetch one at a time. Returns true without fetching when
     * the saved key already differs from the one in the body, which happens after another request
     * stored a newer key. Otherwise it fetches, stores the key in memory and preferences, and
     * returns false on an empty reply, invalid JSON, success false or an empty result.
     */
    private synchronized boolean fetchPublicKey(Request request) {
        if (needsPublicKeyRefresh(request)) {
            return true;
        }
        // Cleared again on both return paths below, so later requests stop waiting for this fetch.
        fetchingPublicKey = true;
        String result = new PublicKeyFetcher().fetch();
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                boolean success = jsonObject.optBoolean("success");
                if (success) {
                    // A missing result sets publicKey to an empty string, after which
                    // encryptWithPublicKey returns requests unchanged until a key is loaded again.
                    publicKey = jsonObject.optString("result");
                    if (!TextUtils.isEmpty(publicKey)) {
                        AppPreferences.getInstance().putString(PUBLIC_KEY_SP, publicKey);
                        fetchingPublicKey = false;
                        return true;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        fetchingPublicKey = false;
        return false;
    }


    /**
     * 本地保存的公钥与请求中的不同时，直接改用本地公钥
     */
    private boolean needsPublicKeyRefresh(Request request) {
        if (request == null) {
            return false;
        }
        try {
            RequestBody requestBody = request.body();

            if (requestBody instanceof ByteArrayRequestBody && ((ByteArrayRequestBody) requestBody).getContent() != null) {
                String content = new String(((ByteArrayRequestBody) requestBody).getContent());
                if (StringUtils.isEmpty(content)) {
                    return false;
                }

                JSONObject jsonObject = new JSONObject(content);

                String clientPublicKey = jsonObject.optString("publicKey");

                AppPreferences appPreferences = AppPreferences.getInstance();
                String savedPublicKey = appPreferences.getString(PUBLIC_KEY_SP, "");
                // Example: saved key K2 and body key K1: publicKey becomes K2 and the caller
                // re-encrypts without a fetch. If the body already carries K2, that key was just
                // rejected, so false sends the caller on to fetch.
                if (StringUtils.isEmpty(savedPublicKey) || savedPublicKey.equals(clientPublicKey)) {
                    return false;
                }

                publicKey = savedPublicKey;
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * Server-issued time string written into the body's lt field and into the decrypted params as
     * time; persisted under SERVICE_TIME.
     */
    private volatile String serviceTime;
    private volatile boolean fetchingServiceTime;

    /**
     * Same protocol as fetchPublicKey, applied to the time string from ServiceTimeFetcher,
     * including the early true when a newer value is already saved.
     */
    private synchronized boolean fetchServiceTime(Request request) {
        if (needsServiceTimeRefresh(request)) {
            return true;
        }
        fetchingServiceTime = true;
        String result = new ServiceTimeFetcher().fetch();
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                boolean success = jsonObject.optBoolean("success");
                if (success) {
                    serviceTime = jsonObject.optString("result");
                    if (!TextUtils.isEmpty(serviceTime)) {
                        AppPreferences.getInstance().putString("SERVICE_TIME", serviceTime);
                        fetchingServiceTime = false;
                        return true;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        fetchingServiceTime = false;
        return false;
    }

    /**
     * 本地保存的时间串与请求中的不同时，直接改用本地时间串
     */
    private boolean needsServiceTimeRefresh(Request request) {
        if (request == null) {
            return false;
        }
        try {
            RequestBody requestBody = request.body();

            if (requestBody instanceof ByteArrayRequestBody && ((ByteArrayRequestBody) requestBody).getContent() != null) {
                String content = new String(((ByteArrayRequestBody) requestBody).getContent());
                if (StringUtils.isEmpty(content)) {
                    return false;
                }

                JSONObject jsonObject = new JSONObject(content);

                // lt holds the time string the body was last encrypted with, so a different saved
                // value means a fetch has happened since.
                String clientServiceTime = jsonObject.optString("lt");

                AppPreferences appPreferences = AppPreferences.getInstance();
                String savedServiceTime = appPreferences.getString("SERVICE_TIME", "");
                if (StringUtils.isEmpty(savedServiceTime) || savedServiceTime.equals(clientServiceTime)) {
                    return false;
                }

                serviceTime = savedServiceTime;
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * True when the body JSON has params but no publicKey and the tag holds an AES key, i.e.
     * publicKey has not yet been inserted by encryptWithPublicKey. Malformed content counts as
     * false.
     */
    private boolean hasEncryptedParams(Request request) {
        if (request == null) {
            return false;
        }
        try {
            RequestBody requestBody = request.body();

            if (requestBody instanceof ByteArrayRequestBody && ((ByteArrayRequestBody) requestBody).getContent() != null) {
                String content = new String(((ByteArrayRequestBody) requestBody).getContent());
                if (StringUtils.isEmpty(content)) {
                    return false;
                }

                JSONObject jsonObject = new JSONObject(content);

                String clientPublicKey = jsonObject.optString("publicKey");

                String aesKey = ((ByteArrayRequestBody) requestBody).getTag();

                if (StringUtils.isEmpty(clientPublicKey) && jsonObject.has("params") && !StringUtils.isEmpty(aesKey)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Type check only; the -13, -6 and -7 handling and the waiting on fetches apply to every
     * ByteArrayRequestBody, whatever its content.
     */
    private boolean isEncryptedBody(Request request) {
        if (request == null) {
            return false;
        }
        RequestBody requestBody = request.body();

        return requestBody instanceof ByteArrayRequestBody;
    }

    /**
     * Sends one request, times it and, for small text or JSON replies, reads the body into a
     * string and rebuilds the response around the same bytes, as a ResponseBody can be consumed
     * only once. A fresh instance is made for each send.
     */
    private class ChainExecutor {
        private Chain chain;
        private Request request;
        private Response response;
        private String requestLog;
        private String responseBody;
        private long timing;

        ChainExecutor(Chain chain, Request request) {
            this.chain = chain;
            this.request = request;
        }

        /**
         * With a null chain or request nothing is sent and getResponse stays null.
         */
        private void proceedRequest() throws IOException {
            if (null != chain && null != request) {
                response = chain.proceed(request);
            }
        }

        private void readResponseBody() throws IOException {
            if (null != response && null != request) {
                ResponseBody responseBody = response.body();
                MediaType mediaType = null;
                if (null != responseBody) {
                    mediaType = responseBody.contentType();
                }
                // 目前只拦截text/json响应并且小于1M的
                if (null == responseBody || !isTextOrJson(mediaType) || responseBody
                        .contentLength() >= 1024 * 1024) {
                } else {
                    byte[] bytes = responseBody.bytes();
                    // new String uses the platform default charset, not the one named in the
                    // content type.
                    this.responseBody = bytes.length > 0 ? new String(bytes) : "";
                    try {
                        if (GatewayHosts.loggingEnabled || DLLog.isCrashLogEnabled()) {
                            // POST bodies are written out in full for the log; other methods log
                            // only the URL.
                            if ("POST".equals(request.method())) {
                                requestLog = bodyToString(request.body());
                            } else {
                                requestLog = request.url().toString();
                            }
                            DLLog.verbose(TAG, " \n---------------------------------\n| " +
                                    "Request：" + requestLog + "\n| Response:" + this
                                    .responseBody + "\n| time:" + timing + "\n---------------------------------");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The rebuilt body carries the same bytes, or is empty when there were none,
                    // so downstream readers still see the original content.
                    if (!TextUtils.isEmpty(this.responseBody)) {
                        response = response.newBuilder()
                                .headers(response.headers())
                                .body(ResponseBody.create(mediaType, bytes))
                                .build();
                    } else {
                        response = response.newBuilder()
                                .headers(response.headers())
                                .body(ResponseBody.create(mediaType, ""))
                                .build();
                    }
                }
            }
        }

        Request getRequest() {
            return request;
        }

        Response getResponse() {
            return response;
        }

        String getResponseBody() {
            return responseBody;
        }


        /**
         * 执行请求，记录耗时并读取响应
         */
        ChainExecutor execute() throws IOException {
            // timing is taken before readResponseBody, so it covers chain.proceed but not reading
            // the body.
            long start = System.currentTimeMillis();
            proceedRequest();
            timing = System.currentTimeMillis() - start;
            readResponseBody();
            return this;
        }
    }

    private ChainExecutor proceedWithTiming(@NonNull Chain chain, Request request) throws IOException {
        return new ChainExecutor(chain, request).execute();
    }

    /**
     * Matches when the main type contains text or the whole media type string contains json, e.g.
     * text/html or application/json; charset=utf-8. A null type is not matched.
     */
    private boolean isTextOrJson(MediaType mediaType) {
        if (mediaType == null) {
            return false;
        }
        if (null != mediaType && (mediaType.type().contains("text") || mediaType.toString().contains
                ("json"))) {
            return true;
        }
        return false;
    }


    /**
     * Reads errorCode -6 from a buffered JSON body. A missing errorCode reads as 0 and a non-JSON
     * body is caught; both give false.
     */
    private boolean isKeyExpired(Request request, Response response, String bodyString) {
        if (response == null || TextUtils.isEmpty(bodyString)) {
            return false;
        }
        JSONObject jsonObject;
        try {
            HttpUrl httpUrl = request.url();
            if (httpUrl == null) {
                return false;
            }
            String url = httpUrl.toString();
            if (TextUtils.isEmpty(url)) {
                return false;
            }

            // Only mivonix URLs are checked for code -6. Other URLs never trigger a key refresh.
            if (!url.contains("mivonix")) {
                return false;
            }
            jsonObject = new JSONObject(bodyString);
            int errorCode = jsonObject.optInt("errorCode");
            if (-6 == errorCode) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Rebuilds the ByteArrayRequestBody with publicKey set and, when the tag holds an AES key,
     * aesKey set to that key RSA-encrypted with publicKey. The tag is carried into the new body so
     * later re-encryption can still find the AES key. Any exception, such as a key RsaUtil cannot
     * load, returns the request unchanged.
     */
    private Request encryptWithPublicKey(Request request) {
        try {
            if (TextUtils.isEmpty(publicKey)) {
                return request;
            }
            RequestBody requestBody = request.body();

            if (requestBody instanceof ByteArrayRequestBody && ((ByteArrayRequestBody) requestBody).getContent() != null) {
                String content = new String(((ByteArrayRequestBody) requestBody).getContent());
                if (StringUtils.isEmpty(content)) {
                    return request;
                }

                JSONObject jsonObject = new JSONObject(content);
                jsonObject.put("publicKey", publicKey);

                String aesKey = ((ByteArrayRequestBody) requestBody).getTag();
                if (!StringUtils.isEmpty(aesKey)) {
                    jsonObject.put("aesKey", RsaUtil.encrypt(aesKey, RsaUtil.loadPublicKey(publicKey)));//加密
                }
                content = jsonObject.toString();

                return request.newBuilder().method(request.method(), ByteArrayRequestBody.createFromString(
                        requestBody.contentType(), content, aesKey)).build();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return request;
    }

    /**
     * Puts serviceTime into the outer lt field and also inside the encrypted payload, by
     * decrypting params with the AES key from the tag, adding a time field and encrypting again.
     * Example: params decrypts to {"id":1} with time string T; it is re-encrypted as
     * {"id":1,"time":T} and lt becomes T. On any exception the partially edited JSON is discarded
     * and the request returned as it was.
     */
    private Request encryptWithServiceTime(Request request) {
        try {
            if (TextUtils.isEmpty(serviceTime)) {
                return request;
            }
            RequestBody requestBody = request.body();

            if (requestBody instanceof ByteArrayRequestBody && ((ByteArrayRequestBody) requestBody).getContent() != null) {
                String content = new String(((ByteArrayRequestBody) requestBody).getContent());
                if (StringUtils.isEmpty(content)) {
                    return request;
                }
                JSONObject jsonObject = new JSONObject(content);
                jsonObject.put("lt", serviceTime);

                String aesKey = ((ByteArrayRequestBody) requestBody).getTag();

                if (jsonObject.has("params")) {
                    String params = jsonObject.optString("params");
                    if (!StringUtils.isEmpty(params) && !StringUtils.isEmpty(aesKey)) {

                        String decrypt = AesUtil.decryptString(aesKey, params);

                        JSONObject paramObject = new JSONObject(decrypt);
                        paramObject.put("time", serviceTime);

                        String encrypt = AesUtil.encryptString(aesKey, paramObject.toString());

                        jsonObject.put("params", encrypt);//加密
                    }
                }

                content = jsonObject.toString();

                return request.newBuilder().method(request.method(), ByteArrayRequestBody.createFromString(
                        requestBody.contentType(), content, aesKey)).build();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return request;
    }

    /**
     * Writes the body into an okio Buffer and reads it back as UTF-8; only the logging in
     * readResponseBody calls it.
     */
    private String bodyToString(final RequestBody request) throws IOException {
        final RequestBody copy = request;
        final Buffer buffer = new Buffer();
        copy.writeTo(buffer);
        return buffer.readUtf8();
    }

    /**
     * Same URL and body checks as isKeyExpired, for errorCode -13; also false for a null request.
     */
    private boolean isSessionInvalid(Request request, Response response, String bodyString) {
        if (request == null || response == null || TextUtils.isEmpty(bodyString)) {
            return false;
        }
        JSONObject jsonObject;
        try {
            HttpUrl httpUrl = request.url();
            if (httpUrl == null) {
                return false;
            }
            String url = httpUrl.toString();
            if (TextUtils.isEmpty(url)) {
                return false;
            }

            if (!url.contains("mivonix")) {
                return false;
            }
            jsonObject = new JSONObject(bodyString);
            int errorCode = jsonObject.optInt("errorCode");
            if (-13 == errorCode) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Only GET and POST are changed; other methods pass through without common parameters or
     * headers.
     */
    private Request addCommonParams(Request request) {
        if (request == null) {
            return request;
        }
        String method = request.method().toUpperCase();
        switch (method) {
            case "GET":
                request = RequestParamUtil.addCommonParamsToGet(request);
                break;
            case "POST":
                request = RequestParamUtil.addCommonParamsToPost(request);
                break;
        }
        return request;
    }


    /**
     * The -7 counterpart of isKeyExpired; a true result leads intercept into the auto-login
     * branch.
     */
    private boolean isTokenInvalid(Request request, Response response, String bodyString) {
        if (response == null || TextUtils.isEmpty(bodyString)) {
            return false;
        }
        JSONObject jsonObject;
        try {
            HttpUrl httpUrl = request.url();
            if (httpUrl == null) {
                return false;
            }
            String url = httpUrl.toString();
            if (TextUtils.isEmpty(url)) {
                return false;
            }

            if (!url.contains("mivonix")) {
                return false;
            }
            jsonObject = new JSONObject(bodyString);
            int errorCode = jsonObject.optInt("errorCode");
            if (-7 == errorCode) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
