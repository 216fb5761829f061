/*
 * Static helpers that start the permission flow, build its dialogs and report its outcome.
 * requestWithCode stores the caller's callback in a static field, then reports granted at once or
 * launches PermissionsActivity. That activity calls back into the dialog builders,
 * openAppSettings, denyAndFinish and notifyCallback, which invokes the stored callback. Because
 * the callback is static, only the latest request's callback is notified. Both dialogs are
 * non-cancelable, three quarters of the screen wide, and report the choice through DialogListener.
 */
package com.obdera.dlpermison.permison.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.dlpermison.permison.PermissionChecker;
import com.obdera.dlpermison.permison.PermissionsActivity;
import com.obdera.dlpermison.permison.callback.PermissionCallback;

import app.resources3.LayoutIds;
import app.resources3.StringIds;
import app.resources3.ViewIds;
import app.util2.DialogUtil;

public class PermissionDialogs {
    //权限请求码
    private static int requestCode = 101;
    static PermissionChecker checker;
    /**
     * Replaced on every requestWithCode call.
     */
    private static PermissionCallback callback;

    /**
     * Sets RESULT_FIRST_USER, reports denied and finishes. It does nothing for a null, finishing
     * or destroyed activity.
     */
    public static void denyAndFinish(Activity activity) {
        if (isActivityInvalid(activity)) {
            return;
        }
        activity.setResult(Activity.RESULT_FIRST_USER);
        notifyCallback(false);
        activity.finish();
    }

    public static void requestWithCode(final Activity activity, final PermissionCallback callback, String titleMsg, String hintMsg, int mode, final String... permissions) {
        PermissionDialogs.callback = callback;
        checker = new PermissionChecker(activity);
        // A null or empty permission list skips the activity and reports granted.
        if (permissions != null && checker.anyDenied(permissions)) {//申请权限
            PermissionsActivity.start(activity, requestCode, titleMsg, hintMsg, mode, permissions);
        } else {//权限已获取
            notifyCallback(true);
        }
    }

    public static void request(Activity activity, PermissionCallback callback, String titleMsg, String hintMsg,
                               final String... permissions) {
        requestWithCode(activity, callback, titleMsg, hintMsg, 0, permissions);
    }

    /**
     * The window is set to three quarters of the display width, e.g. 1080 px wide gives 810, with
     * a transparent background so the inflated view's own shape shows.
     */
    private static Dialog createDialog(View view, Context context) {
        Dialog dialog = new AlertDialog.Builder(context).create();
        DialogUtil.showDialog(dialog);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dispalyMetrics = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(dispalyMetrics);
        params.width = dispalyMetrics.widthPixels * 3 / 4;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(view);
        return dialog;
    }

    /**
     * isDestroyed exists only from API 17, so older versions check just for null and finishing.
     */
    public static boolean isActivityInvalid(Activity ac) {
        if (ac == null) {
            return true;
        }
        if (ac.isFinishing()) {
            return true;
        }
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return ac.isDestroyed();
        }
        return false;
    }

    /**
     * With no stored callback, nothing is called.
     */
    public static void notifyCallback(boolean isGranted) {
        if (isGranted && null != callback) {
            callback.onGranted();
        }
        if (!isGranted && null != callback) {
            callback.onDenied();
        }
    }

    /**
     * Shows nothing when listener is null. Empty texts are replaced by string resources, and the
     * location row is made visible only when the caller supplied location text. The texts are
     * parsed as HTML.
     */
    public static void showRationaleDialog(final Activity activity, String title, String storageMsg, String locationMsg,
                                           String informationMsg, final DialogListener listener) {
        if (isActivityInvalid(activity) || listener == null) {
            return;
        }
        View view = View.inflate(activity, LayoutIds.view_permission, null);
        final Dialog dialog = createDialog(view, activity);
        dialog.setCancelable(false);

        TextView tvTitle = view.findViewById(ViewIds.tv_permission_title);
        TextView tvStorage = view.findViewById(ViewIds.permission_tv_storage);
        TextView tvLocation = view.findViewById(ViewIds.permission_tv_location);
        TextView tvInformation = view.findViewById(ViewIds.permission_tv_information);
        LinearLayout lnLocation = view.findViewById(ViewIds.lin_location);
        if (TextUtils.isEmpty(title)) {
            title = activity.getString(StringIds.permission_request_title);
        }
        if (TextUtils.isEmpty(storageMsg)) {
            storageMsg = activity.getString(StringIds.permission_storage_msg);
        }
        if (TextUtils.isEmpty(locationMsg)) {
            locationMsg = activity.getString(StringIds.permission_location_msg);
        } else {
            lnLocation.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(informationMsg)) {
            informationMsg = activity.getString(StringIds.permission_information_msg);
        }
        // A parsing failure is printed, and any fields after it keep their layout text.
        try {
            tvTitle.setText(title);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvStorage.setText(Html.fromHtml(storageMsg, Html.FROM_HTML_MODE_LEGACY));
                tvLocation.setText(Html.fromHtml(locationMsg, Html.FROM_HTML_MODE_LEGACY));
                tvInformation.setText(Html.fromHtml(informationMsg, Html.FROM_HTML_MODE_LEGACY));
            } else {
                tvStorage.setText(Html.fromHtml(storageMsg));
                tvLocation.setText(Html.fromHtml(locationMsg));
                tvInformation.setText(Html.fromHtml(informationMsg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final ImageView imgClose = view.findViewById(ViewIds.img_close);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.dismissDialog(dialog);
                if (null != listener) {
                    listener.onCancel();
                }
            }
        });
        // Grows the close icon's touch area by 50 px on each side.
        TouchAreaHelper.expandHitArea(imgClose,50,50,50,50);
        TextView tvSure = view.findViewById(ViewIds.tv_sure);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.dismissDialog(dialog);
                if (null != listener) {
                    listener.onConfirm();
                }
            }
        });
    }

    /**
     * The hint is shown as given. The title is hidden when empty, and button labels keep their
     * layout defaults unless non-empty text is passed. A null listener only dismisses the dialog.
     */
    public static void showSettingsDialog(final Activity activity, String titleMsg, String hintMsg, String btmMsg, String cancelMsg, final DialogListener listener) {
        if (isActivityInvalid(activity)) {
            return;
        }
        View view = View.inflate(activity, LayoutIds.view_dialog, null);
        final Dialog dialog = createDialog(view, activity);
        dialog.setCancelable(false);
        final TextView msgTv = view.findViewById(ViewIds.tv_msg);
        final TextView titleTv = view.findViewById(ViewIds.tv_title);
        final TextView cancelBtn = view.findViewById(ViewIds.tv_cancel);
        final TextView sureBtn = view.findViewById(ViewIds.tv_setting);
        msgTv.setText(hintMsg);
        if (TextUtils.isEmpty(titleMsg)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(titleMsg);
        }
        if (!TextUtils.isEmpty(btmMsg)) {
            sureBtn.setText(btmMsg);
        }
        if (!TextUtils.isEmpty(cancelMsg)) {
            cancelBtn.setText(cancelMsg);
        }
        sureBtn.setOnClickListener(v -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (listener != null) listener.onConfirm();
        });
        cancelBtn.setOnClickListener(v -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (listener != null) listener.onCancel();
        });
    }

    public static void openAppSettings(Activity activity) {
        if (activity == null) {
            return;
        }
        // The user has declined to enable permanently. Open the app
        // settings to allow the user to change permissions
        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI opens the system details screen for this app.
        final Uri uri = Uri.parse("package:" + activity.getPackageName());
        intent.setData(uri);
        activity.startActivity(intent);
    }

    public interface DialogListener {
        void onConfirm();

        void onCancel();
    }
}
