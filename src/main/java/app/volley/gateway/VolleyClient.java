/*
 * Routes Volley requests either straight onto a shared RequestQueue or through the gateway client
 * ApiCaller. addToQueue, addToQueueWithTag and addToQueueObserved set a tag and gather parameters
 * with buildParams, then enqueueRequest decides. A whitelisted URL that GatewayPathResolver maps
 * to a non-empty path goes to sendViaMivonix; any other URL is added to the queue. A gateway reply
 * goes to the caller's Observer when one is given. Otherwise it is decoded and fed back through
 * the request's own parse and deliver methods by reflection, so its Volley listeners fire as
 * though Volley had fetched it.
 */
package app.volley.gateway;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.auth.ApiCaller;
import app.auth.GatewayHosts;
import app.mivonix.rx.EmptyObserver;
import app.log2.DLLog;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ClearCacheRequest;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.Volley;
import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.dlnet.mivonix.ApiRequest;
import com.obdera.dlnet.mivonix.ResponseDecoder;

import io.reactivex.Observer;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton that sends Volley requests either straight to the RequestQueue or through the Mivonix
 * gateway. The gateway is used only for whitelisted URLs that have a resolvable gateway path.
 */
public class VolleyClient {
    private static final String DELILOG_TAG = "DLVolleyClient";

    /**
     * Default tag for requests: enqueueRequest applies it when none is set, and addToQueue passes
     * it explicitly.
     */
    public final String TAG;

    /**
     * 限定走网关的域名范围
     */
    public final List<String> gatewayPathWhitelist = Arrays.asList(
            "portal.alpha.example/mapi/",
            "portal.alpha.example/mapiqb/",
            "console.beta.example/mapi/",
            "portal.alpha.example/mobile/",
            "portal.alpha.example/mobilewap/",
            "console.beta.example/school/",
            "console.beta.example/analysisApi/",
            "admin.app.beta.example/school/",
            "admin.app.beta.example/analysisApi/",
            "portal.gamma.example/mapi/",
            "portal.gamma.example/newApi/",
            "portal.delta.example/mapi/",
            "portal.delta.example/newApi/",
            "shop.epsilon.example/mapi/",
            "shop.epsilon.example/newApi/",
            "portal.delta.example/newApi/",
            "study.alpha.example/"
    );


    /**
     * Created on the first getRequestQueue call, using the application context.
     */
    private RequestQueue requestQueue;

    /**
     * Gateway client built lazily in sendViaMivonix and reused afterwards.
     */
    private ApiCaller mivonix;

    /**
     * 用反射机制解决无法访问父类受保护的方法，执行了request里的deliverError方法
     */
    private void deliverError(Request request, String errorMsg) {
        // getDeclaredMethod looks the method up on Request itself, but Method.invoke still
        // dispatches to any subclass override. The request's error listener gets a VolleyError
        // carrying errorMsg, which may be null; reflection failures are only printed.
        try {
            Method deliverError = Request.class.getDeclaredMethod("deliverError", VolleyError.class);
            deliverError.setAccessible(true);
            deliverError.invoke(request, new VolleyError(errorMsg));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过反射机制，主动触发回调
     */
    private void deliverNetworkResponse(Request request, String result) {
        try {
            Method mParseNetworkResponse = Request.class.getDeclaredMethod("parseNetworkResponse", NetworkResponse.class);
            mParseNetworkResponse.setAccessible(true);
            // Runs the request's own parseNetworkResponse on the decoded text, as UTF-8 bytes, as
            // if the body had come from the network.
            Response response = (Response) mParseNetworkResponse.invoke(request, new NetworkResponse(result.getBytes("UTF-8")));
            // A null result, as from a failed parse, is passed to the request's error listener.
            if (response.result != null) {
                // deliverResponse is invoked by reflection like deliverError, handing the parsed
                // object to the request's success listener.
                Method deliverResponse = Request.class.getDeclaredMethod("deliverResponse", Object.class);
                deliverResponse.setAccessible(true);
                deliverResponse.invoke(request, response.result);
            } else {
                deliverError(request, response.error != null ? response.error.getMessage() : null);
            }
        } catch (Exception e) {
            // Reflection errors, an exception thrown by the parser, or a null Response all land
            // here and become an error for the request.
            e.printStackTrace();
            deliverError(request, e.getMessage());
        }
    }


    /**
     * Holder-class idiom: INSTANCE is built when InstanceHolder is first loaded, which happens on
     * the first call here.
     */
    public static VolleyClient getInstance() {
        return InstanceHolder.INSTANCE;
    }


    /**
     * Reads the body params of a POST through the protected Request.getParams, dispatched to the
     * subclass override; returns null if reflection fails.
     */
    private static Map<String, String> getRequestParams(Request request) {
        Map<String, String> fromParam = null;
        try {
            Method getParams = Request.class.getDeclaredMethod("getParams");
            getParams.setAccessible(true);
            fromParam = (Map<String, String>) getParams.invoke(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fromParam;
    }

    //私有化构造器
    private VolleyClient() {

        TAG = "DLVolleyClient";
    }

    //定义静态内部类
    private static class InstanceHolder {
        private static final VolleyClient INSTANCE = new VolleyClient();
    }

    /**
     * Logs the URL and forwards with the default tag and no observer.
     */
    public <T> void addToQueue(Request<T> request) {
        DLLog.info(DELILOG_TAG, "BaseVolleyApplication addToRequestQueue url " + request.getUrl());
        addToQueueWithTag(request, TAG);
    }

    /**
     * Collects params before routing, so a gateway call can send them in place of the Volley body
     * or query.
     */
    public <T> void addToQueueObserved(Request<T> request, Observer<String> observer) {
        HashMap<String, Object> requestParams = buildParams(request);
        enqueueRequest(request, observer, requestParams);
    }

    /**
     * Tags the request with TAG unless it already carries a tag, such as one set by addToQueueWithTag.
     */
    public <T> void enqueueRequest(Request<T> request, Observer<String> observer, HashMap<String, Object> requestParams) {
        //打标签，便于按 tag 取消请求
        if (request.getTag() == null) {
            request.setTag(TAG);
        }

        String url = request.getUrl();

        DLLog.info(DELILOG_TAG, "BaseVolleyApplication addToRequestQueueObserver url " + request.getUrl());

        // An empty URL returns without queuing the request, so none of its listeners is called.
        if (TextUtils.isEmpty(url)) return;

        // isGatewayHost covers the enable switch, the whitelist and bypassed hosts; a whitelisted
        // URL with no mapped path, such as a login endpoint, still goes to Volley.
        if (isGatewayHost(url)) {
            String resourcePath = getGatewayResourcePath(url);

            if (TextUtils.isEmpty(resourcePath)) {
                getRequestQueue().add(request);
            } else {
                sendViaMivonix(request, resourcePath, observer, requestParams);

            }
        } else {
            getRequestQueue().add(request);

        }

    }


    /**
     * @param request 请求
     * @param tag     请求的 tag
     */
    public <T> void addToQueueWithTag(Request<T> request, String tag) {
        DLLog.info(DELILOG_TAG, "BaseVolleyApplication addToRequestQueueTag url " + request.getUrl() + " tag " + tag);
        // setTag overrides any tag the request had, and the null observer means a gateway reply
        // goes back through the request's own listeners.
        request.setTag(tag);
        addToQueueObserved(request, null);
    }


    /**
     * Builds the map the gateway receives. GET: pairs from the URL query, e.g.
     * "a=1&b&c=x=y&d=null" gives a="1", b="", c="" (three parts after split) and d=""; values are
     * URL-decoded as UTF-8. POST: the body params. Other methods yield an empty map.
     */
    protected <T> HashMap<String, Object> buildParams(Request<T> request) {
        HashMap<String, Object> requestParams = new HashMap<>();

        if (request.getMethod() == Request.Method.GET) {

            //GET请求，通过getUrl获得Params
            URL url;
            try {
                url = new URL(request.getUrl());

                // 取请求里的参数名和参数
                String query = url.getQuery();
                if (!TextUtils.isEmpty(query)) {
                    for (String nameValueString : query.split("&")) {
                        if (nameValueString.split("=").length == 2) {
                            String name = nameValueString.split("=")[0];
                            String value = nameValueString.split("=")[1] == null ||
                                    nameValueString.split("=")[1].equals("null") ? "" : nameValueString.split("=")[1];
                            try {
                                String val = URLDecoder.decode(value, "UTF-8");
                                requestParams.put(name, val);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                                requestParams.put(name, null);
                            }
                        } else {
                            String name = nameValueString.split("=")[0];
                            requestParams.put(name, "");

                        }
                    }
                }

            } catch (MalformedURLException e) {
                // A malformed URL leaves the map empty; etime is still added after this block,
                // copied from time and null when there is no time key.
                DLLog.verbose(DELILOG_TAG, "getGateWayResourcePath MalformedURLException e" + e.getMessage());
            }

            //将time参数复制为etime
            requestParams.put("etime", requestParams.get("time"));

        } else if (request.getMethod() == Request.Method.POST) {

            //POST请求，通过getParams获得Params
            Map<String, String> bodyParams = getRequestParams(request);

            // A failed getParams reflection gives null and so an empty map. etime is written into
            // the map returned by getParams before the copy, and only when time is non-empty.
            if (bodyParams != null) {
                String time = bodyParams.get("time");

                if (!TextUtils.isEmpty(time)) {
                    bodyParams.put("etime", time);
                }

                requestParams.putAll(bodyParams);
            }
        }

        return requestParams;
    }


    /**
     * Resolver exceptions are printed and treated as no path, which sends the request directly.
     * When GatewayHosts.useLegacyBoardListPath() is true, one resolved path is swapped for a fixed
     * alternative; every other path passes through.
     */
    protected String getGatewayResourcePath(String url) {
        String resourcePath = null;

        try {
            resourcePath = GatewayPathResolver.resolvePath(url);

            DLLog.verbose(DELILOG_TAG, "getGateWayResourcePath resourcePath " + resourcePath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return GatewayHosts.useLegacyBoardListPath() && "+/version40/faq/getBoardListByUserGateway".equals(resourcePath)
                ? "+/faq/interface/getBoardListByUser" : resourcePath;
    }

    /**
     * 获取RequestQueue线程队列
     */
    public RequestQueue getRequestQueue() {
        // The queue is created and started once; each call, the first included, also adds a
        // ClearCacheRequest for a DiskBasedCache in the "volley" folder of the app cache
        // directory.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(DLBaseApplication.appContext);
            requestQueue.start();
        }
        File cacheDir = new File(DLBaseApplication.appContext.getCacheDir(), "volley");
        DiskBasedCache cache = new DiskBasedCache(cacheDir);
        requestQueue.add(new ClearCacheRequest(cache, null));

        return requestQueue;
    }


    /**
     * 判断是否需要走网关
     *
     * @param url 请求的Url
     */
    public boolean shouldUseGateway(String url) {
        // isGatewayHost already returns false when the gateway is disabled, so this gives the same
        // answer as isGatewayHost.
        return GatewayHosts.isGatewayEnabled() && isGatewayHost(url);
    }


    /**
     * 看项目和域名是否在接入网关白名单中
     *
     * @param url 请求的Url
     */
    protected Boolean isGatewayHost(String url) {
        // Empty URLs and a disabled gateway are rejected before the whitelist scan.
        if (TextUtils.isEmpty(url))
            return false;

        if (!GatewayHosts.isGatewayEnabled()) {
            return false;
        }

        boolean selected = false;

        for (String gatewayWhitePath : gatewayPathWhitelist) {
            // 能走网关的域名
            if (!TextUtils.isEmpty(gatewayWhitePath) && url.indexOf(gatewayWhitePath) > 0) {
                selected = true;
                break;
            }
        }

        // Even a whitelisted URL is refused when GatewayHosts.isHostBypassed reports it.
        return selected && !GatewayHosts.isHostBypassed(url);

    }


    /**
     * The Volley request is never added to the queue on this path, so its listeners are reached
     * only through the fallback observer below.
     */
    protected <T> void sendViaMivonix(Request<T> request, String gatewayPath, Observer<String> observer, HashMap<String, Object> requestParams) {
        // 初始化网关对象
        if (mivonix == null) {
            mivonix = new ApiCaller();
        }

        String gateWayBaseUrl = null;
        String requestUrl = request.getUrl();
        if (!TextUtils.isEmpty(requestUrl)) {
            String tempTarget = requestUrl.substring(requestUrl.indexOf("//") + 2);
            // URLs on the one host prefix that GatewayPathResolver sends through mapOpenApiPath
            // use GatewayHosts.getJxjyBaseUrl(); other URLs, or an empty result from it, use
            // GatewayHosts.getBaseUrl().
            if (!TextUtils.isEmpty(tempTarget) && tempTarget.startsWith("study.alpha.example/")) {
                gateWayBaseUrl = GatewayHosts.getJxjyBaseUrl();
            }
        }
        // The operation is always "/mivonix/op"; the resolved gateway path travels as the
        // resource, with the params from buildParams.
        ApiRequest apiRequest = mivonix.buildRequest(TextUtils.isEmpty(gateWayBaseUrl) ? GatewayHosts.getBaseUrl() : gateWayBaseUrl, "/mivonix/op")
                .resource(gatewayPath)
                .params(requestParams);


        if (observer != null) {
            // A supplied observer receives whatever mivonix.request emits, without the
            // ResponseDecoder step used below, and the request's own listeners are not called.
            mivonix.request(apiRequest).subscribe(observer);
        } else {
            Observer<String> fallbackObserver = new EmptyObserver<String>() {
                @Override
                public void onNext(@NonNull String dataStr) {
                    // Decodes the gateway string before handing it to the request's parser, which
                    // then treats it as a network body.
                    String result = ResponseDecoder.decode(dataStr);
                    deliverNetworkResponse(request, result);

                }

                @Override
                public void onError(@NonNull Throwable e) {
                    // Any gateway error reaches the request's error listener as a VolleyError with
                    // the throwable's message.
                    deliverError(request, e.getMessage());
                }

            };

            mivonix.request(apiRequest).subscribe(fallbackObserver);
        }


    }

}
