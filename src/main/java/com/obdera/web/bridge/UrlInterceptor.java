package com.obdera.web.bridge;

import com.tencent.smtt.sdk.WebView;

/**
 * WebView URL拦截器。
 */
public interface UrlInterceptor {
    /**
     * 是否拦截此URL。
     *
     * @param view WebView
     * @param url 页面URL
     */
    boolean shouldIntercept(WebView view, String url);

}
