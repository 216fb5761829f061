/*
 * Turns a RequestConfig into a gateway call wrapped in an RxJava Observable. On each subscription,
 * fetch or fetchWithParams notifies ListenerRegistry, reads the URL and params (the params through
 * the overridable getParamsMap), builds an ApiRequest for "/mivonix/op" with the URL as its
 * resource, and registers success, error and failure callbacks that drive the emitter. A non-blank
 * JSON body whose "success" is true is emitted unchanged and then completes; any other outcome
 * reaches the subscriber as an error, either an ApiException with a code or the caught exception
 * itself. Work runs on the io scheduler and results arrive on the Android main thread.
 */
package app.mivonix.rx;

import android.util.Log;

import app.auth.GatewayHosts;
import base.core.common.http.env.ApiEnvironment;
import app.mivonix.listener.ListenerRegistry;
import app.log2.DLLog;
import app.util2.StringUtils;

import net.melsatia.ErrorCallback;
import net.melsatia.FailureCallback;
import net.melsatia.SuccessCallback;

import com.obdera.dlnet.mivonix.ApiException;
import com.obdera.dlnet.mivonix.ApiRequest;
import com.obdera.dlnet.mivonix.RequestBuilder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

import java.util.Map;

/**
 * Mivonix 网关请求的封装类。
 *
 * <p>组装 ApiRequest 发往网关，再把结果包装成 RxJava Observable 返回给上层，
 * 便于统一做线程切换和异常处理。</p>
 */
public abstract class MivonixApi {
    private static final String TAG = "a";



    /**
     * 构造发往 /mivonix/op 的默认网关请求。
     *
     * @return ApiRequest 实例
     */
    private ApiRequest createDefaultRequest() throws Exception {
        // Every call goes to the single "/mivonix/op" operation. The real endpoint travels as the
        // resource the caller sets. Both hosts are read from ApiEnvironment and GatewayHosts each
        // time a request is built.
        return RequestBuilder.newBuilder()
                .baseUrl(ApiEnvironment.getBaseUrl())
                .gatewayUrl(GatewayHosts.getBaseUrl())
                .build("/mivonix/op");
    }

    /**
     * Works like createDefaultRequest, but the caller's baseUrl and path replace both hosts. path
     * is passed as the gateway URL and is not appended to "/mivonix/op".
     */
    private ApiRequest createRequest(String baseUrl,String path) throws Exception {
        return RequestBuilder.newBuilder()
                .baseUrl(baseUrl)
                .gatewayUrl(path)
                .build("/mivonix/op");
    }

    /**
     * Uses the throwable's message, falling back to a fixed message when StringUtils.isBlank
     * reports it blank, so the ApiException built in onFailure always carries text.
     */
    private String getErrorMessage(Throwable e) {
        String errorMsg = e.getMessage();
        if (StringUtils.isBlank(errorMsg)) {
            errorMsg = "接口调用错误";
        }
        return errorMsg;
    }

    /**
     * Checks isDisposed first because in RxJava 2 an onError sent to a disposed emitter is not
     * dropped but routed to RxJavaPlugins.onError; this way a callback that arrives after the
     * subscriber disposed is ignored.
     */
    private <T> void emitError(Exception e, ObservableEmitter<T> emitter) {
        if (!emitter.isDisposed()) {
            emitter.onError(e);
            emitter.onComplete();
        }
    }

    /**
     * Protected hook. fetch and fetchWithParams call it inside Observable.create, so the listeners
     * run on the io scheduler thread, once per subscription, before the request is built.
     */
    protected void registerConfig(RequestConfig requestConfig){
        ListenerRegistry.getInstance().notifyListeners(requestConfig);
    }

    /**
     * 执行网关请求并返回 RxJava Observable。
     *
     * @param requestConfig 请求配置对象，提供原始 URL 与参数
     * @return 统一处理后的 Observable
     */
    public  Observable<String>  fetch(final RequestConfig requestConfig) {
        // Nothing is sent until subscription, and each new subscription sends the request again.
        // An exception thrown in this lambda, for example by createDefaultRequest, is caught by
        // Observable.create and delivered as onError.
        return Observable.create((ObservableOnSubscribe<String>) emitter -> {
            registerConfig(requestConfig);
            final String requestUrl = requestConfig.getUrl();
            // getParamsMap returns a raw Map, so this assignment is unchecked; a subclass can
            // override getParamsMap to reshape the params before they are sent.
            Map<String, Object> requestParams = getParamsMap(requestConfig);
            createDefaultRequest()
                    .resource(requestUrl)
                    .params(requestParams)
                    .call()
                    .success(new SuccessCallback() { // 请求成功回调
                        @Override
                        public void onSuccess(String result) {
                            // The library may answer after the subscriber disposed; returning here
                            // skips parsing and emitting.
                            if (emitter.isDisposed()) {
                                return;
                            }
                            try {
                                // Outcomes by body: {"success":true,...} is emitted as the whole
                                // original string; {"success":false,"errorMsg":"x","errorCode":7}
                                // becomes ApiException("x", 7), and missing keys give "" and 0; a
                                // missing "success" counts as false; a blank body becomes code
                                // -1004.
                                if (!StringUtils.isBlank(result)) {
                                    JSONObject resultObject = new JSONObject(result);
                                    if (resultObject.optBoolean("success")) {
                                        try {
                                            emitter.onNext(result);
                                            emitter.onComplete();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            emitError(e, emitter);
                                        }
                                    } else {
                                        ApiException serverException = new ApiException(
                                                resultObject.optString("errorMsg"),
                                                resultObject.optInt("errorCode")
                                        );
                                        emitError(serverException, emitter);
                                    }
                                } else {
                                    ApiException emptyMsgException =
                                            new ApiException("返回数据为空", -1004);
                                    emitError(emptyMsgException, emitter);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                emitError(e, emitter);
                            }
                        }
                    })
                    .error(new ErrorCallback() { // 请求错误回调
                        @Override
                        public void onError(final int errorCode, final String message) {
                            // The error callback supplies its own code and message, which are
                            // passed through unchanged.
                            ApiException serverException = new ApiException(message, errorCode);
                            emitError(serverException, emitter);
                        }
                    })
                    .failure(new FailureCallback() { // 请求失败回调
                        @Override
                        public void onFailure(Throwable e) {
                            // Transport-level failures are logged with the request URL and stack
                            // trace, then reported with the fixed code -1005, which differs from
                            // the -1004 given for an empty body.
                            DLLog.error(TAG, "onFailure" + requestUrl);
                            DLLog.error(TAG, Log.getStackTraceString(e));
                            ApiException serverException = new ApiException(getErrorMessage(e),
                                    -1005);
                            emitError(serverException, emitter);
                        }
                    })
                    .dispatch() // 派发请求
                    .execute(); // 执行请求
        }).subscribeOn(Schedulers.io()) // 指定上游所在线程
                .observeOn(AndroidSchedulers.mainThread());

    }


    /**
     * The default passes the config's params through unchanged; a null map from RequestConfig goes
     * to params() as it is.
     */
    protected Map getParamsMap(RequestConfig requestConfig) {
        return requestConfig.getParams();
    }

    // 使用指定的基础地址构建网关请求，其余处理与 fetch 相同
    public <T> Observable<String>  fetchWithParams(final String baseUrl, final String path, final RequestConfig requestConfig) {
        // Same pipeline as fetch, except that the request is built by createRequest from the given
        // baseUrl and path.
        return Observable.create((ObservableOnSubscribe<String>) emitter -> {
            registerConfig(requestConfig);
            final String requestUrl = requestConfig.getUrl();
            Map<String, Object> requestParams = getParamsMap(requestConfig);
            // path becomes the gateway URL here, while the operation stays "/mivonix/op" and the
            // resource stays the config's URL.
            createRequest(baseUrl,path)
                    .resource(requestUrl)
                    .params(requestParams)
                    .call()
                    .success(new SuccessCallback() { // 请求成功回调
                        @Override
                        public void onSuccess(String result) {
                            if (emitter.isDisposed()) {
                                return;
                            }
                            try {
                                // Same body checks as in fetch: "success" true emits the raw
                                // string, false gives an ApiException from errorMsg and errorCode,
                                // and a blank body gives -1004.
                                if (!StringUtils.isBlank(result)) {
                                    JSONObject resultObject = new JSONObject(result);
                                    if (resultObject.optBoolean("success")) {
                                        try {
                                            emitter.onNext(result);
                                            emitter.onComplete();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            emitError(e, emitter);
                                        }
                                    } else {
                                        ApiException serverException = new ApiException(
                                                resultObject.optString("errorMsg"),
                                                resultObject.optInt("errorCode")
                                        );
                                        emitError(serverException, emitter);
                                    }
                                } else {
                                    ApiException emptyMsgException =
                                            new ApiException("返回数据为空", -1004);
                                    emitError(emptyMsgException, emitter);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                emitError(e, emitter);
                            }
                        }
                    })
                    .error(new ErrorCallback() { // 请求错误回调
                        @Override
                        public void onError(final int errorCode, final String message) {
                            ApiException serverException = new ApiException(message, errorCode);
                            emitError(serverException, emitter);
                        }
                    })
                    .failure(new FailureCallback() { // 请求失败回调
                        @Override
                        public void onFailure(Throwable e) {
                            // Same -1005 failure handling as fetch, logged with the config's URL.
                            DLLog.error(TAG, "onFailure" + requestUrl);
                            DLLog.error(TAG, Log.getStackTraceString(e));
                            ApiException serverException = new ApiException(getErrorMessage(e),
                                    -1005);
                            emitError(serverException, emitter);
                        }
                    })
                    .dispatch() // 派发请求
                    .execute(); // 执行请求
        }).subscribeOn(Schedulers.io()) // 指定上游所在线程
                .observeOn(AndroidSchedulers.mainThread());
    }

}
