/*
 * Wraps one JSON request and hands its outcome to a subclass. The constructor builds a GET or POST
 * request, and load sends it through the shared VolleyClient; results end in showData or showError
 * by way of onSuccess and onError4. When VolleyClient reports that a URL uses the gateway, load
 * subscribes an observer that checks the success flag and extracts the data itself. Otherwise the
 * request's listener, set in the constructor, receives the callbacks.
 */
package provider;

import android.text.TextUtils;

import com.android.volley.Request;
import com.obdera.dlnet.mivonix.ResultParser;

import app.log2.DLLog;
import app.mivonix.rx.EmptyObserver;
import app.volley.gateway.VolleyClient;
import provider.request.BaseRequest;
import provider.request.JsonGetRequest;
import provider.request.JsonPostRequest;
import provider.request.ResultCallback;

import io.reactivex.annotations.NonNull;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DataProvider implements ResultCallback {

    /**
     * Log tag for the error messages written below.
     */
    private String tag = "NormalProvider";
    BaseRequest request;

    public DataProvider(int method, String url, Map<String, String> params) {
        // Any method other than GET or POST falls back to a GET request, so params are ignored for
        // those methods.
        if (method == Request.Method.GET) {
            request = new JsonGetRequest(url);
        } else if (method == Request.Method.POST) {
            request = new JsonPostRequest(url) {
                @Override
                public Map<String, String> buildParams() {
                    // A null map is only logged, and the null is still returned, leaving Volley no
                    // form body to encode.
                    if (params == null) {
                        DLLog.error(tag, "未设置params");
                    }
                    return params;
                }
            };
        } else {
            request = new JsonGetRequest(url);
        }
        // In gateway mode the listener stays unset, so BaseRequest's success and error paths skip
        // the callback, and load's observer is the only path to showData or showError.
        if (!VolleyClient.getInstance().shouldUseGateway(url)) {
            request.setListener(this);
        }

    }

    @Override
    public void onError4(String errorMsg) {
        showError(errorMsg);
    }

    @Override
    public void onSuccess(String result) {
        showData(result);
    }

    /**
     * 执行加载
     */
    public void load() {

        if (VolleyClient.getInstance().shouldUseGateway(request.getUrl())) {
            VolleyClient.getInstance().addToQueueObserved(request, new EmptyObserver<String>() {
                @Override
                public void onNext(@NonNull String json) {
                    // A parse failure reports the exception message and leaves jsonObj null, so
                    // the block below is skipped and only one callback fires. Example: the body
                    // {"success":false,"errorMsg":"x"} calls onError4 with "x". A missing success
                    // flag reads as false and a missing errorMsg as "". A success body whose
                    // extracted data is empty calls onError4 with the fixed no-data text.
                    JSONObject jsonObj = null;
                    try {
                        jsonObj = new JSONObject(json);
                    } catch (JSONException e) {
                        DLLog.error(tag, "NormalProvider onNext JSONException \n json ---> " + json);
                        onError4(e.getMessage());
                    }
                    if (jsonObj != null) {
                        boolean success = jsonObj.optBoolean("success");
                        if (!success) {
                            String errorMsg = jsonObj.optString("errorMsg");
                            onError4(errorMsg);
                        } else {
                            String data = ResultParser.getData(json);
                            if (!TextUtils.isEmpty(data)) {
                                onSuccess(data);
                            } else {
                                onError4("暂无数据");
                            }
                        }
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    DLLog.error(tag, "BaseVolleyApplication onError " + e.getMessage() + " url " + request.getUrl());
                    onError4(e.getMessage());
                }
            });
        } else {
            VolleyClient.getInstance().addToQueue(request);
        }
    }

    /**
     * 针对error时需要做的处理
     */
    public abstract void showError(String errorMsg);

    /**
     * 针对成功时需要做的处理
     */
    public abstract void showData(String data);


}
