/*
 * Shows the privacy policy in a WebView, preferring the online page and falling back to a saved
 * copy or a bundled asset. loadData checks the network and, on a pool thread, probes the
 * configured URL. The result goes to the handler, which loads either the URL or the local page.
 * When an online load reaches 100% without failure, the page is saved as a web archive in the
 * app's files directory, and later offline or failed loads show that archive. The loadFailed and
 * archiveSaved flags stop a failure from triggering a second fallback and stop the archive from
 * being written twice.
 */
package com.obdera.zhongjiaxie.personal;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obdera.businesscommon.activity.BaseModelFragmentActivity;
import com.obdera.businesscommon.widget.base.ButtonBarView;
import com.obdera.zhongjiaxie.R;
import com.obdera.zhongjiaxie.settings.PrivacyPrefs;
import com.obdera.zhongjiaxie.widget.WebTitleBar;

import app.thread.ThreadPoolManager;
import app.util2.AssetConfig;
import app.util2.NetworkUtils;
import app.util2.SafeHandler;
import app.util2.StringUtils;
import app.log2.DLLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class PrivacyPolicyH5DetailActivity extends BaseModelFragmentActivity {


    private String tag = getClass().getSimpleName();
    private WebView webView;
    private String url;
    private String localPath;
    /**
     * Set on the first failure or whenever the local page is used, so the fallback page loads
     * only once and no local page is archived.
     */
    private boolean loadFailed = false;
    /**
     * Handler message codes: load the online URL, load the local page, and show archive text read
     * on a worker thread.
     */
    private final int MSG_LOAD_URL = 1;
    private final int MSG_LOAD_LOCAL = 2;
    private final int MSG_CONTENT = 3;
    /**
     * Set once the archive save has started; it also stops a later failure from switching to the
     * local page.
     */
    private boolean archiveSaved = false;
    /**
     * Pool threads post their results here rather than touching the WebView themselves, so all
     * loading happens in handleMessage.
     */
    private SafeHandler handler = new SafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_URL:
                    webView.loadUrl(url);
                    break;
                case MSG_LOAD_LOCAL:
                    loadLocalPage();
                    break;
                case MSG_CONTENT:
                    // Blank content is skipped, which leaves whatever page is already showing;
                    // non-blank text is loaded as a web archive with no base URL.
                    if (!StringUtils.isBlank((String) msg.obj)) {
                        webView.loadDataWithBaseURL(null, (String) msg.obj,
                                "application/x-webarchive-xml", "UTF-8", null);
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    private void goBackOrFinish() {
        // With no URL configured, no WebView or no page history, back closes the screen; otherwise
        // it steps back one page.
        if (TextUtils.isEmpty(url) || webView == null || !webView.canGoBack()) {
            finish();
        } else {
            webView.goBack();
        }
    }

    /**
     * Used below KitKat. Reads the archive file on a pool thread and posts its text as
     * MSG_CONTENT; the text is null if reading throws.
     */
    private void loadContentAsync() {
        ThreadPoolManager.getDefaultPool().execute(new Runnable() {
            @Override
            public void run() {
                if (handler == null) {
                    return;
                }
                String content = null;
                try {
                    content = readFileText(localPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Message msg = Message.obtain();
                msg.what = MSG_CONTENT;
                msg.obj = content;
                handler.sendMessage(msg);
            }
        });
    }

    private void loadLocalPage() {
        // The failure is marked first, so that error callbacks and the 100% progress from this
        // fallback load neither retry it nor archive it.
        loadFailed = true;
        // With no saved archive path or file, the bundled asset page is shown instead.
        if (StringUtils.isBlank(localPath)) {
            webView.loadUrl("file:///android_asset/privacy_local.htm");
            return;
        }
        File file = new File(localPath);
        boolean fileExist = file.exists();
        if (!fileExist) {
            webView.loadUrl("file:///android_asset/privacy_local.htm");
            return;
        }
        // From KitKat the archive file is loaded by path; older versions read it as text and pass
        // it through loadDataWithBaseURL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.loadUrl("file:///" + localPath);
        } else {
            loadContentAsync();
        }
    }

    /**
     * Reacts to a load error only once, and not after an archive save has begun; in that case it
     * switches to the local page.
     */
    private void onLoadFailed() {
        if (loadFailed) {
            return;
        }
        if (archiveSaved) {
            return;
        }
        loadFailed = true;
        loadLocalPage();
    }

    /**
     * Writes the current page to localPath with WebView.saveWebArchive. The flag is set before the
     * call, so repeated 100% progress events save only once.
     */
    private void saveArchive() {
        if (StringUtils.isBlank(localPath)) {
            return;
        }
        if (archiveSaved) {
            return;
        }
        archiveSaved = true;
        webView.saveWebArchive(localPath);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, PrivacyPolicyH5DetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Blocking network probe, run from the pool thread in loadData. It opens the URL with 3-second
     * connect and read timeouts and follows redirects. Any final status from 100 to 399 counts as
     * reachable: 200 passes, 404 or 500 fails, and a connect error or timeout returns false.
     */
    private boolean isUrlReachable(String url) {
        try {
            java.net.URL urlObj = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) urlObj.openConnection();
            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(true);
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(3000);
            try {
                conn.connect();
            } catch (Exception e) {
                e.printStackTrace();
                conn.disconnect();
                return false;
            }
            int code;
            try {
                code = conn.getResponseCode();
            } finally {
                conn.disconnect();
            }
            return code >= 100 && code < 400;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    @Override
    public boolean needsPrivacyCheck() {
        // Whether the base activity applies its privacy check follows the allowed flag in
        // PrivacyPrefs.
        return PrivacyPrefs.getInstance2().isPrivacyAllowed();
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_privacy_webview);
    }

    /**
     * Reads line by line and rejoins the lines with a newline, so non-empty output ends with a
     * newline and CRLF endings become LF; it decodes with the platform default charset.
     */
    public String readStream(InputStream in) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line).append("\n");
        }
        reader.close();
        return sb.toString();
    }

    public String readFileText(String path) throws Exception {
        File file = new File(path);
        FileInputStream fin = new FileInputStream(file);
        String str = readStream(fin);
        fin.close();
        return str;
    }

    @Override
    protected void init() {
        // Taken from the PRIVACY_POLICY property and possibly null or blank, which loadData treats
        // as unreachable.
        url = AssetConfig.getInstance().loadProperties().getProperty("PRIVACY_POLICY");
        // Fixed archive path in internal storage; whether the file exists decides between the
        // saved copy and the bundled asset.
        localPath = getFilesDir() + "/privacy_local.mht";
        DLLog.logVerbose(tag, "saveLocalUrl:" + localPath);
    }

    @Override
    protected void setListeners() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Saving only after a complete load with no recorded failure keeps error pages and
                // the local fallback out of the archive.
                if (newProgress == 100) {
                    DLLog.logVerbose(tag, "onProgressChanged: webView---100%");
                    if (!loadFailed) {
                        saveArchive();
                    }
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String title = view.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    // The page's own title replaces the bar text when the page has one.
                    titleBar.getTextView().setText(title);
                }
                refreshFooter();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // From API 23 the request-based overload below handles errors, and its super call
                // can reach this overload too, so returning here avoids reacting twice.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }
                onLoadFailed();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The SSL error is not bypassed: the load is cancelled and handled as a failure.
                handler.cancel();
                onLoadFailed();
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Errors on sub-resources such as images are ignored; only the page itself
                // triggers the fallback.
                if (request.isForMainFrame()) {
                    onLoadFailed();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back walks the page history first and closes the screen only when there is nothing
            // left to go back to.
            goBackOrFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public ButtonBarView createTitleBar() {
        return new WebTitleBar(this);
    }

    @Override
    protected void initViews() {
        refreshViews();
        webView = (WebView) findViewById(R.id.webview);
        // 加载 files 目录下保存的网页存档需要文件访问（API 30 起默认关闭）
        webView.getSettings().setAllowFileAccess(true);
        titleBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackOrFinish();
            }
        });
        // Close finishes directly, whereas the left button first walks back through the page
        // history.
        if (titleBar instanceof WebTitleBar) {
            ((WebTitleBar) titleBar).closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        titleBar.getRightButton().setVisibility(View.GONE);
    }

    @Override
    protected void loadData() {
        // When offline, the local page loads straight away. When online, the reachability probe
        // blocks, so it runs on the pool and posts its decision to the handler.
        boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(context);
        if (isNetworkAvailable) {
            ThreadPoolManager.getDefaultPool().execute(new Runnable() {
                @Override
                public void run() {
                    if (handler == null) {
                        return;
                    }
                    boolean urlValid = (!StringUtils.isBlank(url))
                            && isUrlReachable(url);
                    if (urlValid) {
                        Message msg = Message.obtain();
                        msg.what = MSG_LOAD_URL;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = Message.obtain();
                        msg.what = MSG_LOAD_LOCAL;
                        handler.sendMessage(msg);
                    }
                }
            });
        } else {
            loadLocalPage();
        }
    }

    @Override
    protected void onAfterInit() {
    }

}
