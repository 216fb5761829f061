/*
 * Chooses a download directory and decides whether the current network allows a download.
 * getAvailableDownloadPath keeps the saved path from PathUtils when it has room. Otherwise it
 * tries a folder on the SD card named by the asset-config downloadpath property, then, on KitKat
 * or later, the app's Android/data/<package>/files folder. It returns null when no candidate can
 * be created. checkDownloadNetwork shows a centered toast and returns false when there is no
 * network, or when off Wi-Fi while the DownloadConfig flag is on.
 */
package app.download.storage;

import android.content.Context;

import app.download.DownloadConfig;
import app.log2.DLLog;
import app.res.StringRes2;
import app.util2.AssetConfig;
import app.util2.DeviceInfo;
import app.util2.FileUtil;
import app.util2.NetworkUtils;
import app.util2.PathUtils;
import app.util2.StorageUtils;
import app.util2.StringUtils;
import app.util2.ToastUtil;

import java.io.File;
import java.util.Properties;

@Deprecated
public class DownloadPathUtil {
    private static final String TAG = DownloadPathUtil.class.getName();

    public static String getAvailableDownloadPath(Context context) {
        String path = DownloadPathUtil.getSavedDownloadPath();
        // The saved path is kept only if StorageUtils reports room for 300 there; otherwise the
        // SD-card fallbacks below are tried in order.
        if (StorageUtils.hasEnoughSpaceFor(path, 300)) {
            return path;
        } else {
            DLLog.info(TAG, "getAvalilableDownloadPath中设置的路径下没有可用空间");
            // 先检测SD卡，决定路径
            String sdCardPath = StorageUtils.getSdCardPath(context);
            String defaultDownloadPath = null;
            // Without an SD card path the method returns null, since defaultDownloadPath has not
            // been assigned yet.
            if (!StringUtils.isNotEmpty(sdCardPath)) {
                return defaultDownloadPath;
            }

            defaultDownloadPath =
                    sdCardPath + File.separator + DownloadPathUtil.getDownloadDirName();
            FileUtil.createDirectory(defaultDownloadPath);
            // createDirectory's outcome is judged by checking that the folder exists afterwards,
            // not by any return value.
            if ((new File(defaultDownloadPath).exists())) {
                return defaultDownloadPath;
            } else {
                // The app-specific external folder is only tried on KitKat or later and needs a
                // non-null context for the package name.
                if (DeviceInfo.isKitKatOrHigher() && context != null) {
                    defaultDownloadPath =
                            sdCardPath + "/Android/data" + File.separator
                                    + context.getPackageName()
                                    + "/files";
                    FileUtil.createDirectory(defaultDownloadPath);
                    if (new File(defaultDownloadPath).exists()) {
                        return defaultDownloadPath;
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            }
        }
    }

    /**
     * 获取下载路径设置
     *
     * @return 路径名
     */
    public static String getDownloadDirName() {
        Properties p = AssetConfig.getInstance().loadProperties();
        // When no properties load, the name is empty, so the first fallback path becomes the SD
        // card path followed by a separator.
        if (p == null) {
            return "";
        }
        return p.getProperty("downloadpath");
    }

    /**
     * 获取用户设置下载路径
     *
     * @return 设置好的路径
     */
    public static String getSavedDownloadPath() {
        return PathUtils.getDownloadsSubPath("");
    }

    /**
     * 是否在2/3G下开启下载
     */
    public static boolean checkDownloadNetwork(Context context) {
        // Connectivity is checked first, so the no-internet toast takes priority over the
        // mobile-data toast.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.showCenteredToastRes(context, StringRes2.no_internet);
            DLLog.info(TAG, "checkAvalilableDownloadByNetwork中网络不可用");
            return false;
        } else if (!NetworkUtils.isWifiConnected(context)
                && DownloadConfig.getInstance4().isDownloadCheck()) {
            ToastUtil.showCenteredToastRes(context, StringRes2.download_save_4g_tip_str);
            DLLog.info(TAG, "checkAvalilableDownloadByNetwork中网络设置不对");
            return false;
        } else {
            return true;
        }
    }
}
