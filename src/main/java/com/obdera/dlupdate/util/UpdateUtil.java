package com.obdera.dlupdate.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.obdera.dlupdate.UpdateFile;

import java.io.File;

public class UpdateUtil {

    /**
     * The last segment of the download URL when it names an APK, else "<vername>.apk".
     */
    public static String getFileName(UpdateFile file) {
        String url = file.getDownloadpath();
        String name = url == null ? "" : Uri.parse(url).getLastPathSegment();
        return name != null && name.endsWith(".apk") ? name : file.getVername() + ".apk";
    }

    /**
     * From Android 8.0 the user must allow this app to install packages.
     */
    public static boolean needsInstallPermission(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !context.getPackageManager().canRequestPackageInstalls();
    }

    /**
     * Opens the system installer on apk, shared through the app's FileProvider.
     */
    public static void installApk(Context context, File apk) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
