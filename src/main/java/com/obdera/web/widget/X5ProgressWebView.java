/*
 * Wraps an X5WebView in a layout with a progress bar and a loading view, and wires both clients
 * before the page is used. Construction inflates the layout, installs a chrome client that shows
 * page alerts and drives the progress bar, and installs a web view client that owns the loading
 * view. Downloads are handed to another app through an ACTION_VIEW intent. The public setters pass
 * titles, callbacks, URL interceptors, the JS bridge and the progress drawable on to those clients
 * or views. The context is cast to Activity, so this view must be created from an Activity.
 */
package com.obdera.web.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.log2.DLLog;
import com.obdera.web.X5JSNewWebActivity;
import com.obdera.web.bridge.JsBridge;
import com.obdera.web.bridge.UrlInterceptor;
import com.obdera.web.client.ChromeListener;
import com.obdera.web.client.X5ChromeClient;
import com.obdera.web.client.X5WebViewClient;
import com.obdera.web.router.WebViewRouter;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebView;

import framework.app.R;

public class X5ProgressWebView extends RelativeLayout {

    public X5WebView webView;
    public Context context;
    private X5WebViewClient webViewClient;
    public ProgressBar progressBar;
    private X5ChromeClient chromeClient;

    public JsBridge jsFunction;
    public View shopLoadingView;

    public X5ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public X5ProgressWebView(Context context) {
        super(context);
        initView(context);
    }

    public X5ProgressWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Runs from every constructor. The casts to Activity throw ClassCastException for any other
     * context.
     */
    private void initView(Context context) {
        this.context = context;
        View view = View.inflate(context, R.layout.x5web_js_layout, null);
        webView = view.findViewById(R.id.basex5_web);
        progressBar = view.findViewById(R.id.base_web_progressBar);
        shopLoadingView = view.findViewById(R.id.x5_shoploading_view);
        // Bar range is 0 to 100, so a percentage progress value fills it directly.
        progressBar.setMax(100);

        chromeClient = new X5ChromeClient((Activity) context, webView) {
            @Override
            public boolean onJsAlert(final WebView arg0, String arg1, String arg2, final JsResult arg3) {
                // When the host activity is already destroyed, the alert is confirmed without a
                // dialog so the page's JavaScript is not left waiting.
                if(X5JSNewWebActivity.isActivityDestroyed(arg0.getContext())){
                    arg3.confirm();
                    return true;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(arg0.getContext());
                builder.setMessage(arg2);
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        arg3.confirm();
                    }
                });

                // The dialog cannot be cancelled, so OK is the only way to release the waiting
                // alert.
                builder.setCancelable(false);
                builder.create().show();
                return true;
            }

        };
        webViewClient = new X5WebViewClient((Activity) context, shopLoadingView);
        // The progress bar is given to the chrome client before that client is installed, so
        // progress from the first page load has a target.
        chromeClient.setProgressBar(progressBar);
        webView.setWebChromeClient(chromeClient);

        webViewClient.setListener(new X5WebViewClient.ClientListener() {
        });
        WebViewRouter.openWebView(webView);
        webView.setWebViewClient(webViewClient);

        // The download listener is installed only when the X5 extension is available. Any download
        // URL is passed to whichever app handles ACTION_VIEW for it. When no app can handle it,
        // the download is only logged.
        if (webView.getX5WebViewExtension() != null){
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                    Uri uri = Uri.parse(s);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        DLLog.logVerbose("X5ProgressWebView", "no app handles download: " + s);
                    }
                }
            });
        }


        if (jsFunction != null) {
            webView.addJavascriptInterface(jsFunction, "JavaScriptInterface");
        }
        addView(view);


    }


    /**
     * Passing null creates a default bridge bound to the inner web view. Either bridge is
     * registered under the same "JavaScriptInterface" name that X5WebView registers its own bridge
     * under.
     */
    public void setJsFunction(JsBridge jsFunction) {
        if (jsFunction == null) {
            jsFunction = new JsBridge(this.webView) {
            };
            this.jsFunction = jsFunction;
        } else
            this.jsFunction = jsFunction;
        this.webView.addJavascriptInterface(jsFunction, "JavaScriptInterface");
    }


    /**
     * The web view client is created in initView, so it is non-null after construction.
     */
    public void setShouldOverrideUrlLoadingInterface(UrlInterceptor urlInterceptor) {
        webViewClient.setUrlInterceptor(urlInterceptor);
    }

    /**
     * 设置 标题 栏
     */
    public void setTitle(TextView tvWebTitle) {
        if (chromeClient != null) {
            chromeClient.setTitleView(tvWebTitle);
        }
    }

    /**
     * 设置 标题 栏文字
     */
    public void setTitleStr(String tvWebTitle) {
        if (chromeClient != null) {
            chromeClient.setCustomTitle(tvWebTitle);
        }
    }

    /**
     * 设置回调
     */
    public void setX5WebViewCallBack(ChromeListener listener) {
        if (listener == null) {
            return;
        }
        if (webViewClient != null) {
            webViewClient.setCallback(listener);
        }
        if (chromeClient != null) {
            chromeClient.setListener(listener);
        }
    }

    /**
     * 重写进度条样式
     */
    public void setmPageLoadingProgressDrawable(Drawable mPageLoadingProgressDrawable) {
        // A null drawable keeps the current progress style.
        if (mPageLoadingProgressDrawable != null) {
            progressBar.setProgressDrawable(mPageLoadingProgressDrawable);
        }
    }


}
