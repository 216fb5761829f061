package com.obdera.web.bridge;

import com.obdera.web.widget.X5WebView;

/**
 * 宿主对新建的 X5WebView 做额外配置（由 WebViewRouter 转发）
 */
public interface WebViewHandler {
    void openWebView(X5WebView webView);
}
