/*
 * Base Activity for a web page whose whole content is one X5WebView, with hooks plugged into the
 * base activity's create steps. The view and the layout hook come before the base onCreate. X5
 * setup and the JS object happen in init, the title in initView, and the first load plus initPage
 * in afterCreate. Back walks web history first, and the view is destroyed on exit. After the page
 * sends the user to system notification settings, the result is reported back when the Activity
 * resumes.
 */
package com.obdera.web;

import android.os.Bundle;
import android.text.TextUtils;

import com.obdera.businesscommon.activity.BaseModelFragmentActivity;
import com.obdera.web.bridge.JsBridge;
import com.obdera.web.bridge.NotificationPermissionHelper;
import com.obdera.web.widget.X5WebView;

/**
 * 带JS桥的网页Activity基类：标题栏来自 createTitleBar，内容为一个 X5WebView。
 * 子类按需覆盖钩子：地址取 getStartUrl / getUrl / getLoadUrl 中第一个非空者（可附 getPageParams），
 * 标题取 getPageTitle / getWebTag / intent "title" / getDefaultTitle 中第一个非空者，
 * JS接口为 jsBridge 或 jsInterface（在 initJsBridge 中创建），名称为 getJsInterfaceName。
 */
public abstract class X5JSWebActivity extends BaseModelFragmentActivity {

    /**
     * Created first thing in onCreate, before super.onCreate, so every hook the base class runs
     * sees a non-null view.
     */
    protected X5WebView webView;
    /**
     * jsInterface and jsBridge are two slots for the JS object a subclass builds in initJsBridge.
     * When both are set, jsBridge wins, and at most one is registered.
     */
    protected JsBridge jsInterface;
    protected JsBridge jsBridge;
    /**
     * Set when the page opens the notification settings; onResume reads it and clears it.
     */
    private boolean notificationSettingOpened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The page is in place before the base onCreate runs initBeforeCreate, which subclasses use
        // to fill in the title bar.
        webView = new X5WebView(this);
        setLayout();
        setContentView(webView);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initBeforeCreate() {
    }

    @Override
    protected void init() {
        configureX5();
        initJsBridge();
        JsBridge bridge = jsBridge != null ? jsBridge : jsInterface;
        if (bridge != null) {
            // The name is the global object the page's script calls. A WebView sees it in pages
            // loaded after registration, so this has to come before the page loads.
            webView.addJavascriptInterface(bridge, getJsInterfaceName());
        }
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initView() {
        // The intent extra "title" is third in line, so an overriding getPageTitle or getWebTag
        // beats it, and getDefaultTitle is the fallback. If all are empty, the title bar is left
        // as it is.
        String title = firstNonEmpty(getPageTitle(), getWebTag(), getIntent().getStringExtra("title"), getDefaultTitle());
        if (titleBar != null && title != null) {
            titleBar.setText(title);
        }
    }

    @Override
    protected void afterCreate() {
        String url = firstNonEmpty(getStartUrl(), getUrl(), getLoadUrl());
        String pageParams = getPageParams();
        if (url != null) {
            if (!TextUtils.isEmpty(pageParams)) {
                url = url + (url.contains("?") ? "&" : "?") + pageParams;
            }
            webView.loadUrl(url);
        }
        // Runs whether or not any URL was found.
        initPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the system notification settings opened by the page: tell the page the result.
        if (notificationSettingOpened && webView != null) {
            // The flag is cleared before sending, so one visit to settings reports once, not on
            // every later resume.
            notificationSettingOpened = false;
            NotificationPermissionHelper.sendPermissionResult(webView,
                    NotificationPermissionHelper.isNotificationEnabled(this) ? "1" : "0");
        }
    }

    @Override
    public void onBackPressed() {
        // Back moves through page history first; the Activity closes only when there is none.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    public void setNotificationSettingOpened(boolean opened) {
        this.notificationSettingOpened = opened;
    }

    /**
     * Returns the first value that is neither null nor empty, in argument order, or null if there
     * is none.
     */
    private static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return null;
    }

    /** 设置内容前调用 */
    protected void setLayout() {
    }

    /** 页面加载前配置 webView */
    protected void configureX5() {
    }

    /** 创建 jsBridge 或 jsInterface */
    protected void initJsBridge() {
    }

    protected String getJsInterfaceName() {
        return "JavaScriptInterface";
    }

    protected String getWebTag() {
        return null;
    }

    protected String getPageTitle() {
        return null;
    }

    protected String getDefaultTitle() {
        return null;
    }

    protected String getStartUrl() {
        return null;
    }

    protected String getUrl() {
        return null;
    }

    protected String getLoadUrl() {
        return null;
    }

    /** 附加到地址的查询参数，形如 a=1&b=2 */
    protected String getPageParams() {
        return null;
    }

    /** 开始加载后调用 */
    protected void initPage() {
    }
}
