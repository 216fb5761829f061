// Stand-in for the Alipay SDK (com.alipay.sdk, not served by Maven Central): result of an H5 payment.
package com.alipay.sdk.util;

public class H5PayResultModel {
    private final String returnUrl;

    public H5PayResultModel(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getReturnUrl() {
        return returnUrl;
    }
}
