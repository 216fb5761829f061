/*
 * A WebView from the Tencent X5 SDK that shows a handout page and keeps it in step with playback.
 * It loads a blank asset page whose script pulls the content through the bridge named "js".
 * onStart resets state, onPaperIdChanged supplies HTML, onTimePointsLoaded supplies time points,
 * and onPositionChanged highlights the matching block through setDIV. A tap in the page calls
 * syncPlayer, which seeks through the ProgressListener. Font size and day or night style are saved
 * in PaperSpConfig and applied again after each page load.
 */
package com.obdera.dlbizplayer.paper.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.obdera.dlbizplayer.paper.entity.TimePoint;
import com.obdera.dlconfig.dlutil.crypto.UrlCodec;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.resources2.PaperSpConfig;
import paper.loader.PaperManager;
import paper.loader.PaperXmlUtil;
import paper.callback.PaperEventListener;
import app.core.player.util.HtmlQuestionFormatter;
import app.util2.StringUtils;

import java.util.List;

/**
 * 讲义WebView
 *
 */
public class DLPaperView extends WebView implements PaperEventListener {
    private PaperSpConfig settings;
    /**
     * pageLoaded becomes true after the first page finishes; pendingContent records that content
     * arrived before then.
     */
    private boolean pageLoaded = false;
    private boolean pendingContent = false;
    private String content;
    private String imageBasePath;
    private List<TimePoint> timePoints;
    /**
     * Id of the last highlighted time point, so the same block is not pushed to the page again.
     */
    private String lastDivText;
    private ProgressListener clickListener;
    private boolean forceRefresh = false;

    public DLPaperView(Context context) {
        super(context);
        initWebView();
    }

    public void setBackgroundColor(String background) {
        // The value sits inside a single-quoted JavaScript string, so it must not contain a quote
        // or backslash; the same holds for setPageMsg, setTextColor and setDIV.
        String method = "javascript:setBackgroundColor('" + background + "')";
        this.loadUrl(method);
    }

    public void setClickPaperListener(ProgressListener callback) {
        clickListener = callback;
    }

    public void setFontSize(int textZoom) {
        WebSettings webSettings = getSettings();
        if (webSettings == null) {
            return;
        }
        // Clamps the zoom to 50..150, e.g. 200 becomes 150 and 30 becomes 50; the clamped value is
        // what gets stored.
        if (textZoom >= 150) {
            textZoom = 150;
        } else if (textZoom <= 50) {
            textZoom = 50;
        }
        webSettings.setTextZoom(textZoom);
        if (settings != null) {
            settings.setPaperFontSize(textZoom);
        }
    }

    /**
     * 下次进度回调时即使位置未变也重新定位
     */
    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public void setPageMsg(String content) {
        String method = "javascript:setPageMsg('" + content + "')";
        loadUrl(method);
    }

    public void setStyleType(boolean isDay) {
        if (isDay) {
            // Day mode uses the stored background with a fixed dark text colour; night mode leaves
            // the colours to the page's setStyleNight.
            String background = settings.getPaperBackground();
            String textColor = "#222222";
            setTextColor(textColor);
            setBackgroundColor(background);
        } else {
            applyNightStyle();
        }
        if (settings != null) {
            settings.setPaperDayNight(isDay);
        }
    }

    private void applyNightStyle() {
        String method = "javascript:setStyleNight()";
        loadUrl(method);
    }

    public void setTextColor(String textColor) {
        String method = "javascript:setTextColor('" + textColor + "')";
        loadUrl(method);
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebView() {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        setVerticalScrollbarOverlay(true);
        webSettings.setSupportZoom(true);
        setWebChromeClient(new PaperChromeClient());
        setWebViewClient(new PaperPageClient());
        addJavascriptInterface(new JsBridge(), "js");
        // Loading this page fires onPageFinished, which applies the saved style and sends any
        // pending content.
        loadUrl("file:///android_asset/dl_player_blank.html");
        setScrollBarStyle(SCROLLBARS_OUTSIDE_OVERLAY);
        settings = PaperSpConfig.getInstance3();
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(String msg) {
        if (StringUtils.isBlank(msg)) {
            return;
        }
        // The message is used as a base directory, e.g. "/data/paper" gives "/data/paper/img/",
        // which getPath returns to the page.
        imageBasePath = msg + "/img/";
    }

    @Override
    public void onStart() {
        // Clears all state for a new handout, including the click listener, so
        // setClickPaperListener must be called again after each start.
        timePoints = null;
        content = "";
        lastDivText = "";
        clickListener = null;
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onPaperIdChanged(String msg) {
        this.content = msg;
        if (msg != null) {
            // Stores the raw text first, then wraps it with the formatter when it is non-null.
            content = HtmlQuestionFormatter.wrapXiTiAnswers("kcjyID", msg);
        }
        String url = "javascript:setContent()";
        // Before the page has loaded, the content is only flagged; onPageFinished sends it later.
        if (pageLoaded) {
            loadUrl(url);
        } else {
            pendingContent = true;
        }
    }

    @Override
    public void onTimePointsLoaded(List<TimePoint> punctuates) {
        timePoints = punctuates;
    }

    @Override
    public void onPositionChanged(long position) {
        if (timePoints != null) {

            // The position in milliseconds is converted to seconds and looked up among the loaded
            // time points.
            String timeId = PaperXmlUtil.findTimePointId(timePoints, PaperXmlUtil.millisToSeconds(position));

            if (StringUtils.isNotEmpty(timeId)) {
                // The same id is skipped unless forceRefresh is set, and that flag is cleared
                // after one use.
                if (forceRefresh || !timeId.equals(lastDivText)) {
                    forceRefresh = false;
                    lastDivText = timeId;
                    String method = "javascript:setDIV('" + lastDivText + "')";
                    loadUrl(method);
                }
            }
        }
    }

    @Override
    public void onUrlChanged(String addressUrl) {
        if (StringUtils.isBlank(addressUrl)) {
            return;
        }
        setPageMsg(addressUrl);
    }

    final class PaperChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Confirms every alert without showing a dialog, so a page alert returns at once.
            result.confirm();
            return true;
        }
    }

    class PaperPageClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (settings != null) {
                setFontSize(settings.getPaperFontSize());
                setStyleType(settings.isPaperDayNight());
            }
            // Pending content is sent only if it is not blank.
            if (pendingContent && !StringUtils.isBlank(content)) {
                String url1 = "javascript:setContent()";
                loadUrl(url1);
            }
            pageLoaded = true;
        }
    }

    class JsBridge {
        @JavascriptInterface
        public String getContent() {
            // Blank content gives ""; anything else is URL-encoded before it crosses the bridge.
            if (StringUtils.isBlank(content)) {
                return "";
            }
            return UrlCodec.encode(content);
        }

        @JavascriptInterface
        public String unescape(String content) {
            try {
                // If decoding fails, the page gets a fixed failure message instead of the text.
                content = UrlCodec.decode(content);
            } catch (Exception exception) {
                exception.printStackTrace();
                return "讲义加载失败";
            }
            return content;
        }

        @JavascriptInterface
        public void syncPlayer(String timeId) {
            // A tap that arrives before the listener or the time points are set is ignored.
            if (clickListener == null || timePoints == null) {
                return;
            }
            // Maps the tapped id to its start in seconds, then converts that to milliseconds for
            // the listener.
            int seconds = PaperXmlUtil.findTimeStart(timePoints, timeId);
            clickListener.onProgress(PaperXmlUtil.secondsToMillis(seconds));
        }

        @JavascriptInterface
        public String getPath() {
            // Null until onError has supplied a path; onStart does not clear it.
            return imageBasePath;
        }

        @JavascriptInterface
        public void openImg(String url) {
            // Sends the tapped image URL, together with this view, to the PaperManager callback if
            // one is set.
            if (PaperManager.getInstance().callback != null) {
                PaperManager.getInstance().callback.onPaperViewUpdate(DLPaperView.this, url);
            }
        }
    }
}
