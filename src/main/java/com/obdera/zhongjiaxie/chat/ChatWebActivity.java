/*
 * Hosts an in-app customer-service chat page in a web view and bridges it to native recording,
 * image and dialing features. The lifecycle hooks set it up: init reads the intent extras,
 * initListeners binds the views and creates the voice recorder, and initExtra configures the web
 * view, registers JsBridge under the name "app" and loads the chat URL. The page calls JsBridge to
 * record voice, pick, save or enlarge images. Uploads run on background threads and report back
 * through jsHandler, which calls the page's appSendMsg on the UI thread. Links on the base URL's
 * host stay in the web view; everything else goes to external apps.
 */
package com.obdera.zhongjiaxie.chat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obdera.businesscommon.activity.BaseModelFragmentActivity;
import com.obdera.businesscommon.util.DeviceInfoUtil;
import com.obdera.businesscommon.util.ImageLoadUtil;
import com.obdera.businesscommon.widget.TitleBar;
import com.obdera.businesscommon.widget.base.ButtonBarView;
import com.obdera.dlpermison.permison.callback.PermissionCallback;
import com.obdera.dlpermison.permison.util.PermissionDialogs;
import com.obdera.imageloadlib.listener.SimpleLoadCallback;
import com.obdera.zhongjiaxie.R;
import com.obdera.zhongjiaxie.widget.BaseWebView;
import com.obdera.zhongjiaxie.widget.ExitDialog;
import com.obdera.zhongjiaxie.widget.ImagePickerDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.thread.ThreadPoolManager;
import app.util2.AssetConfig;
import app.util2.ClickGuard;
import app.util2.DeviceInfo;
import app.util2.FileUtil;
import app.util2.NetworkUtils;
import app.util2.PathUtils;
import app.util2.PermissionUtil;
import app.util2.SafeHandler;
import app.util2.ToastUtil;
import app.toast.ToastHelper;
import app.log2.DLLog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class ChatWebActivity extends BaseModelFragmentActivity {

    /**
     * Created in createTitleBar and used by initView and initListeners, so createTitleBar must run
     * before either of them.
     */
    private TitleBar titleBar2;
    private LinearLayout errorLayout;
    private TextView errorMessage, errorRetry;

    /**
     * Lives in the app's private files directory; its absolute path is passed as the second
     * argument of every image upload.
     */
    private File photoFile;
    public static String photoFileName = "temp_photo_chat.jpg";
    private ImagePickerDialog photoPickDialog;
    protected BaseWebView webView;
    protected ProgressBar progressBar;
    private String platName;
    /**
     * Voice recorder. It is created in initListeners and set to null in onDestroy, so callbacks
     * arriving later skip their file cleanup.
     */
    private VoiceRecordHelper chatDataController;
    /**
     * Always set to the empty string in initListeners, so every chat URL carries an empty "sid="
     * parameter.
     */
    private String sessionId;
    /**
     * Holds the file name of the last recording, captured in stopRecord before the recorder is
     * stopped.
     */
    private String audioPath = "";
    /**
     * Comes from the "from" extra and selects which query string loadWebUrl builds.
     */
    private String sourceTag;
    private String fromPage;

    /**
     * Swaps the web view for the error layout. The retry listener is reinstalled on each call and
     * calls loadWebUrl again, which shows this view again if the network is still down.
     */
    private void showErrorView() {
        webView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        errorRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorLayout.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                loadWebUrl();
            }
        });
    }

    /**
     * Builds one of three query strings, or shows the error view when offline. Examples: sourceTag
     * "personal" with a non-null fromPage adds utype=5. "form_coursefree" adds utype=3, plus
     * platName when it is non-empty. Any other tag, including "personal" with a null fromPage,
     * gets no utype.
     */
    private void loadWebUrl() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            String deviceId = DeviceInfoUtil.getDeviceId2(this);
            if (sourceTag != null && sourceTag.equals("personal") && fromPage != null) {
                webView.loadUrl(WebBaseUrl.getBaseUrl() + "?utype=5&from=ydkt&sid=" + sessionId + "&deviceID=" + deviceId + "&iconUrl=&frompage=" + fromPage + "&appversion=" + DeviceInfo.getAppVersion(this) + "&app=" + getAppName(this));
            } else if (sourceTag != null && sourceTag.equals("form_coursefree")) {
                String url = WebBaseUrl.getBaseUrl() + "?utype=3&from=ydkt&sid=" + sessionId + "&deviceID=" + deviceId + "&iconUrl=&frompage=" + fromPage + "&appversion=" + DeviceInfo.getAppVersion(this) + "&app=" + getAppName(this);
                if (!TextUtils.isEmpty(platName)) {
                    url += "&platName=" + platName;
                }
                webView.loadUrl(url);
            } else {
                webView.loadUrl(WebBaseUrl.getBaseUrl() + "?from=ydkt&sid=" + sessionId + "&deviceID=" + deviceId + "&iconUrl=&frompage=" + fromPage + "&appversion=" + DeviceInfo.getAppVersion(this) + "&app=" + getAppName(this));
            }
        } else {
            showErrorView();
        }
    }

    /**
     * 发送给webView的handler
     */
    private SafeHandler jsHandler = new SafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Upload results arrive as a Bundle holding "json", the payload for the page, and
            // "name", a local file to delete once the page has it.
            Bundle bundle = msg.getData();
            String json = bundle.getString("json");
            String name = bundle.getString("name");
            sendMsgToWeb(json, name);
            return false;
        }
    });

    /**
     * Resets the page's recording timer first, then shows the failure toast through jsHandler.
     */
    private void showRecordFailure() {
        notifyRecordTiming(false);
        jsHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToastRes(ChatWebActivity.this, R.string.live_audio_right_set_fail);
            }
        });
    }

    /**
     * Calls the page's startRecordTiming(true or false) on the UI thread. It does nothing if the
     * web view was never bound.
     */
    private void notifyRecordTiming(final boolean isStart) {
        if (webView != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String url = "javascript:startRecordTiming(" + isStart + ")";
                    webView.loadUrl(url);
                    DLLog.verbose(logTag, url);
                }
            });
        }
    }

    /**
     * The endpoint is the base URL plus the WEB_CHAT_AMR property. Each upload starts its own
     * thread, reads the file from the recorder, and hands jsHandler to the helper so results reach
     * the page.
     */
    private void uploadAudio(final String duration, final String filePath) {
        String webUrl = WebBaseUrl.getBaseUrl() + AssetConfig.getInstance().loadProperties().getProperty("WEB_CHAT_AMR");
        final String url = webUrl;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("duration", duration);
                // 执行文件上传任务
                VoiceRecordHelper.uploadAudio(url, params,
                        chatDataController.getFilePath(), jsHandler, filePath);
            }
        });
        thread.start();
    }

    /**
     * The endpoint is the base URL plus the WEB_CHAT_PIC property, with the fixed parameter
     * img=jpg. localPath is the compressed copy, or the original when compression failed.
     */
    private void uploadImage(final String localPath, final String filePath) {
        String webUrl = WebBaseUrl.getBaseUrl() + AssetConfig.getInstance().loadProperties().getProperty("WEB_CHAT_PIC");
        final String url = webUrl;
        final Map<String, String> params = new HashMap<>();
        params.put("img", "jpg");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                VoiceRecordHelper.uploadPicture(url, params, localPath, jsHandler, filePath);
            }
        });

        thread.start();
    }

    @Override
    protected void initBeforeCreate() {
        setContentView(R.layout.activity_chat_layout);
    }

    /**
     * 初始化 ImmersionBar
     */
    @Override
    protected void setupImmersionBar() {
        ImmersionBar.with(this).transparentStatusBar().statusBarColor(android.R.color.white).fitsSystemWindows(true).statusBarDarkFont(true, 0.1f).keyboardEnable(true).init();
    }

    /**
     * A fast repeated click closes the screen at once. Otherwise it steps back through the web
     * history before finishing.
     */
    protected View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (ClickGuard.isFastClick()) {
                finish();
            } else {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }

        }
    };

    /**
     * Glide downloads the image at its original size (Integer.MIN_VALUE is Glide's SIZE_ORIGINAL).
     * The file is copied into DCIM under a timestamp name, for example 1700000000000.jpg, and then
     * a media scan is broadcast so the gallery lists it. Any exception yields null, which shows
     * the error toast.
     */
    @SuppressLint("StaticFieldLeak")
    public void saveImageToAlbum(final String url) {
        AsyncTask<Void, Integer, File> task = new AsyncTask<Void, Integer, File>() {
            @Override
            protected File doInBackground(Void... params) {
                File file = null;
                try {
                    file = com.bumptech.glide.Glide
                            .with(ChatWebActivity.this)
                            .download(url)
                            .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .get();
                    String fileName = System.currentTimeMillis() + ".jpg";
                    File desFile = new File(PathUtils.getDcimPath(), fileName);
                    FileUtil.copyFile(file, desFile);
                    ChatWebActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(desFile.getPath()))));
                } catch (Exception e) {
                    Log.e(logTag, e.getMessage());
                    file = null;
                }
                return file;
            }

            @Override
            protected void onPostExecute(File file) {
                if (file == null) {
                    ToastHelper.show(ChatWebActivity.this, R.string.save_error);
                    return;
                }
                ToastUtil.showToastText(ChatWebActivity.this, "已保存至相册");
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

        };
        task.execute();
    }

    /**
     * Returns the launcher label of this app, which goes into the "app" URL parameter.
     */
    public String getAppName(Context context) {
        ApplicationInfo info = null;
        PackageManager packageManager = null;
        try {
            packageManager = context.getPackageManager();
            info = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // 获取应用程序的名称
        return (String) packageManager.getApplicationLabel(info);
    }

    /**
     * Runs on the UI thread because it is called from the compression worker thread.
     */
    public void showImageSendingTip() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.loadUrl("javascript:showTip('图片发送中')");
                }
            }
        });
    }

    /**
     * Reads the three routing extras that loadWebUrl uses and fixes the photo file location. It
     * runs before any of them is needed.
     */
    @Override
    protected void init() {
        sourceTag = getIntent().getStringExtra("from");
        fromPage = getIntent().getStringExtra("frompage");
        platName = getIntent().getStringExtra("platName");
        photoFile = new File(getFilesDir(), photoFileName);
    }

    /**
     * The json is inserted inside a single-quoted JavaScript string literal. After the page
     * receives it, the local file named by name is deleted, provided the recorder still exists.
     */
    public void sendMsgToWeb(final String json, final String name) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.loadUrl("javascript:appSendMsg('" + json + "')");
                    if (name != null && chatDataController != null) {
                        chatDataController.deleteFile(name);
                    }
                }
            }
        });
    }

    /**
     * Registered in initExtra as the JavaScript object "app". Methods that touch views or dialogs
     * switch to the UI thread through runOnUiThread.
     */
    public class JsBridge {
        JsBridge() {
        }

        @JavascriptInterface
        public void bigImg(String src) {
            DLLog.verbose(logTag, " JavaScriptInterface bigImg ");
            Intent bigImgIntent = new Intent(ChatWebActivity.this, ChatWebImgActivity.class);
            bigImgIntent.putExtra("imgsrc", src);
            startActivity(bigImgIntent);
        }

        @JavascriptInterface
        public void mobile_downloadImg(final String url) {
            DLLog.verbose(logTag, " JavaScriptInterface mobile_downloadImg ");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    saveImageToAlbum(url);
                }
            });
        }

        @JavascriptInterface
        public void openImg() {
            DLLog.verbose(logTag, " JavaScriptInterface openImg ");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    photoPickDialog = new ImagePickerDialog(ChatWebActivity.this);
                    photoPickDialog.show();
                }
            });
        }

        @JavascriptInterface
        public void saveImg(String url) {
            ImageLoadUtil.loadBitmap(ChatWebActivity.this, url, new SimpleLoadCallback() {
                @Override
                public void onResourceReady(Object resource) {
                    ToastHelper.show(ChatWebActivity.this, R.string.save_succ);
                }

                @Override
                public void onLoadFailed(Throwable e) {
                    ToastHelper.show(ChatWebActivity.this, R.string.save_error);
                }
            });

        }

        @JavascriptInterface
        public void startRecord() {
            DLLog.verbose(logTag, "startRecord");
            PermissionDialogs.request(ChatWebActivity.this
                    , new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            if (!chatDataController.isRecording()) {
                                // 进行录音
                                if (PermissionUtil.hasRecordPermission() || AudioRecordChecker.canRecord()) {
                                    chatDataController.startRecording();
                                    DLLog.verbose(logTag, "startRecord chatMsgWebDataController.startRecord");
                                } else {
                                    showRecordFailure();
                                }
                            }
                        }

                        @Override
                        public void onDenied() {
                            DLLog.verbose(logTag, "startRecord requestPermissionFail");
                            showRecordFailure();
                        }
                    }, getString(R.string.request_request_audio_hint), getString(R.string.request_audio_hint)
                    , Manifest.permission.RECORD_AUDIO);
        }

        @JavascriptInterface
        public void stopRecord(final String duration) {
            DLLog.verbose(logTag, "stopRecord");
            audioPath = chatDataController.getFileName();
            if (chatDataController.isRecording() && Integer.parseInt(duration) > 1) {
                chatDataController.stopRecording();
                DLLog.verbose(logTag, "stopRecord upLoadFile");
                uploadAudio(duration, audioPath);
            } else {
                // 结束录音
                chatDataController.stopRecording();
                chatDataController.deleteFile(audioPath);
            }
        }
    }

    /**
     * Runs on the shared pool. The image is compressed into temp.jpg in the external cache, which
     * is overwritten on each call. If compression reports failure, the original path is uploaded
     * instead.
     */
    private void compressAndUploadImage(final String path) {

        ThreadPoolManager.getDefaultPool().execute(new Runnable() {
            @Override
            public void run() {
                // 压缩文件
                String filePath = getExternalCacheDir() + File.separator + "temp.jpg";
                String relPath;
                boolean get = photoPickDialog.compressImage(path, filePath);
                if (!get) {
                    relPath = path;
                } else {
                    relPath = filePath;
                }
                showImageSendingTip();
                uploadImage(relPath, photoFile.getAbsolutePath());
            }
        });


    }

    /**
     * Uses reflection to clear the static sConfigCallback of android.webkit.BrowserFrame. Where
     * that class or field does not exist, the exceptions are swallowed and nothing changes.
     */
    public void clearWebViewCallback() {
        try {
            final Class<?> browserFrameClass = Class.forName("android.webkit.BrowserFrame");
            final Field sConfigCallback = browserFrameClass.getDeclaredField("sConfigCallback");
            if (sConfigCallback != null) {
                sConfigCallback.setAccessible(true);
                sConfigCallback.set(null, null);
            }
        } catch (NoSuchFieldException e) {
        } catch (ClassNotFoundException e) {
        } catch (IllegalAccessException e) {
        }
    }

    @Override
    protected void initView() {
        titleBar2.getLeftButton().setOnClickListener(backClickListener);
        titleBar2.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ExitDialog dialog = new ExitDialog(ChatWebActivity.this);
                dialog.show();
                final ExitDialog.ExitView exitView = dialog.getExitView();
                exitView.messageText.setText("咨询网校客服，拨打" + getResources().getString(R.string.customer_phone_num2));
                exitView.confirmButton.setText("确定");
                dialog.setExitClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        //调转到系统拨号界面
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + getResources().getString(R.string.customer_phone_num2));
                        intent.setData(data);
                        startActivity(intent);
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String path = null;
        switch (requestCode) {
            // 图片路径由选图弹窗提供
            case 9528:
                try {
                    path = photoPickDialog.getImagePath();
                    if (TextUtils.isEmpty(path)) {
                        return;
                    }
                    compressAndUploadImage(path);
                } catch (Exception e) {
                }

                break;
            // 图片路径从返回的Uri中查询
            case 28:
                try {
                    Cursor cursor = getContentResolver().query(data.getData(), null, null, null, null);
                    try {
                        if (cursor.moveToFirst()) {
                            int index = cursor.getColumnIndex("_data");
                            path = index >= 0 ? cursor.getString(index) : "";
                        } else {
                            path = "";
                        }
                    } finally {
                        // Closes the cursor in finally, so it is released even when reading fails.
                        cursor.close();
                    }
                    if (TextUtils.isEmpty(path)) {
                        return;
                    }
                    compressAndUploadImage(path);
                } catch (Exception e) {
                    Log.e(logTag, "pick image failed", e);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            try {
                webView.setVisibility(View.GONE);
                webView.removeAllViews();
                webView.destroy();
                clearWebViewCallback();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (chatDataController != null && chatDataController.isRecording()) {
            chatDataController.stopRecording();
            chatDataController.deleteFile(chatDataController.getFileName());
        }
        chatDataController = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            if (ClickGuard.isFastClick()) {
                finish();
            } else {
                if (webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void afterCreate() {
    }

    @Override
    public ButtonBarView createTitleBar() {
        titleBar2 = new TitleBar(this);
        return titleBar2;
    }

    @Override
    protected void initListeners() {
        progressBar = (ProgressBar) findViewById(R.id.web_progressBar);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.GONE);
        errorLayout = (LinearLayout) findViewById(R.id.web_error_layout);
        errorMessage = (TextView) findViewById(R.id.web_error_msg);
        errorRetry = (TextView) findViewById(R.id.web_error_retry);
        webView = (BaseWebView) findViewById(R.id.base_web_wenView);
        sessionId = "";
        chatDataController = new VoiceRecordHelper(ChatWebActivity.this);
        chatDataController.setListener(new RecordListener() {
            @Override
            public void onRecordResult(boolean success) {
                notifyRecordTiming(success);
            }

            @Override
            public void onRecordStopped() {
            }
        });
        webView.setVisibility(View.VISIBLE);
        titleBar2.getTextView().setText("在线客服");
        titleBar2.getRightButton().setText("");
        Drawable img_off = activity.getResources().getDrawable(
                R.drawable.navigationbar_phone_selector);
        img_off.setBounds(0, 0, img_off.getMinimumWidth(),
                img_off.getMinimumHeight());
        titleBar2.getRightButton().setCompoundDrawables(null, null, img_off, null);
    }

    @Override
    protected void initExtra() {
        final String javascriptInterfaceBridge = "app";
        final JsBridge jsBridge = new JsBridge();
        webView.addJavascriptInterface(jsBridge, javascriptInterfaceBridge);
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
        settings.setSupportZoom(true);
        settings.setAppCacheEnabled(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        loadWebUrl();
    }

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("outurl:")) {
                    String truthUrl = url.replace("outurl:", "");
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(truthUrl));
                    startActivity(intent);
                } else if (isChatPage(url)) {
                    view.loadUrl(url);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }

        // True only for http or https URLs whose host matches the base URL's host, ignoring case.
        private boolean isChatPage(String url) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            String baseHost = Uri.parse(WebBaseUrl.getBaseUrl()).getHost();
            return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                    && baseHost != null && baseHost.equalsIgnoreCase(uri.getHost());
        }

    };

}
