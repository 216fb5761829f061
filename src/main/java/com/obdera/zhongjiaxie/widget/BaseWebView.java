/*
 * A web view that turns on JavaScript and registers an empty JsBridge under the name
 * "JavaScriptInterface" from every constructor. Loads that carry extra headers have their URL
 * passed through UrlUtils.toHttpsUrl first.
 */
package com.obdera.zhongjiaxie.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.obdera.web.bridge.JsBridge;
import com.obdera.web.url.UrlUtils;
import com.obdera.web.widget.X5WebView;
import com.tencent.smtt.sdk.WebSettings;

import java.util.Map;

public class BaseWebView extends X5WebView {

    private static final String TAG4 = BaseWebView.class.getSimpleName();//日志打印的Tag值

    public BaseWebView(Context context) {
        super(context);
        initSettings();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSettings();
    }

    /**
     * Typed entry point for registering bridges. It goes straight to the superclass, skipping the
     * deprecated override below.
     */
    public void addJsInterface(JsBridge jsInterface, String name) {
        super.addJavascriptInterface(jsInterface,name);
    }

    public void initSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        addJsInterface(new JsBridge(this) {
        },"JavaScriptInterface");
    }

    //将x5WebView的addJavascriptInterface方法覆盖
    @Deprecated
    @Override
    public void addJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object,name);
    }

    /**
     * Only this overload, the one with headers, converts the URL. The single-argument loadUrl is
     * not overridden here.
     */
    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        url = UrlUtils.toHttpsUrl(url);
        super.loadUrl(url,additionalHttpHeaders);
    }

}
