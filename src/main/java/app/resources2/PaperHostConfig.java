/*
 * Process-wide static holder for a host name and a base URL, which stay null until set. Only the
 * host name is validated, while the base URL is stored as given, null included.
 */
package app.resources2;

import android.text.TextUtils;

public class PaperHostConfig {
    private static String hostName;
    private static String baseUrl;

    public static String getHostName() {
        return hostName;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void setHostName(String name) {
        // TextUtils.isEmpty is true for null and for "", so both are rejected here.
        if (TextUtils.isEmpty(name)) {
            throw new NullPointerException("请确定application 的setHostName 的返回值不能为空-1");
        }
        hostName = name;
    }

    public static void setBaseUrl(String baseUrl) {
        PaperHostConfig.baseUrl = baseUrl;
    }
}
