/*
 * Wraps the mivonix request library in RxJava: buildRequest prepares an ApiRequest for the current
 * ApiEnvironment with a model and action, and request or requestAsync turn its execution into an
 * Observable of the raw response string. The library's success, error and failure callbacks all
 * report to the same emitter, with emitError as the shared failure path that stays silent once the
 * subscriber has disposed. A reply counts as success only when its JSON carries a true success
 * field; otherwise its errorCode and errorMsg become an ApiException.
 */
package app.auth;

import android.text.TextUtils;

import com.obdera.dlnet.mivonix.ApiException;
import com.obdera.dlnet.mivonix.ApiRequest;
import com.obdera.dlnet.mivonix.RequestBuilder;

import base.core.common.http.env.ApiEnvironment;
import app.log2.DLLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import net.melsatia.ErrorCallback;
import net.melsatia.FailureCallback;
import net.melsatia.SuccessCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiCaller {
    public static final String TAG = "e";

    /**
     * Reports a failure only while the subscriber is still subscribed, so a callback that fires
     * after disposal is dropped instead of reaching a disposed emitter.
     */
    private <T> void emitError(Exception e, ObservableEmitter<T> emitter) {
        if (!emitter.isDisposed()) {
            emitter.onError(e);
            emitter.onComplete();
        }
    }

    /**
     * Every request starts from the RequestBuilder singleton bound to ApiEnvironment.current(), so
     * the environment is read when the request is built, not when it runs.
     */
    public ApiRequest buildRequest(String model, String api_aciton) {
        return RequestBuilder.getInstance().environment(ApiEnvironment.current()).model(model).action(api_aciton);
    }


    /**
     * Default variant: the call is subscribed on the io scheduler and results arrive on the
     * Android main thread.
     */
    public Observable request(final ApiRequest request) {
        return requestAsync(request, Schedulers.io(), AndroidSchedulers.mainThread());
    }


    /**
     * Nothing runs until subscription, and each subscription triggers its own newCall().execute().
     * A null request is reported as code -2000 instead of throwing.
     */
    public Observable requestAsync(final ApiRequest request, Scheduler subscribeOnScheduler, Scheduler observeOnScheduler) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<String> emitter) throws Exception {
                if (request == null) {
                    emitError(new ApiException("数据异常", -2000), emitter);
                    return;
                }
                request.newCall().success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // The network reply can arrive after the subscriber has gone; returning
                        // here avoids parsing a body nobody will read.
                        if (emitter.isDisposed()) {
                            return;
                        }
                        // A null or empty body becomes error -1004 before any JSON parsing is
                        // tried.
                        if (TextUtils.isEmpty(s)) {
                            emitError(new ApiException("返回数据为空", -1004), emitter);
                        } else {
                            DLLog.logInfo(TAG, "response :" + s);
                            try {
                                final JSONObject jsonObject = new JSONObject(s);
                                // optBoolean yields false when success is missing or not a
                                // boolean, so such a body takes the error branch, where a missing
                                // errorCode reads as 0.
                                if (jsonObject.optBoolean("success")) {
                                    emitter.onNext(s);
                                    emitter.onComplete();
                                } else {
                                    emitter.onError(new ApiException(jsonObject.optString("errorMsg"), jsonObject.optInt("errorCode")));
                                    emitter.onComplete();
                                }
                            } catch (JSONException e) {
                                // A body that is not a JSON object reaches the subscriber as the
                                // JSONException itself, not as an ApiException.
                                e.printStackTrace();
                                emitError(e, emitter);
                            }
                        }
                    }
                }).error(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // Server-side errors keep the library's own code and message.
                        emitError(new ApiException(errorMsg, errorCode), emitter);
                    }
                }).failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        // The Throwable is not forwarded; every transport failure surfaces with
                        // the same code -1005.
                        emitError(new ApiException("接口调用错误", -1005), emitter);
                    }
                }).build().execute();

            }
        }).subscribeOn(subscribeOnScheduler).observeOn(observeOnScheduler);
    }

}
