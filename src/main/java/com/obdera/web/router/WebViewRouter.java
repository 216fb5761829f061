/*
 * Static forwarder that passes a web view to a WebViewHandler set from outside; without one the
 * call does nothing.
 */
package com.obdera.web.router;

import com.obdera.web.bridge.WebViewHandler;
import com.obdera.web.widget.X5WebView;

/**
 * Description : 打开webview
 */

public class WebViewRouter {
    public static WebViewHandler viewHandler;

    public static void openWebView(X5WebView webView) {
        if (viewHandler != null) {
            viewHandler.openWebView(webView);
        }
    }
}
