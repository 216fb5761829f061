package app.util2;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageUtils {

    private static final long MB = 1024L * 1024L;

    /**
     * At least 10 MB free at path.
     */
    public static boolean hasEnoughSpace(String path) {
        return hasEnoughSpaceFor(path, 10);
    }

    /**
     * At least mb megabytes free in the folder at path (or its nearest existing parent).
     */
    public static boolean hasEnoughSpaceFor(String path, long mb) {
        if (StringUtils.isBlank(path)) {
            return false;
        }
        File dir = new File(path);
        while (dir != null && !dir.exists()) {
            dir = dir.getParentFile();
        }
        if (dir == null) {
            return false;
        }
        try {
            return new StatFs(dir.getPath()).getAvailableBytes() >= mb * MB;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * The shared external storage root, or "" when it is not mounted.
     */
    public static String getSdCardPath(Context context) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return "";
        }
        File dir = Environment.getExternalStorageDirectory();
        return dir == null ? "" : dir.getPath();
    }
}
