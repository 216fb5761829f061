/*
 * A bottom-anchored dialog with three rows that starts either a camera capture or a gallery pick
 * from the host activity. Tapping the camera row asks for the camera permission and then sends an
 * image-capture intent that writes into the external cache dir. Tapping the album row asks for the
 * storage permissions and then sends a pick intent. The results come back to the activity's
 * onActivityResult, with request code 9528 for the camera and 28 for the gallery. The activity can
 * then read getImagePath and pass that file to compressImage to get an upright copy.
 */
package com.obdera.zhongjiaxie.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.theme.ThemeColors;
import com.obdera.businesscommon.util.UiUtil;
import com.obdera.businesscommon.widget.dialog.LoadingDialog;
import com.obdera.businesscommon.widget.popup.image.ImageProcessor;
import com.obdera.dlpermison.permison.callback.PermissionCallback;
import com.obdera.dlpermison.permison.util.PermissionDialogs;
import com.obdera.zhongjiaxie.R;
import com.obdera.zhongjiaxie.util.BitmapLoader;

import app.util2.FileUtil;
import app.util2.ToastUtil;

import java.io.File;

public class ImagePickerDialog extends LoadingDialog {

    /**
     * Root vertical layout built in buildContentView; it holds the rows and the divider.
     */
    private LinearLayout container;
    public static final int defaultTextColor = ThemeColors.themeColor;
    /**
     * Static, so all instances share it. openCamera sets it, and it outlives this dialog, so the
     * activity can still read it once the capture returns after dismiss.
     */
    private static String imagePath;
    private Uri imageUri;
    /**
     * Host activity; it launches the intents and receives their results.
     */
    Activity activity;
    private final String[] cameraPermissions = {
            Manifest.permission.CAMERA
    };
    /**
     * Public, so other callers can reuse the same storage permission set.
     */
    public static final String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private final String fileProviderSuffix = ".fileprovider";

    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    public ImagePickerDialog(Context context) {
        super(context);
        this.activity = (Activity) context;
    }

    /**
     * Reuses the settings-row layout as a plain centred button: the divider line runs full width,
     * the arrow is hidden but keeps its space, and the label is bold, coloured and has no
     * drawables. The vertical padding scales with UiUtil.scaleX; a scale of 2 gives 16 px above
     * and below.
     */
    private View createItemView(PickerItem item) {
        View item01View = View.inflate(getContext(), R.layout.personal_item, null);
        RelativeLayout.LayoutParams line01 = (RelativeLayout.LayoutParams) item01View.findViewById(R.id.line).getLayoutParams();
        line01.leftMargin = 0;
        item01View.findViewById(R.id.iv_arrow).setVisibility(View.INVISIBLE);
        TextView view01 = (TextView) item01View.findViewById(R.id.item_name);
        view01.setPadding(0, (int) (UiUtil.scaleX * 8), 0, (int) (UiUtil.scaleX * 8));
        view01.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        view01.setTextColor(item.color);
        view01.setText(item.text);
        view01.setGravity(Gravity.CENTER);
        view01.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        RelativeLayout.LayoutParams tv01 = (RelativeLayout.LayoutParams) view01.getLayoutParams();
        tv01.addRule(RelativeLayout.CENTER_IN_PARENT);
        return item01View;
    }

    /**
     * One-pixel grey line whose top margin leaves a gap in the grey background; it is used only to
     * set the cancel row apart.
     */
    private View createDivider(int topMargin) {
        View divider = new View(getContext());
        divider.setBackgroundColor(Color.parseColor("#cccccc"));
        LinearLayout.LayoutParams pa1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        pa1.topMargin = topMargin;
        divider.setLayoutParams(pa1);
        return divider;
    }

    /**
     * getExternalCacheDir returns null when external storage is unavailable. In openCamera the
     * resulting exception is caught, which clears imagePath and shows the failure toast.
     */
    private String getCacheDirPath() {
        String cachePath = activity.getExternalCacheDir().getPath();
        return cachePath;
    }

    private void buildContentView() {
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.parseColor("#e7e7e7"));
        View item01 = createItemView(new PickerItem("拍照", defaultTextColor));
        View item02 = createItemView(new PickerItem("从相册选择", defaultTextColor));
        View item03 = createItemView(new PickerItem("取消", Color.parseColor("#333333")));
        item03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The dialog closes only after the permission outcome arrives, whether it is granted or
        // denied.
        item01.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                PermissionDialogs.request(activity, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        dismiss();
                        openCamera();
                    }

                    @Override
                    public void onDenied() {
                        dismiss();
                        ToastUtil.showToastRes(activity, R.string.open_camera_fail);
                    }
                }, activity.getResources().getString(R.string.request_camera_title), activity.getString(R.string.request_camera_msg), cameraPermissions);
            }

        });
        // The gallery row closes the dialog before asking, so the permission prompt shows on the
        // bare activity.
        item02.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismiss();
                PermissionDialogs.request(activity, new PermissionCallback() {

                    @Override
                    public void onGranted() {
                        openGallery();
                    }

                    @Override
                    public void onDenied() {
                        ToastUtil.showToastRes(activity, R.string.request_storage_album_fail);
                    }
                }, activity.getResources().getString(R.string.request_storage_title_hint), activity.getString(R.string.request_storage_album_hint), storagePermissions);
            }
        });
        container.addView(item01);
        container.addView(item02);
        // The divider sits between the two action rows and cancel, so cancel is added last.
        container.addView(createDivider((int) (UiUtil.scaleX * 15)));
        container.addView(item03);
        setContentView(container);
    }

    /**
     * Using the current millisecond time gives each capture its own name, so an earlier photo in
     * the cache dir is not overwritten.
     */
    private String createImageFileName() {
        return String.valueOf(System.currentTimeMillis()) + ".jpg";
    }

    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // The chosen image arrives as a content Uri in the result intent, not through imagePath.
        activity.startActivityForResult(intent, 28);
    }

    public String getImagePath() {
        return imagePath;
    }

    // Writes src to dest, turned upright by its stored rotation; an unrotated image is copied as is.
    public boolean compressImage(String src, String dest) {
        if (!FileUtil.isFile(src))
            return false;
        // Creates the destination folder first; if that fails, the method returns false before
        // reading anything.
        boolean isSuccess = FileUtil.createParentDir(new File(dest).getParent());
        if (!isSuccess)
            return isSuccess;
        int degree = 0;
        Bitmap bitmap = null, scaleBitmap = null;
        try {
            // A degree of 0 takes the plain copy branch and skips decoding entirely.
            degree = ImageProcessor.getRotation(src);
            if (degree != 0) {
                bitmap = BitmapLoader.load(src);
                if (bitmap == null) {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    return false;
                }
                scaleBitmap = ImageProcessor.scaleBitmap(bitmap, degree);
                if (scaleBitmap != null) {
                    String name = FileUtil.getFileName(src);
                    // The rotated bitmap is written through ImageProcessor's cache under the
                    // source file name. Removing the entry first makes getFile return the new
                    // bitmap rather than an older entry. The cached file is then moved over dest.
                    ImageProcessor.getCache().remove(name, DLBaseApplication.appContext);
                    ImageProcessor.getCache().put(name, scaleBitmap, DLBaseApplication.appContext);
                    File tmpFile = ImageProcessor.getCache().getFile(name, DLBaseApplication.appContext);
                    if (tmpFile != null && tmpFile.exists()) {
                        FileUtil.deleteRecursively(dest);
                        isSuccess = FileUtil.renameFile(tmpFile.getPath(), dest);
                        return isSuccess;
                    }
                }
            } else {
                return FileUtil.copyFileTo(src, dest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            if (scaleBitmap != null && !scaleBitmap.isRecycled()) {
                scaleBitmap.recycle();
            }
        }
        return false;
    }

    public void openCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            String fileName = createImageFileName();
            // The path is saved before launch because the camera returns no path for an
            // EXTRA_OUTPUT capture.
            imagePath = getCacheDirPath() + File.separator + fileName;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(activity,
                        activity.getPackageName() + fileProviderSuffix, new File(getCacheDirPath(), fileName));
            } else {
                imageUri = Uri.fromFile(new File(getCacheDirPath(), fileName));
            }
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            activity.startActivityForResult(cameraIntent, 9528);
        } catch (Exception e) {
            e.printStackTrace();
            // Cleared on failure so getImagePath does not return a file that will never be
            // written.
            imagePath = null;
            ToastUtil.showToastRes(activity, R.string.open_camera_fail);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buildContentView();
        // Spans the full display width and sits at the bottom of the screen.
        applyWindowLayout(getWindow().getWindowManager().getDefaultDisplay().getWidth(), Gravity.BOTTOM);
    }

    /**
     * Label text and colour for one row.
     */
    public static class PickerItem {
        public String text;
        public int color;

        public PickerItem(String text, int color) {
            this.text = text;
            this.color = color;
        }
    }

}
