/*
 * WebView that shows exam questions and papers. init loads a bundled HTML page and registers
 * JsBridge under the name "demo". loadContent and loadParent hand text to the page's setContent
 * and setParent functions, then attach tap handlers to every img so a tap calls back into
 * openImage and opens an ImagePreviewPopup. Until onPageFinished sets pageLoaded, both methods
 * re-queue themselves through the handler every 100 ms. Image resources with http addresses are
 * cached in the image directory under their MD5 plus ".gif", and touch down and up are reported to
 * an optional listener.
 */
package com.obdera.businesscommon.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obdera.businesscommon.widget.picture.imagewidget.entity.ImageDatas;
import com.obdera.businesscommon.widget.picture.imagewidget.entity.ImageLocation;
import com.obdera.businesscommon.widget.popup.ImagePreviewPopup;
import com.obdera.dlconfig.dlutil.crypto.Md5Util;
import com.obdera.dlconfig.dlutil.crypto.UrlCodec;

import app.log2.DLLog;
import app.util2.DownloadUtil;
import app.util2.NetworkUtils;
import app.util2.PathUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 用于显示试题和试卷的控件
 *
 */
@SuppressLint("HandlerLeak")
public class ExamView extends WebView {

    /**
     * Every constructor stores the context and runs init; openImage casts this context to
     * Activity, so the view must be created with an Activity.
     */
    public ExamView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ExamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ExamView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * Calls from page JavaScript arrive on a WebView thread rather than the UI thread, so these
     * methods move view work over with handler.post or runOnUiThread.
     */
    final class JsBridge {
        @JavascriptInterface
        public void clickOnAndroid() { // 被js调用
            // Calls the page's setContent with no argument.
            handler.post(() -> loadUrl("javascript:setContent()"));
        }

        // 打开图片预览
        @JavascriptInterface
        public void openImage(String img) {

            System.out.println(img);

            if (img.contains("http://")) {
                String imageName = cacheDir + "/" + Md5Util.md5(img) + ".gif";

                File f = new File(imageName);

                if (f.isFile()) {
                    img = imageName;
                }
            }
            ArrayList<String> imgList = new ArrayList<>();
            // 返回了当前url
            imgList.add(img);

            ((Activity) context).runOnUiThread(() -> {
            // The popup opens from this whole view's screen position and size, not from the tapped
            // image's bounds.
            int[] location = new int[2];

            getLocationOnScreen(location);
            // 弹出窗口来显示图片
            ImageLocation locs = new ImageLocation();
            locs.locX = location[0];
            locs.locY = location[1];
            locs.width = getWidth();
            locs.height = getHeight();

            ImageDatas datas = new ImageDatas();
            datas.imagePaths = imgList;
            // Index 0 because the list holds only the tapped image.
            datas.index = 0;
            datas.isLocal = false;
            datas.locs = locs;

            ImagePreviewPopup mPopup = new ImagePreviewPopup(context,
                    datas);
            mPopup.showAtLocation(((Activity) context).getWindow().getDecorView(),
                    Gravity.CENTER, 0, 0);
            });
        }

        @JavascriptInterface
        public String unescape(String str) {
            try {

                // Returns the decoded text, or "" when decoding throws.
                return UrlCodec.decode(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

    }

    /**
     * Serves cached copies of http images, keeps JavaScript on at each page start, and marks when
     * a page has finished loading.
     */
    class ExamWebViewClient extends WebViewClient {

        @Override
        public void onLoadResource(WebView view, String url) {
            DLLog.trace("ExamView","thread:" + Thread.currentThread());

            DLLog.trace("ExamView", "ExamView---image------url:" + url);

            if (url.contains("http://")) {

                String imageName = cacheDir + "/" + Md5Util.md5(url) + ".gif";

                File f = new File(imageName);

                if (f.isFile()) {

                    url = "file://" + imageName;
                } else {
                    // Cache miss: downloads only while connected, into the same file name, so a
                    // later load of that address finds it; nothing happens offline.
                    if (NetworkUtils.isConnected(context)) {
                        // Downloaded in the background; url stays the original http address for this load.
                        final String remoteUrl = url;
                        new Thread(() -> DownloadUtil.downloadFile(remoteUrl,
                                imageName)).start();

                    }

                }

                DLLog.trace("ExamView", "ExamView---image------url:" + url);

            }

            super.onLoadResource(view, url);
        }

        // 页面结束
        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);
            // This flag gates loadContent and loadParent. clearContent sets it back to false.
            pageLoaded = true;
        }

        // 页面开始
        @SuppressLint("SetJavaScriptEnabled")
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            // JavaScript is switched on again at the start of every page load, on top of the
            // setting made in init.
            view.getSettings().setJavaScriptEnabled(true);

            super.onPageStarted(view, url, favicon);
        }

        // 当加载的网页需要重定向的时候就会回调这个函数告知我们应用程序是否需要接管控制网页加载，如果应用程序接管，
        // 则返回true,否则返回false
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Returning super's result leaves redirects to the WebView's default handling.
            return super.shouldOverrideUrlLoading(view, url);

        }

        // 处理http请求错误
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {

            super.onReceivedError(view, errorCode, description, failingUrl);
        }

    }

    // 将加载的图片点击事件转换为js
    private void addImageClickListner() {
        // Gives each img an onclick that calls window.demo.openImage(this.src); "demo" must match
        // the name used in addJavascriptInterface. Only images already in the page get the
        // handler, which is why this runs after every setContent and setParent.
        loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++)  {    objs[i].onclick=function()      {          window.demo.openImage(this.src);      }  }})()");
    }

    /**
     * 清空内容
     */
    public void clearContent() {
        // With pageLoaded false, any later loadContent or loadParent keeps retrying until the next
        // onPageFinished.
        clearHistory();
        pageLoaded = false;
        loadUrl("");
    }

    final class ExamWebChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {

            // Confirms at once and returns true, so no dialog appears and the page's script
            // continues as if OK had been tapped.
            result.confirm();
            return true;
        }

    }

    /**
     * 初始化
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void init() {

        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);

        webSettings.setSupportZoom(true);

        this.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        this.setWebViewClient(new ExamWebViewClient());
        this.setWebChromeClient(new ExamWebChromeClient());

        // The name "demo" is the global object the injected click script calls; the field keeps
        // the bridge instance.
        this.addJavascriptInterface((this.jsBridge = new JsBridge()), "demo");

        // When init runs from a constructor, backgroundUrl has not been set yet, so the bundled
        // asset page loads; calling setBackgroundUrl and then init loads that URL instead.
        if (backgroundUrl != null) {
            this.loadUrl(backgroundUrl);
        } else {
            this.loadUrl("file:///android_asset/BusinessCommon_ExamView.html");
        }
        
        //缓存目录
        cacheDir = PathUtils.getImagePath();
    }

    /**
     * Set only by onPageFinished and cleared by clearContent; loadContent and loadParent wait on
     * it.
     */
    private boolean pageLoaded = false;
    private String backgroundUrl;
    private Context context;
    private com.obdera.businesscommon.widget.ExamView.JsBridge jsBridge;

    /**
     * Assigned at the end of init and used to build the cache file names in openImage and
     * onLoadResource.
     */
    private String cacheDir;

    /**
     * Touch callbacks; down comes from onTouchEvent and up from either touch path.
     */
    public interface OnExamViewTouchListener {
        void onTouchUp();

        void onTouchDown();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the view. what 1
     * retries loadContent and what 2 retries loadParent, with the raw text in msg.obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String content = (String) msg.obj;
                    loadContent(content);
                    break;
                case 2:
                    String parents = (String) msg.obj;
                    loadParent(parents);
                    break;
                default:
                    break;
            }

            super.handleMessage(msg);
        }

    };

    /**
     * 加载父级内容
     *
     * @param parent
     */
    public void loadParent(String parent) {
        // When the page is not ready, the raw text is re-queued as message 2 every 100 ms with no
        // retry limit until pageLoaded turns true.
        if (pageLoaded) {
            // The text goes through UrlCodec.encode before being placed inside the single-quoted
            // JavaScript argument; the page can reverse it with demo.unescape.
            loadUrl("javascript:setParent('" + UrlCodec.encode(parent) + "')");
            // 将加载的图片点击事件转换为js
            addImageClickListner();
        } else { // 添加一条消息，100毫秒后检查页面是否被加载完毕
            Message msg = handler.obtainMessage(2, parent);
            handler.sendMessageDelayed(msg, 100);
        }
    }

    /**
     * 加载试题
     *
     * @param content
     */
    public void loadContent(String content) {
        // Encoding happens only in this branch, so a queued message carries the raw text and the
        // content is encoded exactly once, when it is finally sent.
        if (pageLoaded) {

            content = UrlCodec.encode(content);
            loadUrl("javascript:setContent('" + content + "')");
            // 将加载的图片点击事件转换为js
            addImageClickListner();
        } else { // 添加一条消息，100毫秒后检查页面是否被加载完毕
            Message msg = handler.obtainMessage(1, content);
            handler.sendMessageDelayed(msg, 100);
        }
    }

    private OnExamViewTouchListener touchListener;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // WebView is a ViewGroup, so both this method and onTouchEvent see the same down. Down is
        // therefore reported only by onTouchEvent.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                if (null != touchListener) {
                    touchListener.onTouchUp();
                }

                break;
            default:
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Reports both down and up, then returns super's result, so the WebView still scrolls and
        // handles taps normally.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (null != touchListener) {
                    touchListener.onTouchDown();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (null != touchListener) {
                    touchListener.onTouchUp();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Replaces any earlier listener; null stops all touch reports.
     */
    public void setOnExamViewTouchEvent(OnExamViewTouchListener listener) {
        touchListener = listener;

    }

    /**
     * Only read by init, so the URL takes effect the next time init runs.
     */
    public void setBackgroundUrl(String url) {
        backgroundUrl = url;
    }
}
