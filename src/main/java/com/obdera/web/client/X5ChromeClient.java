/*
 * Web chrome client that drives a host activity's page UI. It mirrors load progress into an
 * optional progress bar and listener, and sets a shortened or fixed title on an optional title
 * view. In debug mode it records each finished page load with its duration. For HTML fullscreen it
 * hides the web view, lays the page's custom view over the window's decor view and flips
 * orientation, and handleBackPressed lets the host close that view again. File requests go first
 * to an optional handler; otherwise the pending callback is stored and either a permission prompt
 * or a camera and gallery chooser starts, and getCameraUri lets the host read back a photo taken.
 */
package com.obdera.web.client;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.util2.DateUtil;
import net.alletro.core.CaptureManager;
import app.util.PrefsHelper;
import app.log2.DLLog;
import lib.base.res.R;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.picture.PictureSelectorHelper;
import com.obdera.dlpermison.permison.callback.PermissionCallback;
import com.obdera.dlpermison.permison.util.PermissionDialogs;
import com.obdera.web.bridge.SystemUiHelper;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//WebChromeClient主要辅助WebView处理 JavaScript 的对话框、网站图标、网站title、加载进度等
public class X5ChromeClient extends WebChromeClient {
    private static final String TAG = "com.obdera.web.e.a";
    /**
     * Optional delegate tried first by both file chooser entry points; when it returns true the
     * default handling is skipped.
     */
    private FileChooserHandler fileChooserHandler;
    /**
     * The web view this client serves; hidden while a custom fullscreen view is shown and made
     * visible again when that view is removed.
     */
    WebView webView;
    private Activity activity;

    public X5ChromeClient(Activity activity, WebView webView) {
        super();
        this.activity = activity;
        this.webView = webView;
    }

    /*显示自定义View*/
    private FrameLayout fullscreenContainer;

    /**
     * Callback from the last onShowCustomView; handleBackPressed uses it to ask for the custom
     * view to be closed. It is not cleared on hide.
     */
    private IX5WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * True after switching to landscape, false after switching back; set only in
     * toggleOrientation.
     */
    private boolean isFullscreen = false;

    /**
     * URL of the last page reported in debug mode; a finished load is recorded only when its URL
     * differs from this, so repeated 100% callbacks for the same page give one record.
     */
    private String lastUrl = "";

    /**
     * Runs when progress reaches 100 and only if the debug switch is on. The duration is the time
     * since progress last reported exactly 10, e.g. 10 at 1000 ms and 100 at 1800 ms gives
     * "800ms"; the record also carries the page title, host, time of day and URL.
     */
    private void reportPageLoad(WebView view) {

        if (PrefsHelper.isDebugOpen()) {

            if (view != null) {
                long endTime = System.currentTimeMillis();
                long time = endTime - progressStartTime;

                String loadEndTime = DateUtil.formatDate(new Date(),"HH:mm:ss");

                if (!lastUrl.equals(view.getUrl())) {
                    lastUrl = view.getUrl();

                    CaptureManager.getInstance().startTransaction()
                            .setProtocol("H5--" + view.getTitle())
                            .setMethod("GET")
                            .setHost(Uri.parse(lastUrl).getHost())
                            .setDate(loadEndTime)
                            .setTime(time + "ms")
                            .setUrl(lastUrl)
                            .commitTransaction();
                }
            }
        }
    }

    /**
     * Flips orientation based on the activity's current requested orientation, so show and hide
     * must alternate to land back in portrait: from portrait it goes to landscape and hides the
     * status bar, from anything else it returns to portrait and shows it.
     */
    private void toggleOrientation() {

        if (activity == null) {
            return;
        }

        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            isFullscreen = true;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            //全屏 隐藏状态栏
            setStatusBarVisible(false);
        } else {
            isFullscreen = false;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setStatusBarVisible(true);
        }
    }

    /**
     * Passes visibility to the shared immersive-mode helper; false hides the status bar.
     */
    private void setStatusBarVisible(boolean visible) {
        SystemUiHelper.setImmersiveMode(activity, visible);
    }

    /**
     * 设置标题文字
     *
     * @param title
     */
    private void setTitleText(String title) {
        // Does nothing until setTitleView has supplied a view.
        if (titleView != null) {
            DLLog.logVerbose(TAG, "titlename: " + title);
            titleView.setText(title);
        }
    }

    //表示进度条更新情况
    @Override
    public void onProgressChanged(WebView webView, int i) {
        // Listener errors are caught and logged so they cannot stop the timing and progress bar
        // updates below.
        if (listener != null) {
            try {
                listener.onProgressChanged(i);
            } catch (Exception e) {
                DLLog.logError(TAG, "Exception --->onProgressChanged  " + e.getMessage());
            }
        }
        // Marks the start of the timed load that reportPageLoad measures.
        if (i == 10) {
            progressStartTime = System.currentTimeMillis();
        }
        if (i == 100) {
            reportPageLoad(webView);
        }
        // Timing and reporting above still run when no progress bar was set.
        if (progressBar == null) {
            return;
        }
        this.progressBar.setProgress(i);
        // The bar stays visible while loading and is hidden once the page reaches 100.
        if (i != 100) {
            this.progressBar.setVisibility(View.VISIBLE);
        } else {
            this.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * When non-empty it replaces every page title, and the listener is then not told of titles.
     */
    private String customTitle;

    public void setCustomTitle(String customTitle) {
        this.customTitle = customTitle;
    }

    private ProgressBar progressBar;

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * Set when progress hits 10 and read at 100 to compute the load time.
     */
    private long progressStartTime;

    //网页标题
    @Override
    public void onReceivedTitle(WebView webView, String s) {
        DLLog.logVerbose(TAG, "title: " + s);

        // A custom title wins over the page's own title.
        if (TextUtils.isEmpty(customTitle)) {

            if (TextUtils.isEmpty(s)) {
                // A null title becomes empty so the view and listener always get a non-null
                // string.
                s = "";

            } else if (s.length() > 16) {
                // Titles longer than 16 characters are cut to their first 15, e.g. a 20-character
                // title keeps 15; a title of exactly 16 characters is kept whole.
                String temp = s.substring(0, 15);
                s = temp;
            }

            setTitleText(s);

            // The listener receives the same shortened text shown in the title view.
            if (listener != null) {
                try {
                    listener.onReceivedTitle(s);
                } catch (Exception e) {
                    DLLog.logError(TAG, "Exception --->onReceivedTitle  " + e.getMessage());
                }
            }

        } else {
            setTitleText(customTitle);
        }

    }

    private TextView titleView;

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    /*拦截 view，并通过customViewCallback显示自定义View，响应HTML的全屏事件*/
    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {

        // Without both the web view and the activity there is nowhere to show the view, so the
        // request is ignored and the callback is not stored.
        if (webView == null || activity == null) {
            return;
        }
        // The web view is hidden so only the fullscreen layer is visible.
        webView.setVisibility(View.GONE);

        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        root = (FrameLayout) activity.getWindow().getDecorView();

        // A black container that swallows touches, so the page underneath cannot be touched
        // through the fullscreen view.
        fullscreenContainer = new FullscreenContainer(activity);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        fullscreenContainer.addView(view, layoutParams);

        // Added to the decor view so it covers the whole window, including the activity's own
        // layout.
        root.addView(fullscreenContainer, layoutParams);

        // Kept so handleBackPressed can close the view later.
        this.customViewCallback = customViewCallback;

        // From portrait this switches to landscape and hides the status bar.
        toggleOrientation();

    }

    /*退出全屏隐藏自定义视图*/
    @Override
    public void onHideCustomView() {
        // A null container means nothing is shown, so a second hide, or a hide without a show,
        // does nothing, not even an orientation flip.
        if (webView == null || activity == null || fullscreenContainer == null) {
            return;
        }
        ViewGroup root;
        root = (FrameLayout) activity.getWindow().getDecorView();
        root.removeView(fullscreenContainer);
        // Cleared so a repeated hide returns early above.
        fullscreenContainer = null;
        webView.setVisibility(View.VISIBLE);

        //正常的自定义View显示
        toggleOrientation();

    }


    /**
     * For the host's back key handling: while fullscreen it asks the page to close its custom view
     * through the stored callback and returns true to mark the press as consumed; otherwise it
     * returns false so the host handles back normally.
     */
    public boolean handleBackPressed() {
        if (isFullscreen && customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            return true;
        }
        return false;
    }

    /**
     * Black, full-size layer that holds the page's custom view.
     */
    private static class FullscreenContainer extends FrameLayout {

        public FullscreenContainer(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        /**
         * Returning true consumes every touch that reaches the container, so touches do not pass
         * to views below it.
         */
        @Override
        public boolean onTouchEvent(final MotionEvent evt) {
            return true;
        }
    }

    // <>>************************************ show file chooser
    public ValueCallback<Uri> uploadMessage;

    /**
     * Multi-file entry point. Returning true tells the web view this client will answer
     * filePathCallback; if the optional handler does not take the request, the callback is kept
     * and a permission prompt starts. The camera chooser in openCamera is not started from this
     * path.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

        if (fileChooserHandler != null && fileChooserHandler.showFileChooser(webView, filePathCallback, fileChooserParams)) {
            return true;
        }

        // Kept so a denied permission can answer it with null, releasing the page's file input.
        uploadMessageArray = filePathCallback;

        requestCameraPermission();

        return true;
    }

    //>>>************************************ show file chooser

    private PictureSelectorHelper permissionCallback;

    /**
     * Supplies the helper whose gallery opener runs after permissions are granted.
     */
    public void setPermissionCallback(PictureSelectorHelper permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    /**
     * Permissions asked for together before picture selection: camera plus external storage read
     * and write.
     */
    private final String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * Shows the permission dialog titled with the app name plus a request title; with no activity
     * nothing is shown and the stored callback stays unanswered.
     */
    private void requestCameraPermission() {
        if (activity != null) {
            String title = activity.getString(R.string.app_name) + activity.getString(R.string.request_camera_photo_title);
            String msg = activity.getString(R.string.request_camera_photo_title_msg);

            PermissionDialogs.request(activity, new PermissionCallback() {

                @Override
                public void onDenied() {
                    // Null tells the page the selection was cancelled.
                    if (uploadMessageArray != null) {
                        uploadMessageArray.onReceiveValue(null);
                    }
                }

                @Override
                public void onGranted() {
                    // Opens the gallery through the helper with null and 1 as arguments; without a
                    // helper nothing happens.
                    if (permissionCallback != null) {
                        permissionCallback.openGallery2(null, 1);
                    }
                }

            }, title, msg, permissions);
        }
    }

    /**
     * Pending callback for the multi-file path; set in onShowFileChooser.
     */
    public ValueCallback<Uri[]> uploadMessageArray;

    /**
     * Absolute path of the last photo file openCamera set up; getCameraUri checks whether a file
     * exists there.
     */
    public String cameraImagePath;
    /**
     * Uri handed to camera apps as the output location for that file.
     */
    public Uri cameraImageUri;

    /**
     * Builds a chooser that offers image files plus one entry per camera app, each told to write
     * to a new file. The result comes back through the activity's onActivityResult under request
     * code 3825, so the host must handle that code and can use getCameraUri.
     */
    private void openCamera() {
        try {
            // Determine Uri of camera image to save.
            File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), "MyApp");

            // Creates the pictures subfolder on first use.
            if (!imageStorageDir.exists()) {
                // 创建图片目录
                imageStorageDir.mkdirs();
            }

            // Create camera captured image file path and name
            cameraImagePath = imageStorageDir + File.separator + "IMG_"
                    + String.valueOf(System.currentTimeMillis())
                    + ".jpg";

            // Example: at 1700000000000 ms the file is IMG_1700000000000.jpg inside the MyApp
            // folder under public Pictures.
            File file = new File(cameraImagePath);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                cameraImageUri = FileProvider.getUriForFile(DLBaseApplication.appContext, DLBaseApplication.appContext.getPackageName() + ".fileprovider", file);
            } else {
                cameraImageUri = Uri.fromFile(file);
            }

            // Camera capture image intent
            final Intent captureIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);


            List<Intent> allIntents = new ArrayList<>();
            PackageManager packageManager = activity.getPackageManager();
            // One explicit intent per camera app found; an empty list just leaves camera entries
            // out of the chooser.
            List<ResolveInfo> candidates = packageManager.queryIntentActivities(captureIntent, 0);
            for (ResolveInfo candidate : candidates) {
                String packageName = candidate.activityInfo.packageName;
                Intent intent = new Intent(captureIntent);
                intent.setComponent(new ComponentName(candidate.activityInfo.packageName, candidate.activityInfo.name));
                intent.setPackage(packageName);
                // Each camera intent carries the output Uri so the photo is written to
                // cameraImagePath.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                allIntents.add(intent);

            }

            // Filesystem.
            final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
            galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
            galleryIntent.setType("image/*");

            // Chooser of filesystem options.
            final Intent chooserIntent = Intent.createChooser(galleryIntent,
                    "Image Chooser");

            // Add the camera options.
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    allIntents.toArray(new Parcelable[]{}));

            activity.startActivityForResult(chooserIntent, 3825);
        } catch (Exception e) {
            DLLog.logError(TAG, "Exception --->openCamera  " + e.getMessage());
            // On any failure the single-file callback is answered with null and dropped so it is
            // not answered twice.
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
        }
    }

    /**
     * Returns the camera Uri only when a file exists at the last path, meaning a camera saved a
     * photo there; otherwise null, such as after a gallery pick or a cancelled capture.
     */
    public Uri getCameraUri() {
        if (!TextUtils.isEmpty(cameraImagePath)) {
            File cameraFlie = new File(cameraImagePath);
            if (cameraFlie.exists()) {
                return cameraImageUri;
            }
        }
        return null;

    }


    //>>>************************************ open file chooser
    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String s, String s1) {

        // Older single-file entry point; the optional handler gets first refusal.
        if (fileChooserHandler != null && fileChooserHandler.openFileChooser(valueCallback, s, s1)) {
            return;
        }

        // Kept for the later result or for openCamera's failure path; this path goes straight to
        // the chooser without the permission dialog.
        uploadMessage = valueCallback;
        openCamera();
    }

    //<<<************************************ open file chooser

    private ChromeListener listener;

    /**
     * Listener for progress and title events; may stay null.
     */
    public void setListener(ChromeListener listener) {
        this.listener = listener;
    }

}
