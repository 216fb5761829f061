/*
 * Lazily created singleton over the app preference store that holds the downloadcheck flag, which
 * defaults to true and makes DownloadPathUtil refuse downloads when not on Wi-Fi.
 */
package app.download;

import com.obdera.businesscommon.util.AppPreferences;

public class DownloadConfig extends AppPreferences {

    private static DownloadConfig instance;

    public static DownloadConfig getInstance4() {
        if (instance == null) {
            instance = new DownloadConfig();
        }

        return instance;
    }


    /**
     * 是否在2/3G下开启下载
     */
    public boolean isDownloadCheck() {
        return getBoolean("downloadcheck", true);
    }

    /**
     * Persists the flag under the same key that isDownloadCheck reads.
     */
    public void setDownloadCheck(boolean isdown) {
        putBoolean("downloadcheck", isdown);
    }


}
