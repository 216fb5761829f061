/*
 * Fetches a user token from a gateway and stores it. Both request methods build signed parameters
 * and send them through an ApiCaller that is created on first use and kept in the client field.
 * The reply is parsed in an Observer: on result code "1", paramValue is decoded with UrlSafeBase64
 * into JSON whose token, longtime and timeout are saved through AppPreferences. Those values then
 * go to the optional TokenCallback, and the response is logged by onTokenSuccess. Every other
 * outcome goes to onTokenError, which logs it and forwards it to the callback if one was given.
 */
package app.auth;

import android.content.Context;

import com.obdera.businesscommon.util.AppPreferences;
import com.obdera.dlconfig.dlutil.UrlSafeBase64;
import com.obdera.dlconfig.dlutil.crypto.Md5Util;
import com.obdera.dlnet.mivonix.ApiRequest;

import app.util2.AssetConfig;
import app.util2.DateUtil;
import app.util2.DeviceInfo;
import app.util2.PackageUtil;
import app.log2.DLLog;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.WeakHashMap;

import org.json.JSONObject;

/**
 * 请求用户token
 */
public class UserTokenClient {

    /**
     * Created on the first request and reused by later requests on the same instance; it is null
     * until then.
     */
    private ApiCaller client;
    public UserTokenClient() { }

    /**
     * 构造请求需要的参数
     */
    private WeakHashMap<String, Object> buildParams(Context context) {
        // This one timestamp goes into the signed string and into both the time and etime
        // parameters, so all three carry the same value.
        String time = DateUtil.formatDateTime(new Date());
        String verCode = PackageUtil.getPackageInfo(context).versionName;
        String appKey = DeviceInfo.getAppKey(context);
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        String privateKey = AssetConfig.getInstance().loadProperties().getProperty("SSO_PRIVATE_KEY");
        // pkey is the MD5 of these five parts joined in this order, with the leading "1" matching
        // platformSource. Changing the order, any part, or the time sent alongside gives a
        // different digest.
        String encrypt = Md5Util.encrypt("1" + verCode + time + privateKey + appKey);
        params.put("pkey", encrypt);
        params.put("platformSource", "1");
        params.put("version", verCode);
        params.put("time", time);
        params.put("etime", time);

        return params;
    }

    /**
     * 请求数据
     */
    public void requestToken(Context context) {
        // A null callback means a fetched token is only saved and logged, and a failure is only
        // logged.
        requestTokenWithCallback(context, null);
    }

    /**
     * 返回token
     * @param context
     */
    public void requestTokenWithCallback(Context context, TokenCallback callback) {
        if (client == null) {
            client = new ApiCaller();
        }

        ApiRequest request = client.buildRequest(GatewayHosts.getBaseUrl(), "/mivonix/op")
                .setApi("+/auth/token/getTokenGateway")
                .setParams(buildParams(context));
        client.request(request).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {}

            @Override
            public void onNext(@NonNull String response) {
                DLLog.verbose("UserTokenApi", "onNext: response=" + response);
                try {
                    JSONObject root = new JSONObject(response);
                    // If the reply has no result object, optJSONObject returns null and the next
                    // line throws NullPointerException. The catch below turns that into
                    // onTokenError.
                    JSONObject result = root.optJSONObject("result");
                    // Any other code is reported through onTokenError.
                    if ("1".equals(result.optString("code"))) {
                        String paramValue = result.optString("paramValue");
                        String decryptParamValue = UrlSafeBase64.decode(paramValue);
                        JSONObject obj = new JSONObject(decryptParamValue);
                        String serverToken = obj.optString("token");
                        String longttime = obj.optString("longtime");
                        String timeout = obj.optString("timeout");
                        // The token is saved before the callback runs. An exception thrown from
                        // callback.onSuccess is caught below and also reported through
                        // onTokenError, so one callback can receive both onSuccess and onError.
                        AppPreferences.getInstance().saveToken(serverToken, longttime, timeout);
                        if (callback != null) {
                            callback.onSuccess(serverToken, longttime, timeout);
                        }
                        onTokenSuccess(response);
                    } else {
                        onTokenError(new Exception("token request returned code "
                                + result.optString("code")), callback);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onTokenError(e, callback);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                onTokenError(e, callback);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void onTokenSuccess(String response) {
        DLLog.info("UserTokenApi", "onTokenSuccess: response=" + response);
    }

    public void onTokenError(Throwable e, TokenCallback callback) {
        DLLog.error("UserTokenApi", "onTokenError: e=" + e.toString());
        if (callback != null) {
            callback.onError(e);
        }
    }

    public interface TokenCallback {

        void onSuccess(String token, String longTime, String timeout);

        void onError(Throwable t);
    }
}
