/*
 * Hosts the app's main web page in an X5 (TBS) web view and connects it to native screens through
 * a JavaScript object registered as "app". The launch URL arrives as the "url" extra, gets an
 * appVersion query parameter, and is loaded once the web view, its clients and the bridge are set
 * up. Bridge calls open settings, chat, camera and video screens, or start image picking. Native
 * results go back to the page as javascript: URLs run on the UI thread: file-chooser picks, upload
 * replies relayed by messageHandler, and a reload after video playback.
 */
package com.obdera.zhongjiaxie.app.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.activity.BaseModelFragmentActivity;
import com.obdera.businesscommon.picture.PictureSelectorHelper;
import com.obdera.businesscommon.util.AppExitUtil;
import com.obdera.businesscommon.util.ImageLoadUtil;
import com.obdera.businesscommon.widget.base.ButtonBarView;
import com.obdera.web.client.X5ChromeClient;
import com.obdera.web.client.X5WebViewClient;
import com.obdera.web.widget.X5ProgressWebView;
import com.obdera.imageloadlib.listener.SimpleLoadCallback;
import com.obdera.zhongjiaxie.ModelApplication;
import com.obdera.zhongjiaxie.R;
import com.obdera.zhongjiaxie.chat.ChatWebActivity;
import com.obdera.zhongjiaxie.account.SessionManager;
import com.obdera.zhongjiaxie.personal.SettingMainActivity;
import com.obdera.zhongjiaxie.play.ui.JiJiaoPlayerActivity;
import com.obdera.zhongjiaxie.play.ui.PlayCameraActivity;
import com.obdera.zhongjiaxie.settings.FileUploader;
import com.obdera.zhongjiaxie.widget.ExitDialog;
import com.obdera.zhongjiaxie.widget.ImagePickerDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.utils.MediaUtils;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsDownloader;
import com.tencent.smtt.sdk.TbsListener;
import com.tencent.smtt.sdk.ValueCallback;

import app.thread.ThreadPoolManager;
import app.util2.DeviceInfo;
import app.util2.PathUtils;
import app.util2.AssetConfig;
import app.util2.ClickGuard;
import app.util2.ListUtil;
import app.toast.ToastHelper;
import app.util2.ToastUtil;
import app.util2.NetworkUtils;
import app.log2.DLLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on the base class to call initListeners before initView and initExtra, because those two
 * dereference views that initListeners looks up.
 */
public class WebMainActivity extends BaseModelFragmentActivity {
    /**
     * Name of the temporary photo inside the downloads sub-path; photoFile is built from it in
     * init.
     */
    public static String TEMP_PHOTO_NAME = "temp_photo_main.jpg";
    /**
     * The action codes 1 and 2 match the cases handled in sendPageAction; code 0 there does
     * nothing.
     */
    private static int reloadAction = 1;
    private static int hideToastAction = 2;
    /**
     * Holds the page's pending file-chooser callbacks, which onActivityResult completes and then
     * clears.
     */
    public X5ChromeClient webChromeClient;
    private File photoFile;
    private LinearLayout errorLayout;
    private TextView retryView;
    private X5ProgressWebView webView;
    protected ProgressBar progressBar;
    private PictureSelectorHelper mediaHelper;
    private String pageUrl;
    /**
     * Set just before the video player starts, so the next onResume asks the page to reload its
     * study data once.
     */
    private boolean reloadOnResume = false;
    private ImagePickerDialog imageChooser;
    private ImageView consultButton;
    /**
     * These three values are appended unchanged to the face-check URL in checkFace and logged by
     * takePhotoForLogin.
     */
    private String userId, sysCode, operateType;

    @Override
    protected void initBeforeCreate() {
        setContentView(R.layout.web_main_layout);
    }

    @Override
    protected void setupImmersionBar() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarColor(android.R.color.white)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.1f)
                .keyboardEnable(true)
                .init();
    }

    @Override
    protected void init() {
        // launch refuses a null context or an empty URL, so an activity started through it has a
        // non-empty pageUrl here.
        pageUrl = getIntent().getStringExtra("url");
        String versionName = DeviceInfo.getAppVersion(activity);
        // Chooses "&" when the URL already has a query and "?" otherwise; with version 2.0.1,
        // "page" becomes "page?appVersion=2.0.1" and "page?a=1" becomes
        // "page?a=1&appVersion=2.0.1".
        pageUrl += String.format((pageUrl.contains("?") ? "&" : "?") + "appVersion=%s", versionName);
        photoFile = new File(PathUtils.getDownloadsSubPath(TEMP_PHOTO_NAME));
        initX5Core();
    }

    /**
     * Does nothing when the X5 core is already initialised; otherwise it pre-initialises it,
     * registers logging-only listeners and starts a core download if TbsDownloader says one is
     * needed.
     */
    private void initX5Core() {
        boolean isInstalled = QbSdk.isTbsCoreInited();
        DLLog.logVerbose(logTag, "X5init status " + isInstalled);
        if (!isInstalled) {
            QbSdk.preInit(DLBaseApplication.appContext, new QbSdk.PreInitCallback() {
                @Override
                public void onCoreInitFinished() {
                    DLLog.logVerbose(logTag, "onCoreInitFinished");
                }

                @Override
                public void onViewInitFinished(boolean b) {
                    DLLog.logVerbose(logTag, "onViewInitFinished:" + b);
                }
            });
            QbSdk.setTbsListener(new TbsListener() {
                @Override
                public void onDownloadFinish(int i) {
                    DLLog.logVerbose(logTag, "onDownloadFinish:" + i);
                }

                @Override
                public void onDownloadProgress(int i) {
                    DLLog.logVerbose(logTag, "onDownloadProgress:" + i);
                }

                @Override
                public void onInstallFinish(int i) {
                    DLLog.logVerbose(logTag, "onInstallFinish:" + i);
                }
            });
            // The download check passes the DOWNLOAD_OVERSEA_TBS flag, and startDownload runs only
            // when the check returns true.
            boolean needDownload = TbsDownloader.needDownload(DLBaseApplication.appContext, TbsDownloader.DOWNLOAD_OVERSEA_TBS);
            DLLog.logVerbose(logTag, "needDownload:" + needDownload);
            if (needDownload) {
                TbsDownloader.startDownload(DLBaseApplication.appContext);
            }
        }
    }

    public class JsBridge {
        JsBridge() {
        }

        @JavascriptInterface
        public void goSetting(String params) {
            SettingMainActivity.launch(WebMainActivity.this);
        }

        @JavascriptInterface
        public void downImg(String icon) {
        }

        @JavascriptInterface
        public void uploadImg() {

        }

        @JavascriptInterface
        public void saveImg(String icon) {
            // The guard tests pageUrl, not icon; with a non-empty page URL the image loads and a
            // success or failure toast follows.
            if (TextUtils.isEmpty(pageUrl)) {
                return;
            }
            ImageLoadUtil.loadBitmap(WebMainActivity.this, icon,
                    new SimpleLoadCallback() {

                        @Override
                        public void onResourceReady(Object resource) {
                            ToastHelper.show(WebMainActivity.this, R.string.save_succ);
                        }

                        @Override
                        public void onLoadFailed(Throwable t) {
                            ToastHelper.show(WebMainActivity.this, R.string.save_error);
                        }

                    });
        }

        @JavascriptInterface
        public void logout() {
            SessionManager.logout(WebMainActivity.this);
            finish();
        }

        /**
         * A connected Wi-Fi link starts playback directly, a connected non-Wi-Fi link first shows
         * the data-usage dialog, and no connection shows a centered toast.
         */
        @JavascriptInterface
        public void startVideo(String params) {
            if (NetworkUtils.isConnected(activity)) {
                if (NetworkUtils.isWifiConnected(activity)) {
                    startVideoPlayer(params);
                } else {
                    showMobileDataWarning(params);
                }
            } else
                ToastUtil.showCenteredToastRes(getApplicationContext(), R.string.global_no_internet);
        }

        /**
         * Opens the camera screen with the page-supplied upload path and "Login" as the source;
         * unlike takePhotoForExam, an empty path is still passed on.
         */
        @JavascriptInterface
        public void takePhotoForLogin(String params) {
            Log.i("WebMainAct", "WebMainAct sysCode = " + sysCode + " userID = " + userId + " operateType = " + operateType);
            if (NetworkUtils.isConnected(activity)) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(activity, PlayCameraActivity.class);
                bundle.putString("uploadPicPath", params);
                bundle.putString("from", "Login");
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                ToastUtil.showCenteredToastRes(getApplicationContext(), R.string.global_no_internet);
            }
        }

        @JavascriptInterface
        public void takePhotoForExam(String params) {
            DLLog.logVerbose("dev-takePhotoForExam", "url = " + params);
            if (NetworkUtils.isConnected(activity)) {
                // An empty path from the page is dropped silently here, with no toast.
                if (!TextUtils.isEmpty(params)) {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(activity, PlayCameraActivity.class);
                    bundle.putString("uploadPicPath", params);
                    bundle.putString("from", "Exam");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            } else {
                ToastUtil.showCenteredToastRes(getApplicationContext(), R.string.global_no_internet);
            }
        }

        /**
         * Expects a JSON string with a platName field; if parsing fails, platName stays empty and
         * the chat screen opens anyway.
         */
        @JavascriptInterface
        public void zixun(String text) {
            String platName = "";
            try {
                JSONObject jsonObject = new JSONObject(text);
                platName = jsonObject.optString("platName");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(WebMainActivity.this, ChatWebActivity.class);
            intent.putExtra("from", "form_coursefree");
            intent.putExtra("platName", platName);
            startActivity(intent);
        }


        @JavascriptInterface
        public void openImg() {
            // JavaScript bridge calls are not made on the UI thread, so the picker dialog is
            // created and shown via runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    imageChooser = new ImagePickerDialog(WebMainActivity.this);
                    imageChooser.show();
                }
            });
        }

        /**
         * Ends the session but, unlike logout, leaves this activity open.
         */
        @JavascriptInterface
        public void appMergeLoginOut(String param) {
            SessionManager.logout(WebMainActivity.this);
        }
    }

    /**
     * Assumes the application object is a ModelApplication; the cast throws ClassCastException if
     * it is not.
     */
    private void initModule() {
        ModelApplication application = (ModelApplication) DLBaseApplication.getInstance();
        application.onAppForeground();
    }

    /**
     * Hides the web view and shows the error layout, whose retry text calls reloadWebPage again
     * and repeats the connectivity check.
     */
    private void showErrorView() {
        webView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadWebPage();
            }
        });
    }

    /**
     * When connected, swaps back to the web view before loading pageUrl, so the error layout goes
     * away even if the URL is empty and nothing loads.
     */
    private void reloadWebPage() {
        if (NetworkUtils.isConnected(activity)) {
            errorLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(pageUrl)) {
                return;
            }
            webView.webView.loadUrl(pageUrl);
        } else {
            showErrorView();
        }
    }

    private void confirmExit() {
        // The first back press shows a toast; the app exits only when ClickGuard reports a second
        // press within 3000 ms.
        if (ClickGuard.isFastClickWithin(3000))
            AppExitUtil.exitApp(WebMainActivity.this);
        else
            Toast.makeText(WebMainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
    }

    /**
     * 流量提醒 播放视频
     */
    private void showMobileDataWarning(final String url) {
        // Only the confirm button gets a listener here, and it dismisses the dialog before
        // starting playback; the cancel button is only relabelled, so its behaviour is whatever
        // ExitDialog gives it.
        final ExitDialog exitDialog = new ExitDialog(activity);
        exitDialog.show();
        ExitDialog.ExitView exitView = exitDialog.getExitView();
        exitView.messageText.setText(Html.fromHtml("<font color='#FF0000'>！！！网络提示！！！</font><br>" +
                "您正在使用2G/3G/4G网络，会消耗大量数据流量，建议您在Wifi下面使用！"));
        exitView.cancelButton.setText("停止播放");
        exitView.confirmButton.setText("继续播放");

        exitView.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                startVideoPlayer(url);
            }
        });
    }

    @Override
    protected void initView() {
        consultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WebMainActivity.this, ChatWebActivity.class);
                intent.putExtra("from", "form_coursefree");
                startActivity(intent);
            }
        });
    }

    /**
     * Returns without doing anything when either argument is missing, which keeps init from seeing
     * an empty URL.
     */
    public static void launch(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url))
            return;
        Intent intent = new Intent(context, WebMainActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * 开始播放
     */
    private void startVideoPlayer(String params) {
        // Asks the page to hide its toast before leaving, and marks reloadOnResume so the page
        // reloads after the player closes.
        sendPageAction(hideToastAction);
        Intent intent = new Intent(WebMainActivity.this, JiJiaoPlayerActivity.class);
        intent.putExtra("params1", params);
        reloadOnResume = true;
        startActivity(intent);
    }

    /**
     * Runs the page's JavaScript on the UI thread, so it may be called from any thread; the null
     * check covers calls made before initListeners has found the view.
     */
    public void sendPageAction(final int action) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (action) {
                    case 0:
                        break;
                    case 1:
                        if (webView != null) {
                            webView.webView.loadUrl("javascript:studyPageReload()");
                        }
                        break;
                    case 2:
                        if (webView != null) {
                            webView.webView.loadUrl("javascript:hideToast()");
                        }
                        break;
                }
            }
        });
    }

    /**
     * The value is placed inside single quotes in the javascript: URL, so it reaches
     * flushFaceRecogResult as one string argument.
     */
    public void flushFaceResult(final String value) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.webView.loadUrl("javascript:flushFaceRecogResult('" + value + "')");
                }
            }
        });
    }

    /**
     * Called from messageHandler for what 0 to pass the upload reply JSON into the page's
     * appSendMsg function.
     */
    public void sendAppMessage(final String value) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.webView.loadUrl("javascript:appSendMsg('" + value + "')");
                }
            }
        });
    }

    public void showImageUploading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.webView.loadUrl("javascript:showTip('图片发送中')");
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early only when the result is not OK and the request is not 188, so a cancelled
        // 188 request still reaches the file-chooser code below and completes the page's callback
        // with an empty result.
        if (resultCode != RESULT_OK && requestCode != 188) return;
        try {
            // Reads the first row's MediaStore DATA column for the returned content URI; the
            // cursor is closed in finally whether or not a row exists.
            if (requestCode == 28) {
                Cursor cursor = getContentResolver().query(data.getData(), null, null, null, null);
                String imgPath = "";
                try {
                    if (cursor.moveToFirst()) {
                        imgPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    }
                } finally {
                    cursor.close();
                }
                if (TextUtils.isEmpty(imgPath)) {
                    return;
                }
                handlePickedImage(imgPath);
            } else if (requestCode == 1111) {  // 人证识别拍照返回
                String saveFilePath = photoFile.getAbsolutePath();
                if (saveFilePath == null || saveFilePath.length() == 0) {
                    return;
                }
                // The same photoFile path is passed both as the file to upload and as the photo
                // path.
                checkFace(saveFilePath, photoFile.getAbsolutePath());
            } else if (requestCode == 9528) {
                String path = imageChooser.getImagePath();
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                handlePickedImage(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.show(WebMainActivity.this, R.string.save_error);
        }
        Uri uri = null;
        // Only a successful 188 result can produce a URI; every other request leaves uri null,
        // which the code below reports to the page as an empty pick.
        if (resultCode == RESULT_OK && requestCode == 188) {
            if (data != null) {
                List<LocalMedia> select = PictureSelector.obtainSelectorList(data);
                List<String> resultList = new ArrayList<>();
                boolean sizeIsEmpty;
                int width, height;
                for (LocalMedia media : select) {
                    // Fills in missing width or height by measuring the image or video file, so
                    // each LocalMedia has a size before its path is taken.
                    sizeIsEmpty = media.getWidth() == 0 || media.getHeight() == 0;
                    if (sizeIsEmpty) {
                        if (PictureMimeType.isHasImage(media.getMimeType())) {
                            MediaExtraInfo imageSize = MediaUtils.getImageSize(this, media.getPath());
                            width = imageSize.getWidth();
                            height = imageSize.getHeight();
                            media.setWidth(width);
                            media.setHeight(height);
                        } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                            MediaExtraInfo videoSize = MediaUtils.getVideoSize(this, media.getPath());
                            width = videoSize.getWidth();
                            height = videoSize.getHeight();
                            media.setWidth(width);
                            media.setHeight(height);
                        }
                    }
                    resultList.add(mediaHelper.getMediaPath(media));
                }
                // Only the first selected path is used, and only if that file exists; with two
                // selections the second one is ignored.
                if (!ListUtil.isEmpty(resultList) && !TextUtils.isEmpty(resultList.get(0))) {
                    File file = new File(resultList.get(0));
                    if (file.exists()) {
                        uri = Uri.fromFile(file);
                    }

                }
            }
        }
        // Prefers the multi-file callback; each branch clears the callback it served, so a later
        // result is not delivered to a chooser that has already completed.
        ValueCallback<Uri[]> uploadMessageArray = webChromeClient.uploadMessageArray;
        if (uploadMessageArray != null) {
            if (uri == null) {
                uploadMessageArray.onReceiveValue(new Uri[0]);
            } else {
                uploadMessageArray.onReceiveValue(new Uri[]{uri});
            }
            webChromeClient.uploadMessageArray = null;
        } else {
            if (webChromeClient.uploadMessage != null) {
                // The single-URI callback gets Uri.parse("") instead of null when nothing usable
                // was picked.
                Uri result = uri == null ? Uri.parse("") : uri;
                webChromeClient.uploadMessage
                        .onReceiveValue(result);
            }
            webChromeClient.uploadMessage = null;
        }
    }

    /**
     * Builds the upload URL from the CHECK_FACE_INTERFACE_APP property plus sysCode, userID and
     * operateType, then uploads on a new thread; FileUploader reports back through messageHandler.
     */
    private void checkFace(final String filePath, final String photoPath) {
        AssetConfig config = AssetConfig.getInstance();
        Properties p = config.loadProperties();
        String FACE_CHECK_URL = p.getProperty("CHECK_FACE_INTERFACE_APP");

        final String url = FACE_CHECK_URL + "&sysCode=" + sysCode + "&userID=" + userId + "&operateType=" + operateType;

        Thread t1 = new Thread(new Runnable() {

            @Override
            public void run() {
                FileUploader.uploadFileWithExtra(url, filePath, messageHandler, photoPath, operateType);
            }
        });
        t1.start();
    }

    /**
     * Uploads to the SAVE_PHOTO property URL on a new thread, with messageHandler as the channel
     * for the reply.
     */
    private void saveImage(final String filePath, final String photoPath) {
        AssetConfig config = AssetConfig.getInstance();
        Properties prop = config.loadProperties();
        String SAVE_PHOTO = prop.getProperty("SAVE_PHOTO");
        final String url = SAVE_PHOTO;
        Thread t1 = new Thread(new Runnable() {

            @Override
            public void run() {
                FileUploader.uploadFile(url, filePath, messageHandler, photoPath);
            }
        });
        t1.start();

    }

    /**
     * Runs on the thread pool so compression stays off the UI thread, then shows the page's
     * uploading tip and starts the upload.
     */
    private void handlePickedImage(final String path) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // 处理失败时上传原图，否则上传缓存目录中的临时文件
                String tempPath = getExternalCacheDir() + File.separator + "temp.jpg";
                // compressImage writes temp.jpg in the external cache; if it returns false, the
                // original path is uploaded.
                String uploadPath = !imageChooser.compressImage(path, tempPath) ? path : tempPath;
                showImageUploading();
                saveImage(uploadPath, photoFile.getAbsolutePath());
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 连续点击两次退出程序
            if (getApplicationInfo().packageName.equals("com.obdera.jianshe.akmn") || !webView.webView.canGoBack()) {
                confirmExit();
            } else {
                webView.webView.goBack();
            }
            // Back is always consumed here, so the default Activity finish on back never runs.
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initListeners() {
        errorLayout = (LinearLayout) findViewById(R.id.web_error_layout);
        retryView = (TextView) findViewById(R.id.web_error_retry);
        webView = (X5ProgressWebView) findViewById(R.id.base_web_wenView);
        progressBar = webView.progressBar;
        consultButton = (ImageView) findViewById(R.id.ll_zixun);
        webView.setVisibility(View.VISIBLE);
        DLLog.logVerbose("dev-takePhotoForExam", "WebMainActivity findViews");
        // The consult button is hidden at start-up, although initView still gives it a click
        // listener.
        consultButton.setVisibility(View.GONE);
        initModule();
    }

    @Override
    public ButtonBarView createTitleBar() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (reloadOnResume) {
            // Runs once per playback, because the flag is cleared right after the page reload
            // request.
            sendPageAction(reloadAction);
            reloadOnResume = false;
        }
    }

    @Override
    protected void initExtra() {
        // A text zoom of 100 keeps page text at its own size.
        webView.webView.getSettings().setTextZoom(100);
        webView.webView.setWebViewClient(new X5WebViewClient(this, null));
        // mediaHelper is created only when it is still null, so repeated calls keep the same
        // helper that the chrome client uses for permissions.
        if (mediaHelper == null) {
            mediaHelper = new PictureSelectorHelper(this);
        }
        webChromeClient = new X5ChromeClient(this, webView.webView);
        webChromeClient.setProgressBar(progressBar);
        if (mediaHelper == null) {
            mediaHelper = new PictureSelectorHelper(this);
        }
        webChromeClient.setPermissionCallback(mediaHelper);
        webView.webView.setWebChromeClient(webChromeClient);
        try {
            // Build.VERSION.SDK is a string; a parse failure is caught and only skips the
            // hardware-acceleration flag.
            if (Integer.parseInt(android.os.Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsBridge jsBridge = new JsBridge();
        // The bridge is added before reloadWebPage loads pageUrl, so the loaded page can call it.
        webView.webView.addJavascriptInterface(jsBridge, "app");

        reloadWebPage();
        onPageReady();
    }

    private void onPageReady() {
    }

    @Override
    protected void afterCreate() {
    }

    @Override
    protected void clearResources() {
    }

    /**
     * Receives upload results from FileUploader: what 0 carries a "json" string for appSendMsg,
     * what 3 one for flushFaceRecogResult, and other codes are ignored.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Bundle bSend = msg.getData();
                    String value = bSend.getString("json");
                    sendAppMessage(value);
                    break;
                case 3:
                    Bundle bUpload = msg.getData();
                    String jsonStr = bUpload.getString("json");
                    flushFaceResult(jsonStr);
                    break;
            }
        }
    };
}
