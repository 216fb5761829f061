// Stand-in for the Alipay SDK (com.alipay.sdk, not served by Maven Central). Without the SDK no
// payment can be started, so no url is taken over and the web view loads it as usual.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /**
     * Returns false: the url is not taken over, and the callback is never called.
     */
    public boolean payInterceptorWithUrl(String url, boolean showLoading, H5PayCallback callback) {
        return false;
    }
}
