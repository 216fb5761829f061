/*
 * Steers page loads in an X5 WebView. Each http(s) navigation is checked against intercept rules
 * from InterceptDao and routed to a native screen, the browser or a shopping-cart overlay.
 * Otherwise it is offered to the Alipay H5 interceptor and an optional UrlInterceptor. tel: and
 * WeChat pay links leave as intents, and other schemes are blocked. Each finished page stores its
 * WebView in a field and queues a delayed message; that message's handler hides the cart view,
 * re-runs the rule match, and may go back or finish the activity and blank the cart cookies. Load
 * errors end in the onLoadFailed hook, and SSL errors cancel the request.
 */
package com.obdera.web.client;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.obdera.web.bridge.UrlInterceptor;
import com.obdera.web.db.InterceptDao;
import com.obdera.web.entity.X5UrlIntercept;
import com.obdera.web.router.BbsRouter;
import com.obdera.web.url.UrlUtils;
import com.obdera.web.widget.X5WebView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.log2.DLLog;
import app.res3.StringIds;
import app.util2.AssetConfig;
import app.util2.StringUtils;
import app.util2.ToastUtil;

import java.util.List;
import java.util.Properties;

public class X5WebViewClient extends WebViewClient {

    private String tag = "X5WebViewClient";

    private android.app.Activity activity;

    private ClientListener listener;

    /**
     * Its onPostError is called on page finish, on every navigation and on errors; each call is
     * wrapped so that an exception is only logged.
     */
    private ChromeListener callback;

    /**
     * Optional overlay shown when a page matches a shopCart rule and hidden again by the delayed
     * handler; when it is null, both steps are skipped.
     */
    private View cartView;

    /**
     * Optional; when null, shouldInterceptUrl runs only the Alipay check.
     */
    private UrlInterceptor interceptor;

    /**
     * Set only in onPageFinished; the handler and clearProCookies read it, so they rely on at
     * least one page having finished.
     */
    private WebView webView;

    public X5WebViewClient(Activity activity, View cartView) {
        super();
        this.activity = activity;
        this.cartView = cartView;
    }

    //微信支付不可用提示
    private boolean isWechatPayAvailable() {
        // Returns false silently when there is no activity; every other false result also shows a
        // toast.
        if (activity == null) {
            return false;
        }
        AssetConfig config = AssetConfig.getInstance();
        Properties properties = config.loadProperties();
        String appId = properties.getProperty("wxappid");
        // A missing or empty wxappid property gets the same not-installed toast as a missing
        // client.
        if(TextUtils.isEmpty(appId)){
            ToastUtil.showToastTextDuration(activity, activity.getString(StringIds.wechat_not_install), Toast.LENGTH_SHORT);
            return false;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        if (api.isWXAppInstalled()) {
            // Pay needs both an installed client and a support API level at or above this
            // constant; a lower level shows the version toast instead.
            if (api.getWXAppSupportAPI() >= 570425345) {
                return true;
            } else {
                ToastUtil.showToastTextDuration(activity, activity.getString(StringIds.wechat_version_not_support_pay), Toast.LENGTH_SHORT);
                return false;
            }
        } else {
            ToastUtil.showToastTextDuration(activity, activity.getString(StringIds.wechat_not_install), Toast.LENGTH_SHORT);
            return false;
        }
    }
   //支付宝H5支付拦截，支付结束后加载返回地址
    private boolean interceptPayUrl(final WebView view, String url) {
        PayTask task = new PayTask(activity);
        // Returns the SDK's answer at once, meaning whether it took the URL; the pay result
        // arrives later through the callback.
        boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
            @Override
            public void onPayResult(H5PayResultModel result) {
                final String url = result.getReturnUrl();
                if (!TextUtils.isEmpty(url)) {  //有返回地址时在主线程加载
                    // WebView methods must run on the UI thread, so the return URL load is posted
                    // there; with no return URL nothing is loaded.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view.loadUrl(url);
                        }
                    });
                }
            }
        });
        return isIntercepted;
    }

    /**
     * The Alipay check always runs first; the UrlInterceptor is consulted only when it is set and
     * Alipay declined, and with no interceptor the Alipay answer is the result.
     */
    private boolean shouldInterceptUrl(WebView view, String url) {
        if (interceptor != null) {
            if (interceptPayUrl(view, url)) {
                return true;
            }
            return interceptor.shouldIntercept(view, url);
        } else {
            if (interceptPayUrl(view, url)) {
                return true;
            }
            return false;
        }
    }

    /**
     * register a callback
     *
     * @param listener
     */
    public void setListener(ClientListener listener) {
        this.listener = listener;
    }

    /**
     * setting a ceallback
     *
     * @param callback
     */
    public void setCallback(ChromeListener callback) {
        this.callback = callback;
    }

    public void setUrlInterceptor(UrlInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * this client; only message what 1 is handled.
     */
    private Handler handler = new Handler() {
        // 页面加载完成后延迟处理匹配到的拦截地址
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // The URL of the page that finished, as posted by onPageFinished.
                    String url=(String) msg.obj;
                    if (cartView != null && cartView.getVisibility() == View.VISIBLE) {
                        cartView.setVisibility(View.GONE);
                    }
                    List<X5UrlIntercept> interceptList = InterceptDao.loadAll();
                    if(interceptList.size()>0){
                        for (X5UrlIntercept x5UrlIntercept : interceptList) {
                            String interceptUrl=x5UrlIntercept.getTypeUrl();
                            if(interceptUrl.startsWith("https://")){
                                interceptUrl=interceptUrl.replace("https://","");
                            }else if(interceptUrl.startsWith("http://")){
                                interceptUrl=interceptUrl.replace("http://","");
                            }
                            if(url.indexOf(interceptUrl)!=-1){
                                // Only the first matching rule acts, and every match opens the
                                // route for its type.
                                BbsRouter.openUrl(activity,x5UrlIntercept.getType());
                                // A shopCart rule hit on any page other than the cart page itself
                                // goes back one page, or finishes the activity when there is no
                                // history, and then blanks the cart cookies.
                                if (x5UrlIntercept.getType().equals("shopCart")&&!url.contains("shoppingCart/toShoppingCart")) {
                                    if (webView.canGoBack()) {
                                        webView.goBack();
                                    } else {
                                        if (activity != null) {
                                            activity.finish();
                                        }
                                    }
                                    clearProCookies();
                                }
                                break;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public void onPageFinished(WebView view, String url) {
        DLLog.logInfo(tag, "onPageFinished~"+url);
        super.onPageFinished(view, url);
        // onLoadFinished runs before the callback; it is empty here and left for subclasses.
        onLoadFinished();
        if (callback != null) {
            try {
                callback.onPostError();
            } catch (Exception e) {
                DLLog.logInfo(tag, "Exception --->onPageFinished  " + e.getMessage());
            }
        }
        Message message = new Message();
        message.what = 1;
        message.obj=url;
        webView = view;
        List<X5UrlIntercept> interceptList = InterceptDao.loadAll();
        if(interceptList.size()>0){
            for (X5UrlIntercept x5UrlIntercept : interceptList) {
                if(url.indexOf(x5UrlIntercept.getTypeUrl())!=-1){
                    if (x5UrlIntercept.getType().equals("shopCart")) {
                        if (cartView != null) {
                            cartView.setVisibility(View.VISIBLE);
                            // Cancels a message from an earlier page that is still waiting; the
                            // new message below is still sent, so the handler later hides this
                            // cart view again.
                            handler.removeMessages(1);
                        }
                    }
                }
            }
        }
        // Sent for every finished page, whether or not a rule matched.
        handler.sendMessageDelayed(message, 1200);
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        DLLog.logInfo(tag, "onPageStarted~"+url);
        super.onPageStarted(view, url, favicon);
    }

    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // On Android M and later, this overload stops here and leaves failure reporting to the
        // request-based overload, which filters by main frame.
        if(Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.M){
            return;
        }
        onLoadFailed();
        if (callback != null) {
            try {
                callback.onPostError();
            } catch (Exception e) {
                DLLog.logInfo(tag, "Exception --->onReceivedError  " + e.getMessage());
            }
        }
    }
    /**
     * Reads the URL of the WebView saved by onPageFinished, and an empty URL does nothing. For the
     * two domain suffixes checked, the two cart cookies are blanked through CookieManager. For any
     * other site, the page's own setProCookie script is called once per cookie, which needs
     * webView to be an X5WebView.
     */
    public void clearProCookies() {
        String url=webView.getUrl();
        if(TextUtils.isEmpty(url)){
            return;
        }
        if(url.contains(".med66.com")||url.contains(".jianshe99.com")){
            CookieManager manager = CookieManager.getInstance();
            manager.setCookie("m.med66.com", "buy_book_list=");
            manager.setCookie("m.med66.com", "select_course_list=");
            manager.setCookie(".jianshe99.com", "buy_book_list=");
            manager.setCookie(".jianshe99.com", "select_course_list=");
        }else{
            String js = "javascript:setProCookie('buy_book_list'"
                    + ",'')";
            ((X5WebView) webView).loadUrlDirect(js);
            js = "javascript:setProCookie('select_course_list'"
                    + ",'')";
            ((X5WebView) webView).loadUrlDirect(js);
        }
    }

    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        DLLog.logInfo(tag, "onReceivedSslError~");
        // Every SSL error cancels the request, so no certificate error is ever passed.
        handler.cancel();

    }

    /**
     * Returning true stops the WebView from loading url; only a shopCart match or a false from
     * shouldInterceptUrl lets the load go on. An empty url, and any scheme other than tel:,
     * http(s) and the two weixin prefixes, is swallowed.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        DLLog.logVerbose("X5WebViewClient", "shouldOverrideUrlLoading: url  == " + url);
        if (callback != null) {
            try {
                callback.onPostError();
            } catch (Exception e) {
                DLLog.logInfo(tag, "Exception --->shouldOverrideUrlLoading  " + e.getMessage());
            }
        }
        if (StringUtils.isNotEmpty(url)) {
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
                return true;
            }
            // Forum links handled by UrlUtils stop here, before the intercept rules are read.
            if (UrlUtils.handleBbsUrl(activity, url)) {
                return true;
            }
            if (url.startsWith("http") || url.startsWith("https")) {
                List<X5UrlIntercept> interceptList = InterceptDao.loadAll();
                boolean isOpen=false;
                if(interceptList.size()>0){
                    for (X5UrlIntercept x5UrlIntercept : interceptList) {
                        String interceptUrl=x5UrlIntercept.getTypeUrl();
                        if(interceptUrl.startsWith("https://")){
                            interceptUrl=interceptUrl.replace("https://","");
                        }else if(interceptUrl.startsWith("http://")){
                            interceptUrl=interceptUrl.replace("http://","");
                        }
                        // Rules are matched as substrings after scheme stripping, as in the
                        // handler, and the first match decides.
                        if(url.indexOf(interceptUrl)!=-1){
                            if (x5UrlIntercept.getType().equals("shopCart")) {
                                if (cartView != null) {
                                    cartView.setVisibility(View.VISIBLE);
                                }
                                // Returning false lets the cart page load in place while the
                                // overlay shows.
                                return false;
                            }
                            // ziliao rules open the tapped URL in an external browser; other types
                            // open the route for the rule type, and only the type is passed.
                            if(x5UrlIntercept.getType().equals("ziliao")){
                                BbsRouter.openInBrowser(activity,url);
                            }else {
                                BbsRouter.openUrl(activity,x5UrlIntercept.getType());
                            }
                            isOpen=true;
                            break;
                        }
                    }
                    if(!isOpen){
                        return shouldInterceptUrl(view, url);
                    }else{
                        return true;
                    }
                }else{
                    return shouldInterceptUrl(view, url);
                }
            } else if (url.startsWith("weixin://dl/business/") || url.startsWith("weixin://wap/pay")) {
                // 微信不可用时不再跳转
                if (!isWechatPayAvailable()) {
                    return true;
                }
                // 跳转到微信客户端
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                if (activity != null) {
                    activity.startActivity(intent);
                }
                // weixin://dl/business/ 跳转后回退当前页面
                if (url.startsWith("weixin://dl/business/") && view.canGoBack()) {
                    view.goBack();
                }
            } else {
                return true;
            }
        }
        // Reached after a weixin intent and for an empty url; both stop the WebView load.
        return true;
    }
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        String url=view.getUrl();
        // Only main-frame failures while the view shows an http(s) page reach onLoadFailed; errors
        // on subresources such as images are ignored.
        if(!TextUtils.isEmpty(url)&&url.startsWith("http")&&request.isForMainFrame()) {
            onLoadFailed();
            if (callback != null) {
                try {
                    callback.onPostError();
                } catch (Exception e) {
                    DLLog.logInfo(tag, "Exception --->onReceivedError  " + e.getMessage());
                }
            }
        }
    }

    /**
     * 加载网页成功后的回调
     */
    public void onLoadFinished() {
    }

    /**
     * 加载网页失败后的回调
     */
    public void onLoadFailed() {
    }

    /**
     * Declares no methods; setListener only stores it.
     */
    public interface ClientListener {
    }
}
