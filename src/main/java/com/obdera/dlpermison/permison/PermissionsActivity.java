/*
 * A full-screen activity that runs a runtime permission request from start to finish. start packs
 * the permissions, texts and mode into the intent, and onCreate reads them and opens a private
 * preferences file. Each onResume shows an explanatory or prompt dialog while any permission is
 * denied, and confirming a dialog triggers the system request. onRequestPermissionsResult then
 * finishes as granted, opens app settings after a repeated denial, or finishes as denied. The
 * checkPending flag and per-permission denial counters in preferences tie these steps together.
 */
package com.obdera.dlpermison.permison;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.obdera.dlpermison.permison.util.PermissionDialogs;
import com.obdera.dlpermison.permison.util.PermissionDialogs.DialogListener;
import com.obdera.dlpermison.permison.util.ThemeHelper;

import app.resources3.StringIds;

public class PermissionsActivity extends AppCompatActivity {
    public static final String TAG = PermissionsActivity.class.getSimpleName();
    /**
     * While false, the next onResume skips the check and only sets it back to true, so the resume
     * that follows a result does not reopen a prompt.
     */
    private boolean checkPending;
    private PermissionChecker checker;
    private String storageMsg;
    private String locationMsg;
    private String informationMsg;
    private String titleMsg;
    private String hintMsg;
    private String sureBtnMsg;
    private String cancelBtnMsg;
    /**
     * Maps each permission name to a count of denials where no rationale was offered, in a file
     * named after this class.
     */
    private SharedPreferences prefs;
    //0--基本模式，1--权限说明模式
    private int mode = 0;

    /**
     * Returns null if the extra is absent, but onCreate refuses to run without it.
     */
    private String[] getExtraPermissions() {
        return getIntent().getStringArrayExtra("com.obdera.permission.extra_permission");
    }

    private String getSureBtnMsg() {
        return sureBtnMsg;
    }

    private String getTitleMsg() {
        return titleMsg;
    }

    /**
     * Also resets the stored count of every permission now granted. An empty grantResults returns
     * false.
     */
    private boolean checkGrantResults(@NonNull String[] permissions, @NonNull int[] grantResults) {
        // Verify that each required permission has been granted, otherwise return false.
        for (String permission : permissions) {
            // checker and prefs stay null until onCreate runs, and the loop skips them until then.
            if (!TextUtils.isEmpty(permission) && prefs != null && checker != null) {
                if (!checker.isDenied(permission)) {
                    prefs.edit().putInt(permission, 0).apply();
                }
            }
        }
        if (grantResults.length == 0) {
            return false;
        }
        // One denied entry fails the whole request, e.g. [GRANTED, DENIED] returns false.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true when a permission has been denied again without a rationale, which is the cue
     * to open app settings. When a rationale would be shown, its counter resets to 0. Otherwise
     * the counter is incremented. For example, a first such denial stores 1 and returns false, and
     * the next stores 2 and returns true at once, leaving later permissions unprocessed.
     * Exceptions are printed and give false.
     */
    private boolean handlePermanentDenial(@NonNull String[] permissions) {
        try {
            for (String permission : permissions) {
                // Before onCreate no counters can be read, so this returns false.
                if (prefs == null) {
                    return false;
                }
                if (!TextUtils.isEmpty(permission)) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            permission)) {
                        // User Closed the Permission Request Dialog Normally.
                        // In They do not want to enable the permission,
                        // they should click never Ask Again Checkbox in the permission dialog.
                        prefs.edit().putInt(permission, 0).apply();
                    } else {
                        int count = prefs.getInt(permission, 0);
                        // A negative stored value is clamped so it counts as a first denial.
                        if (count < 0) {
                            count = 0;
                        }
                        if (count > 0) {
                            // Denied again without rationale: treated as permanently denied.
                            prefs.edit().putInt(permission, ++count).apply();
                            return true;
                        } else {
                            prefs.edit().putInt(permission, ++count).apply();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Missing extras leave the strings null and mode 0. start sets only the title, hint, mode and
     * permissions, so the button, information, location and storage texts stay null and the
     * dialogs fall back to their defaults.
     */
    private void readIntentExtras(Intent intent) {
        if (intent != null) {
            titleMsg = intent.getStringExtra("com.obdera.permission.title_msg");
            hintMsg = intent.getStringExtra("com.obdera.permission.hint_msg");
            sureBtnMsg = intent.getStringExtra("com.obdera.permission.sure_Btn_Msg");
            cancelBtnMsg = intent.getStringExtra("com.obdera.permission.cancel_Btn_Msg");
            mode = intent.getIntExtra("com.obdera.permission.mode", 0);
            informationMsg = intent.getStringExtra("com.obdera.permission.information_msg");
            locationMsg = intent.getStringExtra("com.obdera.permission.location_msg");
            storageMsg = intent.getStringExtra("com.obdera.permission.storage_msg");
        }
    }

    /**
     * Request code 0 is the only code onRequestPermissionsResult accepts as a possible grant.
     */
    private void requestPermissions(String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, 0);
    }

    private void denyUnauthorized(String[] permissions) {
        // Reset the stored denial count of every permission that is granted.
        if (permissions != null && permissions.length > 0
                && checker != null && prefs != null) {
            for (String permission : permissions) {
                if (!TextUtils.isEmpty(permission)) {
                    if (!checker.isDenied(permission)) {
                        prefs.edit().putInt(permission, 0).apply();
                    }
                }
            }
        }
    }

    /**
     * code is the request code the caller's activity result arrives with. The outcome also reaches
     * the static callback held by PermissionDialogs.
     */
    public static void start(Activity activity, int code, String titleMsg, String hintMsg, int mode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra("com.obdera.permission.extra_permission", permissions);
        intent.putExtra("com.obdera.permission.hint_msg", hintMsg);
        intent.putExtra("com.obdera.permission.title_msg", titleMsg);
        intent.putExtra("com.obdera.permission.mode", mode);
        ActivityCompat.startActivityForResult(activity, intent, code, null);
    }

    /**
     * Reports granted to the stored callback before finishing.
     */
    private void finishCancelled() {
        setResult(RESULT_CANCELED);
        PermissionDialogs.notifyCallback(true);
        finish();
    }

    private String getCancelBtnMsg() {
        return cancelBtnMsg;
    }

    private String getHintMsg() {
        return hintMsg;
    }

    public String getInformationMsg() {
        return informationMsg;
    }

    public String getLocationMsg() {
        return locationMsg;
    }

    public String getStorageMsg() {
        return storageMsg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeHelper.apply(this);
        super.onCreate(savedInstanceState);
        // Starting the activity without the permission list, that is, other than through start,
        // throws with a message from a string resource.
        if (getIntent() == null || !getIntent().hasExtra("com.obdera.permission.extra_permission")) {
            throw new RuntimeException(getString(StringIds.permission_start_mode_exception));
        }
        readIntentExtras(getIntent());
        Window win = getWindow();
        win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        checker = new PermissionChecker(this);
        checkPending = true;
        // Helpers that run before this point find checker and prefs null and skip their work.
        prefs = getSharedPreferences(TAG, Context.MODE_PRIVATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // All granted: report granted and finish. Any other outcome clears the flag and either
        // sends the user to settings or finishes as denied.
        if (requestCode == 0 && checkGrantResults(permissions, grantResults)) {
            checkPending = true;
            finishCancelled();
        } else {
            checkPending = false;
            if (handlePermanentDenial(permissions)) {
                PermissionDialogs.openAppSettings(this);
            } else {
                PermissionDialogs.denyAndFinish(this);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With the flag set, every resume re-checks. If all permissions are granted, counters are
        // reset and the activity finishes as granted.
        if (checkPending) {
            String[] permissions = getExtraPermissions();
            if (checker.anyDenied(permissions)) {
                // Mode 1 shows the storage, location and information explanations, and any other
                // mode shows the hint with the two buttons. Cancelling finishes as denied, and
                // confirming starts the system request.
                if (1 == mode) {//权限说明模式
                    PermissionDialogs.showRationaleDialog(this, getTitleMsg(), getStorageMsg(), getLocationMsg(), getInformationMsg(), new DialogListener() {
                        @Override
                        public void onCancel() {
                            checkPending = false;
                            PermissionDialogs.denyAndFinish(PermissionsActivity.this);
                        }

                        @Override
                        public void onConfirm() {
                            checkPending = true;
                            requestPermissions(permissions);
                        }
                    });
                } else {
                    PermissionDialogs.showSettingsDialog(this, getTitleMsg(),
                            getHintMsg(), getSureBtnMsg(), getCancelBtnMsg(), new DialogListener() {
                                @Override
                                public void onCancel() {
                                    checkPending = false;
                                    PermissionDialogs.denyAndFinish(PermissionsActivity.this);
                                }

                                @Override
                                public void onConfirm() {
                                    checkPending = true;
                                    requestPermissions(permissions);
                                }
                            });
                }
            } else {
                denyUnauthorized(permissions);
                finishCancelled();
            }
        } else {
            // Re-arming lets a later resume check again, e.g. after the user returns from app
            // settings.
            checkPending = true;
        }
    }
}
