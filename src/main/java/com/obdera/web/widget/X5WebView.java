/*
 * Builds a WebView on the Tencent X5 SDK with its own clients, settings, JavaScript bridge and URL
 * routing. init installs a client extension, creates the clients (only when the context is an
 * Activity), configures settings and the user agent, and turns long presses on images into a
 * "saveImg" action. The overridden loadUrl runs three checks in order: forum URLs are handed off
 * and the activity finished, stored intercept rules can open a URL in the browser, and other URLs
 * are rewritten before loading. While attached, the view is registered with EventBus. Its
 * subscribers push native events into the page as javascript: URLs with escaped arguments, or
 * schedule a reload. The public super* methods expose the X5 default implementations of scrolling
 * and touch handling.
 */
package com.obdera.web.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obdera.businesscommon.share.ShareEvent;
import com.obdera.web.X5JSNewWebActivity;
import com.obdera.web.bridge.Action;
import com.obdera.web.bridge.JsBridge;
import com.obdera.web.bridge.UrlInterceptor;
import com.obdera.web.bridge.X5WebViewClientExtension;
import com.obdera.web.client.ChromeListener;
import com.obdera.web.client.OnScrollChangedListener;
import com.obdera.web.client.X5ChromeClient;
import com.obdera.web.client.X5WebViewClient;
import com.obdera.web.db.InterceptDao;
import com.obdera.web.entity.X5UrlIntercept;
import com.obdera.web.router.ActionRouter;
import com.obdera.web.router.BbsRouter;
import com.obdera.web.url.UrlUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.smtt.export.external.interfaces.HttpAuthHandler;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.log2.DLLog;
import app.util2.AssetConfig;
import app.util2.DeviceInfo;

import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class X5WebView extends WebView {
    public static final String TAG = X5WebView.class.getSimpleName();
    /**
     * Static, so one call affects every instance. When true, onCreateWindow embeds a small child
     * web view for window.open requests.
     */
    private static boolean smallWebViewEnabled = false;
    private X5WebViewClient webViewClient;
    private X5ChromeClient chromeClient;
    private Context context;
    /**
     * Checked for every matching intercept rule in loadUrl. Setting it to false lets "ziliao" URLs
     * load in place instead of opening the browser.
     */
    public boolean urlInterceptEnabled = true;
    TextView title;
    private OnScrollChangedListener scrollListener;
    /**
     * One-shot gate for share results. setShareFlag arms it, and the first share event that gets
     * through clears it.
     */
    private boolean shareFlag;
    /**
     * Keyed as "block<block>-method<method>" with Action values. invokeBridgeMethod looks calls up
     * here.
     */
    private Map<String, Object> jsMethods;
    /**
     * Exists only between onAttachedToWindow and onDetachedFromWindow, so delayed reloads run only
     * while the view is attached.
     */
    private Handler handler;

    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context arg0, AttributeSet arg1) {
        super(arg0, arg1);
        init(arg0);
    }

    /**
     * Calls super.loadUrl directly so the javascript: URL skips this class's routing and https
     * rewriting.
     */
    @Subscriber(tag = "native_notify_js")
    private void appNativeNotifyJScript(String msg) {
        try {
            // The message is escaped so quotes or backslashes in it cannot end the single-quoted
            // JS literal.
            X5WebView.super.loadUrl("javascript:appNativeNotifyJScript('" + escapeJsString(msg) + "')");
            DLLog.logInfo(TAG, "appNativeNotifyJScript: msg == " + msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscriber(tag = "tag_login_success")
    private void bindWeChat(String type) {
        // Only the "bindWeChat" login type triggers the action. Other types are ignored.
        if ("bindWeChat".equals(type)) {
            ActionRouter.sendAction("bindWeChat");
        }
    }

    @Subscriber(tag = "JS_SHARE")
    private void onShareSuccess(ShareEvent shareEntity) {
        // Ignored unless setShareFlag(true) was called. The event is serialised to JSON and passed
        // to the page's shareSuccess function.
        if (shareEntity != null && shareFlag) {
            DLLog.logVerbose(TAG, "onShareSuccess: shareEntity == " + shareEntity);
            Gson gson = new GsonBuilder().create();
            String obj = gson.toJson(shareEntity);
            DLLog.logVerbose(TAG, "onShareSuccess: obj == " + obj);
            try {
                X5WebView.super.loadUrl("javascript:shareSuccess('" + escapeJsString(obj) + "')");
            } catch (Exception e) {
                e.printStackTrace();
            }
            shareFlag = false;
        }

    }

    @Subscriber(tag = "RELOAD_WEBVIEW")
    private void reloadWebView(String data) {
        if (handler != null) {
            // The reload runs 200 ms later. If the view is detached, the handler is null and
            // nothing is scheduled.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    X5WebView.this.reload();
                    DLLog.logVerbose(TAG, "reloadWebView: url == " + X5WebView.this.getUrl());
                }
            }, 200);

        }


    }


    public static void setSmallWebViewEnabled(boolean enabled) {
        smallWebViewEnabled = enabled;
    }

    private static String escapeJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                // Four hex digits cover the whole char range 0 to 0xFFFF. Surrogate pairs are
                // escaped one half at a time, which JavaScript rejoins.
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    private void initClients() {
        // With a non-Activity context, both client fields stay null and init installs null
        // clients. The setters below check for this.
        if (getContext() instanceof Activity) {
            webViewClient = new X5WebViewClient((Activity) getContext(), null) {
                @Override
                public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String s, String s1) {
                    // The stored-credentials lookup is not used and the request is cancelled, so
                    // pages that need HTTP auth fail to authenticate here.
                    httpAuthHandler.useHttpAuthUsernamePassword();
                    httpAuthHandler.cancel();
                }
            };
            chromeClient = new X5ChromeClient((Activity) getContext(), this) {

                @Override
                public boolean onCreateWindow(WebView webView, boolean b, final boolean b1, Message message) {
                    // Returns true whether or not the flag is set. Only when it is set is a child
                    // view built and the transport message sent.
                    if (smallWebViewEnabled) {
                        WebViewTransport webViewTransport = (WebViewTransport) message.obj;
                        WebView tempWebView = (WebView) new WebView(X5WebView.this.getContext()) {
                            @Override
                            protected void onDraw(Canvas canvas) {
                                super.onDraw(canvas);
                                Paint paint = new Paint();
                                paint.setColor(Color.GREEN);
                                paint.setTextSize(15);
                                canvas.drawText("新建窗口", 10, 10, paint);
                            }
                        };
                        tempWebView.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                                try {
                                    webView.loadUrl(s);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return true;
                            }

                        });
                        // The child is fixed at 400 by 600 pixels, centred over the page.
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(400, 600);
                        layoutParams.gravity = Gravity.CENTER;
                        X5WebView.this.addView(tempWebView, layoutParams);
                        webViewTransport.setWebView((WebView) tempWebView);
                        // Sending the message hands the child view back to the engine, which then
                        // loads the new window into it.
                        message.sendToTarget();
                    }
                    return true;
                }

                @Override
                public boolean onJsAlert(final WebView arg0, String arg1, String arg2, final JsResult arg3) {
                    // A missing view or a destroyed activity confirms at once, so the script
                    // resumes without a dialog.
                    if (arg0 == null || X5JSNewWebActivity.isActivityDestroyed(arg0.getContext())) {
                        if (arg3 != null) {
                            arg3.confirm();
                        }
                        return true;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(arg0.getContext());
                    builder.setMessage(arg2);
                    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (arg3 != null) {
                                arg3.confirm();
                            }
                        }
                    });

                    // This dialog can be cancelled, so cancelling also confirms the result and the
                    // script is not left blocked.
                    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (arg3 != null) {
                                arg3.confirm();
                            }
                        }
                    });
                    builder.create().show();
                    return true;
                }

                @Override
                public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
                    return super.onJsConfirm(webView, s, s1, jsResult);
                }

                @Override
                public boolean onJsPrompt(WebView webView, String s, String s1, String s2, JsPromptResult jsPromptResult) {
                    // A prompt whose URL starts with "local_js_bridge::" is a bridge call: the
                    // message names the method and the default value names the block. It returns
                    // true when an Action ran, and false otherwise.
                    if (isBridgeUrl(s)) {
                        if (invokeBridgeMethod(s1, s2)) {
                            return true;
                        }
                        return false;
                    }
                    return super.onJsPrompt(webView, s, s1, s2, jsPromptResult);
                }


                @Override
                public void onReceivedTitle(WebView arg0, String arg1) {
                    super.onReceivedTitle(arg0, arg1);
                    Log.i("cdelweb", "webpage title is " + arg1);
                }

                @Override
                public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                            String acceptType, String captureType) {
                    // Opens a system chooser for any file type with request code 0, then also runs
                    // the inherited chooser handling.
                    Intent i = new Intent(
                            Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("*/*");
                    ((Activity) X5WebView.this.getContext())
                            .startActivityForResult(
                                    Intent.createChooser(i, "choose files"),
                                    0);
                    super.openFileChooser(uploadMsg, acceptType, captureType);

                }
            };
        }

    }

    private void init(Context context) {
        this.context = context;
        initClients();
        setWebViewClientExtension(new X5WebViewClientExtension(this));
        setWebViewClient(webViewClient);
        setWebChromeClient(chromeClient);
        configureSettings();
        getView().setClickable(true);
        // The touch listener returns false, so touches still reach the X5 engine.
        getView().setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });
        getView().setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A long press on an image or an image link sends its URL as a "saveImg" action
                // with argument "1". Returning false keeps the default long-press handling.
                HitTestResult htr = getHitTestResult();
                int type = htr.getType();
                if (type == HitTestResult.IMAGE_TYPE || type == HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    String url = htr.getExtra();
                    if (!TextUtils.isEmpty(url)) {
                        ActionRouter.sendActionWithArgs("saveImg", url, "1");
                    }
                }


                return false;
            }
        });
    }

    private void configureSettings() {

        WebSettings webSettings = this.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        // The new agent is the old agent plus ";cdelapp_<appKey>;version_<ver>_version;" and then
        // domainFlag_<1 or 7>_<ver>. For example, on a tablet with domain flag d and version 3.1
        // the last part is d_7_3.1. If loading the properties throws, the original agent is kept.
        String oldAgent = webSettings.getUserAgentString();
        try {
            Properties properties = AssetConfig.getInstance().loadProperties();
            String domainFlag = properties.getProperty("domain_flag");
            //app_名字_版本
            String newAgent = domainFlag + "_" + (DeviceInfo.isTablet(context) ? "7" : "1") + "_" + DeviceInfo.getAppVersion(context);
            //记录appkey和版本名
            webSettings.setUserAgentString(oldAgent + ";cdelapp_" + DeviceInfo.getAppKey(context) + ";version_" + DeviceInfo.getAppVersion(context) + "_version;" + newAgent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        webSettings.setLoadWithOverviewMode(true);
        //设置是否开启或禁用应用缓存的API 允许WebView使用缓存
        webSettings.setAppCacheEnabled(true);
        //开启或禁用数据库存储API 允许WebView使用数据库存储api
        //Databases （数据库）相比 Cache（缓存）可以存储更多的 WEBVIEW HTML5 的数据。
        webSettings.setDatabaseEnabled(true);
        //开启或禁用DOM Storage API 可以开启DOMStorage功能，用来存储一些本地数据
        webSettings.setDomStorageEnabled(true);
        //启用地理位置
        webSettings.setGeolocationEnabled(true);
        //设置Application Caches缓存的最大容量.
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        //实现本地插件 如flash
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //不使用缓存，总是从网络加载
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Default bridge, replaced when X5ProgressWebView.setJsFunction registers under the same
        // name.
        addJavascriptInterface(new JsBridge(this) {
        }, "JavaScriptInterface");
    }

    private boolean isBridgeUrl(String url) {
        // A null URL is not a bridge URL.
        if (url != null && url.startsWith("local_js_bridge::")) {
            return true;
        }
        return false;
    }

    private boolean invokeBridgeMethod(String method, String block) {
        // For example, method "share" in block "2" gives the key "block2-methodshare".
        String key = "block" + block + "-method" + method;
        if (jsMethods != null && jsMethods.containsKey(key)) {
            Action action = (Action) jsMethods.get(key);
            action.execute();
            return true;
        }
        return false;
    }


    // 以下方法转发到 X5 内核的默认实现
    public void superComputeScroll(View view) {
        super_computeScroll();
    }

    public boolean superDispatchTouchEvent(MotionEvent ev, View view) {
        boolean b = super.super_dispatchTouchEvent(ev);
        DLLog.logVerbose("Bran", "dispatchTouchEvent " + ev.getAction() + " " + b);
        return b;
    }

    public boolean superOnInterceptTouchEvent(MotionEvent ev, View view) {
        return super.super_onInterceptTouchEvent(ev);
    }

    public void superOnOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view) {
        super_onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    /**
     * Default scroll handling runs first, then the optional listener receives the same offsets.
     */
    public void superOnScrollChanged(int l, int t, int oldl, int oldt, View view) {
        super_onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public boolean superOnTouchEvent(MotionEvent event, View view) {
        return super_onTouchEvent(event);
    }

    public boolean superOverScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent, View view) {
        return super_overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }


    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean b = super.drawChild(canvas, child, drawingTime);
        canvas.save();
        return b;

    }

    public X5WebView(Context arg0) {
        super(arg0);
        init(arg0);
    }

    public X5WebView(Context arg0, AttributeSet arg1, int arg2) {
        super(arg0, arg1, arg2, false);
        init(arg0);
    }

    /**
     * Final, so subclasses cannot skip the routing. With a null context, routing is skipped and
     * the URL is only rewritten and loaded.
     */
    @Override
    public final void loadUrl(String url) {

        if (getContext() != null) {
            if (UrlUtils.handleBbsUrl(getContext(), url)) {
                // When UrlUtils handles a forum URL, nothing loads here, and the hosting activity
                // is finished if there is one.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
                return;
            } else {
                // The "http" prefix test already matches https. Other schemes skip the intercept
                // rules.
                if (url.startsWith("http") || url.startsWith("https")) {
                    // The rules are read from the database on every HTTP load.
                    List<X5UrlIntercept> list = InterceptDao.loadAll();
                    if (list.size() > 0) {
                        for (X5UrlIntercept entity : list) {
                            String remoteUrl = entity.getTypeUrl();
                            if (remoteUrl.startsWith("https://")) { // 把http和https去掉
                                remoteUrl = remoteUrl.replace("https://", "");
                            } else if (remoteUrl.startsWith("http://")) {
                                remoteUrl = remoteUrl.replace("http://", "");
                            }
                            // The first rule of type "ziliao" whose address appears in the URL
                            // opens the browser and stops the load.
                            if (url.contains(remoteUrl) && urlInterceptEnabled && entity.getType().equals("ziliao")) {
                                BbsRouter.openInBrowser(getContext(), url);
                                return;
                            }
                        }
                    }
                }
            }
        }

        // The URL is converted to https and then given the news parameter. Exceptions from the
        // engine are swallowed.
        String fixUrl = UrlUtils.appendNewsParam(UrlUtils.toHttpsUrl(url));
        try {
            super.loadUrl(fixUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with unregister in onDetachedFromWindow, so subscribers only receive events while
        // the view is attached.
        EventBus.getDefault().register(this);
        handler = new Handler();
        DLLog.logVerbose(TAG, "onAttachedToWindow: ");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        DLLog.logVerbose(TAG, "onDetachedFromWindow: ");
        if (handler != null) {
            // Drops pending reloads before the handler is released.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public void setOnX5WebViewScrollListener(OnScrollChangedListener onScrollListener) {
        scrollListener = onScrollListener;
    }


    public void setShareFlag(boolean shareFlag) {
        this.shareFlag = shareFlag;
    }

    /**
     * 设置回调
     */
    public void setShouldOverrideUrlLoadingInterface(UrlInterceptor urlInterceptor) {
        if (webViewClient != null) {
            webViewClient.setUrlInterceptor(urlInterceptor);
        }
    }

    /**
     * 设置 标题 栏
     */
    public void setTitle(TextView tvWebTitle) {
        // Only stored. Unlike X5ProgressWebView, it is not forwarded to the chrome client.
        title = tvWebTitle;
    }

    /**
     * 设置回调
     */
    public void setX5WebViewCallBack(ChromeListener listener) {
        // A null listener is ignored. Otherwise both clients, where present, get the same
        // listener.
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
     * Loads the URL as given, skipping forum handling, intercept rules, https conversion and the
     * news parameter.
     */
    public void loadUrlDirect(String url)
    {
        try {
            super.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
