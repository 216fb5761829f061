/*
 * Takes a face photo with the camera through PictureSelectorHelper, previews it, and uploads it
 * through the shared PhotoUploader to the path given in the "uploadPicPath" extra. Either capture
 * button first asks for camera permission, then choosePicture fills the preview and swaps in the
 * result buttons. The upload button starts uploadPicture, and the uploader callbacks close the
 * progress dialog and loading view and change which buttons are visible. The activity registers
 * itself as the uploader's listener in initData and removes itself in onDestroy. Back presses are
 * swallowed and orientation requests ignored; the activity finishes itself only from the continue
 * button or, when "from" is "Login", after an upload result.
 */
package com.obdera.zhongjiaxie.play.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.picture.PictureSelectorHelper;
import com.obdera.businesscommon.widget.base.ButtonBarView;
import com.obdera.dlpermison.permison.callback.PermissionCallback;
import com.obdera.dlpermison.permison.util.PermissionDialogs;
import com.obdera.zhongjiaxie.R;
import com.obdera.zhongjiaxie.settings.PermissionConstants;
import com.obdera.zhongjiaxie.module.presenter.PlayCameraPresenter;
import com.obdera.zhongjiaxie.module.presenter.PlayCameraView;
import com.obdera.zhongjiaxie.util.PhotoUploader;
import com.obdera.zhongjiaxie.util.PictureDownloadCallback;
import com.obdera.zhongjiaxie.util.PictureDownloader;
import com.obdera.zhongjiaxie.mvp.BaseMvpActivity;
import com.obdera.zhongjiaxie.mvp.MvpView;
import com.obdera.zhongjiaxie.widget.LoadingLayout;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.MediaUtils;

import app.util2.NetworkUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class PlayCameraActivity extends BaseMvpActivity<PlayCameraView> implements View.OnClickListener, MvpView, PhotoUploader.UploadListener {

    Button uploadButton;
    ImageView pictureView;
    LinearLayout resultLayout;
    Button resetButton;
    Button continueButton;
    Button playButton;
    private AlertDialog progressDialog;
    private PhotoUploader uploader;
    private String uploadPicPath;
    /**
     * Photo to upload: the captured file, or the downloaded file once a download succeeds. It
     * stays null until one exists.
     */
    private File photoFile;
    /**
     * Path of the last capture, also used as the source for downloadPicture.
     */
    private String photoPath;
    private LoadingLayout loadingLayout;
    /**
     * When it is "Login", an upload result closes this screen. Any other value, including the
     * empty one sent by the player, shows the continue button instead.
     */
    private String from;
    /**
     * Created on first use in choosePicture and kept for later captures.
     */
    PictureSelectorHelper pictureSelector;

    /**
     * Swallows a back press whose repeat count is 0. Any other key, and back events with repeats,
     * get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected PlayCameraView createPresenter() {
        return new PlayCameraPresenter();
    }

    @Override
    protected void initData() {
        // The uploader is a shared instance with one listener, so this activity replaces whatever
        // listener was set before.
        uploader = PhotoUploader.getInstance();
        uploader.setListener(this);
    }

    @Override
    protected void onDestroy() {
        // Clearing the listener keeps upload callbacks that finish later from reaching this
        // destroyed activity.
        if (uploader != null) {
            uploader.setListener(null);
        }
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        playButton = (Button) findViewById(R.id.playCameraButton);
        resetButton = (Button) findViewById(R.id.reset_playCameraButton);
        uploadButton = (Button) findViewById(R.id.upPicture);
        pictureView = (ImageView) findViewById(R.id.iv_picture);
        resultLayout = (LinearLayout) findViewById(R.id.camera_Relative_result);
        continueButton = (Button) findViewById(R.id.camera_continue_sudy);
        playButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
        pictureView.setOnClickListener(this);
        resultLayout.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_view);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Extras are read from getIntent(), not from the parameter; the parameter is read only
        // when getIntent() has no extras. The player activity always sends a Bundle, so its
        // launches take the first branch.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            uploadPicPath = bundle.getString("uploadPicPath");
            from = bundle.getString("from");
        } else {
            uploadPicPath = intent.getStringExtra("uploadPicPath");
            from = intent.getStringExtra("from");
        }
    }

    /**
     * Every request to change the orientation is ignored, so the screen stays as it is.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.play_camera_layout;
    }

    /**
     * 显示bitmap照片
     */
    public void showPicture(Bitmap bitmap) {
        pictureView.setImageBitmap(bitmap);
    }


    /**
     * Opens the camera through the selector. For each returned item it fills in a missing width or
     * height, takes the item's path as photoPath and photoFile, shows the decoded bitmap and swaps
     * the capture button for the result buttons. With several items the last one wins; a cancel
     * changes nothing.
     */
    public void choosePicture() {
        if (pictureSelector == null) {
            pictureSelector = new PictureSelectorHelper(this);
        }
        pictureSelector.openCamera2(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                for (LocalMedia media : result) {
                    // The size is looked up only when one side is 0, by image or video mime type;
                    // other types keep the zero size.
                    if (media.getWidth() == 0 || media.getHeight() == 0) {
                        if (PictureMimeType.isHasImage(media.getMimeType())) {
                            MediaExtraInfo imageExtraInfo = MediaUtils.getImageSize(PlayCameraActivity.this, media.getPath());
                            media.setWidth(imageExtraInfo.getWidth());
                            media.setHeight(imageExtraInfo.getHeight());
                        } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                            MediaExtraInfo videoExtraInfo = MediaUtils.getVideoSize(PlayCameraActivity.this, media.getPath());
                            media.setWidth(videoExtraInfo.getWidth());
                            media.setHeight(videoExtraInfo.getHeight());
                        }
                    }
                    photoPath = pictureSelector.getMediaPath(media);
                    photoFile = new File(photoPath);
                    // decodeFile returns null for an unreadable file, which leaves the preview
                    // blank.
                    Bitmap bmap = BitmapFactory.decodeFile(photoPath);
                    showPicture(bmap);
                    playButton.setVisibility(View.GONE);
                    resultLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancel() {

            }
        }, null);
    }

    /**
     * Shows the loading view and downloads photoPath. On success it previews the decoded file and
     * makes it the upload file. A read failure is only printed, and the loading view is hidden on
     * every outcome.
     */
    public void downloadPicture() {
        showLoading();
        PictureDownloader downloader = new PictureDownloader(DLBaseApplication.getInstance().getApplicationContext());
        downloader.download(photoPath, new PictureDownloadCallback() {
            @Override
            public void onSuccess(File file) {
                try (FileInputStream fis = new FileInputStream(file)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(fis);
                    photoFile = file;
                    showPicture(bitmap);
                    playButton.setVisibility(View.GONE);
                    resultLayout.setVisibility(View.VISIBLE);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                hideLoading();
            }

            @Override
            public void onError(String desc) {
                hideLoading();
            }
        });
    }

    /**
     * 上传图片
     */
    public void uploadPicture(File file, String uploadPicPath) {
        boolean isNetOpen = NetworkUtils.isNetworkAvailable(DLBaseApplication.getInstance().getApplicationContext());
        if (isNetOpen) {
            if (file == null || !file.exists()) {
                Toast.makeText(DLBaseApplication.getInstance().getApplicationContext(),
                        "照片没拍好哦,重拍一个吧!", Toast.LENGTH_SHORT).show();
            } else {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                View upload_progress_dialog = View.inflate(this, R.layout.upload_progress_dialog, null);
                dialogBuilder.setView(upload_progress_dialog);
                dialogBuilder.setCancelable(false);
                dialogBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if ((keyCode == KeyEvent.KEYCODE_BACK)
                                && event.getRepeatCount() == 0) {
                            return true;
                        }
                        return false;
                    }
                });
                progressDialog = dialogBuilder.show();
                Display display = getWindowManager().getDefaultDisplay();
                loadingLayout.show();
                uploader.upload(file, "", uploadPicPath, null);
            }
        } else {
            Toast.makeText(DLBaseApplication.getInstance().getApplicationContext(),
                    "请检查网络连接!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onUploadProgress(long b) {
        String bs = b + "";
    }

    @Override
    public void onProgressPercent(int percent) {
        String p = percent + "";
    }

    /**
     * Expects the progress dialog from uploadPicture to exist. The result buttons stay visible so
     * the photo can be retaken or sent again, and the uploader's result text is shown.
     */
    @Override
    public void onUploadSuccess(String result) {
        progressDialog.dismiss();
        loadingLayout.hide();
        resultLayout.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.GONE);
        PhotoUploader.showToast(PlayCameraActivity.this, result);
    }

    /**
     * Also expects the progress dialog to exist. From login the screen simply closes. Otherwise
     * status "2" shows the failure tip and any other value, null included, shows the success tip,
     * and only the continue button is left.
     */
    @Override
    public void onUploadResult(String status) {
        progressDialog.dismiss();
        loadingLayout.hide();
        if ("Login".equals(from)) {
            finish();
        } else {
            if ("2".equals(status)) {
                PhotoUploader.showToast(PlayCameraActivity.this, getString(R.string.face_fail_tip));
            } else {
                PhotoUploader.showToast(PlayCameraActivity.this, getString(R.string.face_success));
            }
            resultLayout.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            continueButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled. Without a photoPath it stops with a
        // toast; otherwise the photo is downloaded.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (TextUtils.isEmpty(photoPath)) {
                Toast.makeText(this, "mPhotoPath is null ", Toast.LENGTH_LONG).show();
                return;
            }
            downloadPicture();
        }
    }

    @Override
    public void onClick(View v) {
        // Both capture buttons ask for camera permission and capture only once it is granted;
        // denial does nothing. Upload sends the current photoFile, and uploadPicture answers a
        // null file with a toast. Continue closes the screen.
        switch (v.getId()) {
            case R.id.playCameraButton:
            case R.id.reset_playCameraButton:
                PermissionCallback callback = new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        choosePicture();
                    }

                    @Override
                    public void onDenied() {

                    }
                };
                PermissionDialogs.request(this, callback, "想访问您的相机", "用于扫描二维码,拍照上传操作", PermissionConstants.CAMERA_PERMISSIONS);
                break;
            case R.id.upPicture:
                uploadPicture(photoFile, uploadPicPath);
                break;
            case R.id.camera_continue_sudy:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public ButtonBarView createTitleBar() {
        return null;
    }
}
