// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk, not served by Maven Central): the members the app calls.
package com.tencent.mm.opensdk.openapi;

public interface IWXAPI {
    boolean isWXAppInstalled();

    int getWXAppSupportAPI();
}
