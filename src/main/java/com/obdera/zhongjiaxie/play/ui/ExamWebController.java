/*
 * Hosts an exam web page inside the views the activity already shows, and reports page events back
 * to native code. The web view is set up, then the exam URL is built from the course point,
 * courseware id and user id. If the network is up the page loads, and otherwise an error panel
 * with a retry button appears. The page calls back through the "app" bridge to signal that the
 * exam has started or to ask for a photo upload. Construction and restart both run the same three
 * init steps in the same order. initWebView must come last because it ends by loading the page,
 * which needs the views and settings in place.
 */
package com.obdera.zhongjiaxie.play.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.web.widget.X5WebView;
import com.obdera.zhongjiaxie.R;
import com.obdera.zhongjiaxie.play.entity.CoursePoint;
import com.obdera.zhongjiaxie.widget.LoadingLayout;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.log2.DLLog;
import app.util2.NetworkUtils;
import app.util2.ToastUtil;

import org.json.JSONObject;

public class ExamWebController {

    private CoursePoint coursePoint;
    private Activity activity;
    private X5WebView webView;
    private TextView retryButton;
    private RelativeLayout examWebLayout;
    private LinearLayout errorLayout;
    private String courseWareId;
    private String userId;
    private LoadingLayout loadingLayout;

    private ExamStateListener stateListener;
    private ExamStartListener startListener;

    /**
     * Holds 2, the code that dispatchAction treats as "hide toast".
     */
    private static int actionHideToast = 2;

    public interface ExamStateListener {

    }

    public interface ExamStartListener {
        void onExamStart();
    }

    /**
     * The activity's content view must already contain every id looked up in initViews. If one is
     * missing, findViewById gives null and the first call on that view throws.
     */
    public ExamWebController(Activity activity, CoursePoint coursePoint, String courseWareId, String userId) {
        this.activity = activity;
        this.coursePoint = coursePoint;
        this.courseWareId = courseWareId;
        this.userId = userId;
        initViews();
        initOptions();
        initWebView();
    }

    private void initViews() {
        examWebLayout = (RelativeLayout) activity.findViewById(R.id.examWebRelativeLayout);
        errorLayout = (LinearLayout) activity.findViewById(R.id.web_error_layout);
        retryButton = (TextView) activity.findViewById(R.id.web_error_retry);
        webView = (X5WebView) activity.findViewById(R.id.base_web_wenView);
        loadingLayout = (LoadingLayout) activity.findViewById(R.id.loading_view);
        examWebLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns "" for null or empty JSON, and also when parsing throws. Missing keys become empty
     * strings through optString. For example,
     * {"userID":"u","examID":"e","paperViewID":"p","uploadPicPathForExam":"/up","sysCode":"s"}
     * gives "/up?eid=u,e,p,s".
     */
    private String buildUploadParams(String json) {
        String params = "";
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                String userID = jsonObject.optString("userID");
                String examID = jsonObject.optString("examID");
                String paperViewID = jsonObject.optString("paperViewID");
                String uploadPicPathForExam = jsonObject.optString("uploadPicPathForExam");
                String sysCode = jsonObject.optString("sysCode");
                params = uploadPicPathForExam + "?eid=" + userID + "," + examID + "," + paperViewID + "," + sysCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    private void initOptions() {
    }

    /**
     * Swaps the web view for the error panel. Retry calls loadExamPage again, so the network check
     * runs again before any load.
     */
    private void showErrorLayout() {
        webView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadExamPage();
            }
        });
    }

    private void loadExamPage() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            errorLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            loadingLayout.show();
            String studyTestUrl;
            // Picks the separator for the extra parameters. A test URL "x?a=1" gets "&PointID=…",
            // while "x" gets "?PointID=…".
            if (coursePoint.getPointTestURL().contains("?")) {
                studyTestUrl = coursePoint.getPointTestURL() + "&PointID=" + coursePoint.getPointID() +
                        "&cwID=" + courseWareId + "&videoID=" + coursePoint.getVideoID() + "&userID=" + userId;
            } else {
                studyTestUrl = coursePoint.getPointTestURL() + "?PointID=" + coursePoint.getPointID() +
                        "&cwID=" + courseWareId + "&videoID=" + coursePoint.getVideoID() + "&userID=" + userId;
            }
            webView.loadUrl(studyTestUrl);
        } else {
            showErrorLayout();
        }
    }

    /**
     * Routes every navigation. tel: links go to the system through ACTION_VIEW, and every other
     * URL loads in this same web view. Returning true stops the web view from also handling the
     * URL itself. Any exception, such as no app being able to open a tel: link, is printed and
     * swallowed.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    activity.startActivity(intent);
                } else {
                    view.loadUrl(url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    };

    /**
     *  初始化webView
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // The page script reaches ExamJsInterface methods under the global name "app", for example
        // app.startExam("1").
        ExamJsInterface javaScriptInterface = new ExamJsInterface();
        webView.addJavascriptInterface(javaScriptInterface, "app");

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSaveFormData(false);// 不保存表单数据

        webSettings.setSavePassword(false);// 不保存密码
        webSettings.setSupportZoom(true); // 支持缩放

        webSettings.setAppCacheEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Together with the app cache being turned off, this makes every load of the exam page
        // fetch fresh content from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The loading overlay stays visible until progress reaches exactly 100.
                if (newProgress == 100) {
                    loadingLayout.hide();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        // The page is requested only after the bridge, clients and settings are attached, so the
        // first load already uses them.
        loadExamPage();
    }

    /**
     * Rebinds to a possibly new activity and new exam data, then repeats the full init. Views are
     * looked up again, the "app" bridge is registered again and the page is reloaded.
     */
    public void restart(Activity activity, CoursePoint coursePoint, String courseWareId, String userId) {
        this.activity = activity;
        this.coursePoint = coursePoint;
        this.courseWareId = courseWareId;
        this.userId = userId;
        initViews();
        initOptions();
        initWebView();
    }

    /**
     * Calls from the JavaScript bridge arrive off the main thread, so the work is posted to the
     * activity's UI thread before the web view is touched. Code 1 runs studyPageReload() in the
     * page. Code 2 runs hideToast() and hides the whole exam layout. Any other code does nothing.
     */
    public void dispatchAction(final int action) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (action) {
                    case 1://studyPageReload
                        if (webView != null) {
                            webView.loadUrl("javascript:studyPageReload()");
                        }
                        break;
                    case 2://hideToast
                        if (webView != null) {
                            webView.loadUrl("javascript:hideToast()");
                        }
                        if (examWebLayout != null) {
                            examWebLayout.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public void setStateListener(ExamStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setStartListener(ExamStartListener startListener) {
        this.startListener = startListener;
    }

    public class ExamJsInterface {
        ExamJsInterface() {
        }

        @JavascriptInterface
        public void startExam(String isSubmit) {
            // Only the exact string "1" counts as a start, so null or any other value is ignored.
            // The exam layout is hidden first, and then the start listener runs on the UI thread.
            if ("1".equals(isSubmit)) {
                dispatchAction(actionHideToast);
                if (startListener != null) {
                    activity.runOnUiThread(startListener::onExamStart);
                }
            }
        }

        /**
         * 上传一道题的图片接口
         */
        @JavascriptInterface
        public void takePhotoForExam(String json) {
            DLLog.logVerbose("dbg-takePhotoForExam", "url = " + json);
            // The camera screen opens only when the network is up and the parameters built from
            // the JSON are not empty. It receives the upload path, the source tag "Exam" and the
            // raw JSON. With no network, a centered toast is shown instead.
            if (NetworkUtils.isNetworkAvailable(activity)) {
                String params = buildUploadParams(json);
                if (!TextUtils.isEmpty(params)) {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(activity, PlayCameraActivity.class);
                    bundle.putString("uploadPicPath", params);
                    bundle.putString("from", "Exam");
                    bundle.putString("json", json);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            } else {
                ToastUtil.showCenteredToastRes(activity, R.string.global_no_internet);
            }
        }
    }
}
