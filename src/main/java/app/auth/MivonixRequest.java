/*
 * Wraps an RxRequest so that a call either goes through the inherited HTTP path or, when
 * GatewayHosts reports the gateway as enabled, through an ApiRequest built here. On the inherited
 * path, each emitted JSON string has its listed keys rewritten through UrlSafeBase64.decode. The
 * gateway path picks a host, merges the caller's params with query params parsed from the joined
 * URL, resolves an operation name and executes. A success result goes through the auto-login check
 * and per-app decryption, then is emitted once and completed. Instances come from
 * MivonixRequestBuilder, which supplies the path, base URL, body, params and encrypt keys.
 */
package app.auth;

import android.text.TextUtils;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.util.AppPreferences;
import com.obdera.dlconfig.dlutil.GsonHelper;
import com.obdera.dlconfig.dlutil.UrlSafeBase64;
import com.obdera.dlnet.mivonix.ApiException;
import com.obdera.dlnet.mivonix.ApiRequest;
import com.obdera.dlnet.mivonix.RequestBuilder;
import com.obdera.dlnet.mivonix.ResponseDecryptor;
import com.obdera.kt.router.DLRouter;
import com.obdera.net.http.rx.RxRequest;
import com.obdera.net.http.rx.RxRequestService;
import com.obdera.router.login.provider.IAutoLoginProvider;
import com.google.gson.reflect.TypeToken;

import base.core.common.http.env.ApiEnvironment;
import net.renladex.ServiceFactory;
import app.volley.gateway.GatewayPathResolver;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：请求
 */
public class MivonixRequest extends RxRequest {
  private final String baseUrl;
  private String path;
  private HashMap<String, Object> mParams;
  /**
   * Keys whose string values in each emitted JSON are replaced by the output of
   * UrlSafeBase64.decode; null or empty skips the rewrite.
   */
  private String[] encryptKeys;

  MivonixRequest(String path, File file, String baseUrl,
                 RequestBody body, HashMap<String, Object> params,
                 String[] encryptKeys) {
    super(path, file, baseUrl, body, params);
    this.path = path;
    this.baseUrl = baseUrl;
    this.encryptKeys = encryptKeys;
    this.mParams = params;
  }

  public static MivonixRequestBuilder newBuilder() {
    return new MivonixRequestBuilder();
  }

  private String buildUrl(String baseUrl, String url) {
    if (TextUtils.isEmpty(baseUrl)) {
      throw new IllegalArgumentException("baseUrl must not be null");
    }
    if (TextUtils.isEmpty(url)) {
      throw new IllegalArgumentException("url must not be null");
    }

    if (AppPreferences.getInstance().isHttpsEnabled()) {
      if (baseUrl.startsWith("http") && !baseUrl.startsWith("https")) {
        baseUrl = baseUrl.replaceFirst("http", "https");
      }
    } else {
      if (baseUrl.startsWith("https")) {
        baseUrl = baseUrl.replaceFirst("https", "http");
      }
    }

    if (!baseUrl.endsWith("/")
        && !url.startsWith("/")) {
      return baseUrl + "/" + url;
    } else {
      return baseUrl + url;
    }
  }

  private Function<String, Observable<String>> createEncryptMapper() {
    return s -> encryptParams(s);
  }

  private static ApiRequest defaultService() {
    return RequestBuilder.create()
        .environment(ApiEnvironment.current())
        .baseUrl(GatewayHosts.getBaseUrl())
        .path("/mivonix/op");
  }

  private Observable createObservable() {
    return Observable.create(emitter -> {
      subscribeTo(emitter);
    });
  }

  /**
   * A parse failure, or a non-string value under a listed key, is caught and printed. In that case
   * the JSON passed in is emitted unchanged, because json is only reassigned after every key
   * succeeds. Keys absent from the JSON are left alone.
   */
  private Observable encryptParams(String json) throws Exception {
    try {
      if (encryptKeys != null && encryptKeys.length > 0) {
        //解析json
        Map<String, Object> jsonMap = GsonHelper.getInstance().getGson().fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
        for (String key : encryptKeys) {
          if (jsonMap.containsKey(key)) {
            jsonMap.put(key, UrlSafeBase64.decode((String) jsonMap.get(key)));
          }
        }
        json = GsonHelper.getInstance().getGson().toJson(jsonMap);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return Observable.just(json);
  }

  /**
   * Runs inside Observable.create, so the gateway request starts once per subscription. A
   * dedicated service host is chosen only for one host prefix. Even then, two page names, compared
   * case-insensitively, fall back to the default service.
   */
  private void subscribeTo(ObservableEmitter emitter) throws Exception {
    String serviceHost = null;
    if (!TextUtils.isEmpty(baseUrl)) {
      String host = baseUrl.substring(baseUrl.indexOf("//") + 2);
      if (!TextUtils.isEmpty(host)) {
        if (host.startsWith("study.alpha.example")) {
          serviceHost = GatewayHosts.getJxjyBaseUrl();
          String pageName = null;
          if (!TextUtils.isEmpty(path)) {
            pageName = path.substring(path.lastIndexOf("/") + 1);
          }
          if (pageName != null
              && ("LoginForManyAccounts".toLowerCase().equals(pageName.toLowerCase())
              || "CheckSec.aspx".toLowerCase().equals(pageName.toLowerCase()))) {
            serviceHost = null;
          }
        }
      }
    }

    ApiRequest requestBuilder = TextUtils.isEmpty(serviceHost) ? defaultService() : serviceForHost(serviceHost);
    Map<String, Object> mapParams = new HashMap<>();
    if (mParams != null) {
      mapParams.putAll(mParams);
      // Also copies the caller's time value under etime; if time is absent, etime is stored as
      // null.
      mapParams.put("etime",mParams.get("time"));
    }
    // Query parameters parsed from the full URL are added last, so they overwrite caller params
    // that have the same name.
    HashMap<String, Object> extractedParams = RequestParamUtil.parseQuery(buildUrl(baseUrl, path));
    if (extractedParams != null) {
      mapParams.putAll(extractedParams);
    }

    String operationName = path;
    // Paths starting with + or ~ are used verbatim as the operation; any other path is mapped from
    // the full URL by GatewayPathResolver.
    if (!hasSpecialPrefix(path)) {
      operationName = GatewayPathResolver.resolvePath(buildUrl(baseUrl, path));
    }

    requestBuilder
        .operation(operationName)
        .params(mapParams)
        .asJson()
        .onSuccess(result -> emitDecrypted(emitter, result))
        .onError((code, msg) -> {
          // Both error and success emission check disposal first, so nothing reaches a subscriber
          // that has already disposed.
          if (!emitter.isDisposed()) {
            emitter.onError(new ApiException(msg, code));
          }
        })
        .build()
        .execute();
  }

  private static ApiRequest serviceForHost(String host) {
    return RequestBuilder.create()
        .environment(ApiEnvironment.current())
        .baseUrl(host)
        .path("/mivonix/op");
  }

  private void emitDecrypted(ObservableEmitter emitter, String result) {
    if (!emitter.isDisposed()) {
      emitter.onNext(decryptResponse(result));
      emitter.onComplete();
    }
  }

  /**
   * Runs the session check on the raw result before decrypting. Only two app tags go through
   * ResponseDecryptor; every other tag gets the raw string.
   */
  private String decryptResponse(String result) {
    checkAutoLogin(result);
    switch (DLBaseApplication.appTag) {
      case "@healthlearn.example":
      case "@buildlearn.example":
        return ResponseDecryptor.decrypt(result);
      case "@ledgerlearn.example":
        return result;
      default:
        return result;
    }
  }

  private boolean hasSpecialPrefix(String path) {
    if (TextUtils.isEmpty(path)) {
      return false;
    }
    if (path.startsWith("+")) {
      return true;
    }
    if (path.startsWith("~")) {
      return true;
    }
    return false;
  }

  private void checkAutoLogin(String result) {
    try {
      JSONObject resultJson = new JSONObject(result);
      String code = resultJson.optString("errorCode");
      // An errorCode of -7 looks up the auto-login provider through the router and triggers
      // autoLogin, yet the result is still returned to the subscriber. A response that is not JSON
      // only prints the JSONException.
      if (code.equals("-7")) {
        //证明需要刷session
        Object provide = DLRouter.Companion.getInstance().build("/loginProvider/autoLoginProvider").navigation();
        if (provide instanceof IAutoLoginProvider) {
          ((IAutoLoginProvider) provide).autoLogin();
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public Observable toObservable() {
    // Adds the encrypt-key rewrite to the inherited observable, so the non-gateway path of
    // observeData shares the same mapping.
    return super.toObservable().flatMap(createEncryptMapper());
  }

  @Override
  protected RxRequestService createService(String baseUrl) {
    return ServiceFactory.getRxService(baseUrl);
  }

  /**
   * 是否使用网关返回响应
   */
  public Observable observeData() {
    // With the gateway on, the returned observable skips the encrypt-key rewrite and emits the
    // gateway result directly.
    if (GatewayHosts.isGatewayEnabled()) {
      return createObservable();
    }
    return super.toObservable().flatMap(createEncryptMapper());
  }

  /**
   * 是否使用网关返回最新的响应
   */
  public Observable observeLatestData() {
    if (GatewayHosts.isGatewayEnabled()) {
      return createObservable();
    }
    // Same gateway switch as observeData, but the fallback uses the inherited latest-response
    // observable.
    return super.toLatestObservable().flatMap(createEncryptMapper());
  }

}
