/*
 * Adapts Retrofit's asynchronous callback to the listener set held by an HttpRequest. A 2xx
 * response goes to the success listener, any other status goes to the error listener, and a
 * transport failure goes to the failure listener. After each of these, onRequestEnd fires.
 */
package com.obdera.net.http.usual;

import app.log2.DLLog;

import io.reactivex.annotations.NonNull;

import net.melsatia.ErrorCallback;
import net.melsatia.FailureCallback;
import net.melsatia.LegacyFailureCallback;
import net.melsatia.RequestListener;
import net.melsatia.SuccessCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ResponseCallback implements Callback<String> {
    private final RequestListener lifecycleListener;
    private final SuccessCallback successListener;
    private final LegacyFailureCallback failureListener;
    private final ErrorCallback errorListener;

    public ResponseCallback(RequestListener lifecycleListener, SuccessCallback successListener, LegacyFailureCallback failureListener, ErrorCallback errorListener) {
        this.lifecycleListener = lifecycleListener;
        this.successListener = successListener;
        this.failureListener = failureListener;
        this.errorListener = errorListener;
    }

    /**
     * Exceptions thrown by the success or error listener are logged here instead of propagating,
     * so onRequestEnd still runs afterwards.
     */
    private void logError(Exception e) {
        DLLog.error("RequestCallbacks", "e: " + e.toString());
    }

    @Override
    public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
        if (failureListener != null) {
            // A FailureCallback is a richer LegacyFailureCallback that receives the throwable. A
            // plain legacy listener only gets the no-argument notification.
            if (failureListener instanceof FailureCallback) {
                ((FailureCallback) failureListener).onFailure(t);
            } else {
                failureListener.onFailure();
            }
        }
        if (lifecycleListener != null) {
            lifecycleListener.onRequestEnd();
        }
        finish();
    }

    @Override
    public void onResponse(@NonNull Call<String> call, Response<String> response) {
        // isSuccessful covers status codes 200–299. A 404, for example, goes to
        // errorListener.onError(404, message) instead.
        if (response.isSuccessful()) {
            // The success listener is only called when Retrofit reports the call as executed.
            if (call.isExecuted()) {
                if (successListener != null) {
                    try {
                        successListener.onSuccess(response.body());
                    } catch (Exception e) {
                        logError(e);
                    }
                }
            }
        } else {
            if (errorListener != null) {
                try {
                    errorListener.onError(response.code(), response.message());
                } catch (Exception e) {
                    logError(e);
                }
            }
        }
        // Reached after both branches, so each response produces exactly one end notification.
        if (lifecycleListener != null) {
            lifecycleListener.onRequestEnd();
        }
        finish();
    }


    private void finish() {
    }
}
