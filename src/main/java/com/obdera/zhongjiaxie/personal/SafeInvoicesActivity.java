/*
 * Opens a given URL in the X5 JavaScript web activity, with a title bar that has close and back
 * buttons and an immersive white status bar. start puts the url and title into the Intent.
 * createTitleBar reads the url back and finishes if it is empty, and getUrl hands that same field
 * to the base activity. The JS bridge is a plain JsBridge on the base webView, exposed under the
 * name that getJsInterfaceName returns.
 */
package com.obdera.zhongjiaxie.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.obdera.businesscommon.widget.base.ButtonBarView;
import com.obdera.web.X5JSWebActivity;
import com.obdera.web.bridge.JsBridge;
import com.obdera.zhongjiaxie.R;
import com.obdera.zhongjiaxie.widget.WebTitleBar;
import com.gyf.immersionbar.ImmersionBar;

import app.util2.PermissionUtil;

public class SafeInvoicesActivity extends X5JSWebActivity {
    private String url;
    private String tag3 = SafeInvoicesActivity.class.getSimpleName();

    /**
     * A null context or an empty url starts nothing; the title may be null.
     */
    public static void start(Context context, String url, String title) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, SafeInvoicesActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);

    }

    @Override
    protected void initJsBridge() {
        jsBridge = new JsBridge(webView) {
        };
    }

    @Override
    protected String getUrl() {
        return url;
    }

    /**
     * Setting this to false skips the status bar styling in setupImmersiveBar.
     */
    protected boolean immersiveEnabled = true;


    protected void setupImmersiveBar() {
        // Applies only where PermissionUtil reports immersive support and immersiveEnabled is set;
        // dark status-bar text keeps the icons readable on the white bar.
        if (PermissionUtil.isImmersiveSupported()) {
            if (immersiveEnabled) {
                ImmersionBar.with(this)
                        .transparentStatusBar()//透明状态栏
                        .statusBarColor(R.color.white_ffffff)
                        .fitsSystemWindows(true)//是全屏的
                        .statusBarDarkFont(true, 0.1f)//状态栏字体是深色，不写默认为亮色
                        .init();
            }
        }
    }

    @Override
    protected String getDefaultTitle() {
        return "";
    }




    @Override
    protected void setLayout() {

    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupImmersiveBar();
    }

    @Override
    protected void onDestroy() {
        if (webView!=null){
            webView.setVisibility(View.GONE);
        }
        super.onDestroy();
    }

    @Override
    public ButtonBarView createTitleBar() {
        if (getIntent() != null) {
            // The url extra is read here. An empty one finishes the activity, but the bar is still
            // built and returned.
            url = getIntent().getStringExtra("url");
        }
        if (TextUtils.isEmpty(url)) {
            finish();
        }
        WebTitleBar webTitleBar = new WebTitleBar(this);
        // Both close and the left button finish the activity outright, so neither walks back
        // through the page history.
        webTitleBar.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webTitleBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return webTitleBar;
    }

    @Override
    protected String getJsInterfaceName() {
        return "JavaScriptInterface";
    }
}
