package app.util2;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Shared storage folders: the public Download and DCIM folders, and image and voice folders in
 * the app's cache. Each getter creates its folder.
 */
public class PathUtils {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    private static String makeDir(File dir) {
        if (dir == null) {
            return "";
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    private static File getCacheRoot() {
        if (appContext == null) {
            return null;
        }
        File dir = appContext.getExternalCacheDir();
        return dir != null ? dir : appContext.getCacheDir();
    }

    public static String getDownloadsPath() {
        return makeDir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
    }

    /**
     * The path of sub inside the Download folder; "" gives the folder itself.
     */
    public static String getDownloadsSubPath(String sub) {
        return new File(getDownloadsPath(), StringUtils.nullToEmpty(sub)).getPath();
    }

    public static String getDcimPath() {
        return makeDir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
    }

    public static String getImagePath() {
        File root = getCacheRoot();
        return root == null ? "" : makeDir(new File(root, "image"));
    }

    public static String getVoicePath() {
        File root = getCacheRoot();
        return root == null ? "" : makeDir(new File(root, "voice"));
    }
}
