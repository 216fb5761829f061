/*
 * Shows one web page in the X5-based web activity, with the address and an optional title passed
 * as intent extras through start. createTitleBar reads both extras into fields, closes the screen
 * when the address is empty, and wires the back button to web history and the close button to
 * finish; getStartUrl and getWebTag then serve these fields to the base class. When no title was
 * passed, the page's own title is shown, trimmed to 16 characters. Each instance registers itself
 * with the application's activity manager on create and removes itself on destroy.
 */
package com.obdera.zhongjiaxie.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.widget.base.ButtonBarView;
import com.obdera.web.X5JSWebActivity;
import com.obdera.web.bridge.JsBridge;
import com.obdera.zhongjiaxie.R;
import com.obdera.zhongjiaxie.widget.WebTitleBar;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import app.util2.PermissionUtil;
import app.util2.StringUtils;

public class PubH5DetailActivity extends X5JSWebActivity {

    private String tag2 = PubH5DetailActivity.class.getSimpleName();
    /**
     * Subclasses can set this false to skip the immersive status bar styling.
     */
    protected boolean statusBarEnabled = true;
    private String title, url;


    /**
     * Back first walks the web view's history; the screen closes only when there is no page to go
     * back to.
     */
    private void goBackOrFinish() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    private void initWebHelper() {
        jsInterface = new JsBridge(webView) {
        };
    }

    public static void start(Context from, String url, String title) {
        // A null context or empty address opens nothing.
        if (from == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(from, PubH5DetailActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        from.startActivity(intent);
    }

    @Override
    protected void configureX5() {
        // 未传入标题时使用网页标题
        if (StringUtils.isEmpty(title)) {
            // Shows the empty passed title first, then lets onReceivedTitle replace it with the
            // page's title.
            if (titleBar != null) {
                titleBar.getTextView().setText(title);
                if (webView != null) {
                    webView.setWebChromeClient(new WebChromeClient() {

                        @Override
                        public void onProgressChanged(WebView tbsx5WebView, int i) {
                        }

                        @Override
                        public void onReceivedTitle(WebView tbsx5WebView, String s) {
                            // Titles over 16 characters keep the first 16 plus three dots, so a
                            // 20-character title becomes 19 characters; shorter non-empty titles
                            // are used as is.
                            if (s != null && s.length() > 16) {
                                if (titleBar != null) {
                                    String changed = String.format("%s...", s.subSequence(0, 16));
                                    titleBar.getTextView().setText(changed);
                                    // Saving the shown text makes getWebTag return it.
                                    title = changed;
                                }
                            } else if (!TextUtils.isEmpty(s)) {
                                titleBar.getTextView().setText(s);
                                title = s;
                            }
                        }
                    });
                }
            }
        }
        // The mixed-content setting exists from Android 5.0 (SDK 21), so older devices skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(2);
        }
    }

    @Override
    protected void initJsBridge() {
        initWebHelper();
    }

    @Override
    protected String getJsInterfaceName() {
        return "JavaScriptInterface";
    }

    @Override
    protected String getWebTag() {
        // An empty or missing title gives a null tag rather than an empty string.
        if (TextUtils.isEmpty(title)) {
            return null;
        }
        return title;
    }

    @Override
    protected String getStartUrl() {
        // A missing address yields an empty start URL; createTitleBar also calls finish in that
        // case.
        if (StringUtils.isEmpty(url)) {
            return "";
        }
        return url;
    }

    protected void setupImmersionBar() {
        // Styling needs both PermissionUtil.isEnabled and statusBarEnabled, and gives a white
        // status bar with dark text that fits system windows.
        if (PermissionUtil.isEnabled() && statusBarEnabled) {
            ImmersionBar.with(this).transparentStatusBar()
                    .statusBarColor(R.color.white_ffffff)
                    .fitsSystemWindows(true)
                    .statusBarDarkFont(true, 0.1f)
                    .init();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered right after creation and removed in onDestroy, so the activity manager tracks
        // this screen only while it is alive.
        super.onCreate(savedInstanceState);
        ((DLBaseApplication) getApplication()).getActivityManager().pushActivity(this);
        setupImmersionBar();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The web view is hidden before the base class tears the screen down.
            webView.setVisibility(View.GONE);
        }
        super.onDestroy();
        ((DLBaseApplication) getApplication()).getActivityManager().removeActivity(this);
    }

    @Override
    public ButtonBarView createTitleBar() {
        if (getIntent() != null) {
            // The extras are read here, so title and url are set only once the base class asks for
            // the title bar.
            title = getIntent().getStringExtra("title");
            url = getIntent().getStringExtra("url");
        }
        if (TextUtils.isEmpty(url)) {
            finish();
        }
        WebTitleBar titleBar = new WebTitleBar(this);
        titleBar.getRightView().setVisibility(View.INVISIBLE);
        titleBar.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackOrFinish();
            }
        });
        return titleBar;
    }
}
