/*
 * Static helpers that decide where gateway traffic goes: the base URL per app tag and HTTPS
 * preference, an optional replacement host, whether the gateway is switched on, and which URLs
 * skip it. Most answers are read from AppPreferences on each call, so a changed preference takes
 * effect on the next request. isHostBypassed combines GatewayPathResolver's last path segment with
 * a stored list, checked by the private whole-entry matcher containsEntry.
 */
package app.auth;

import android.text.TextUtils;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.util.AppPreferences;

import app.volley.gateway.GatewayPathResolver;

import app.util2.StringUtils;

/**
 * 网关相关工具类
 */

public class GatewayHosts {

    /**
     * Read by GatewayInterceptor when it buffers a reply; when true, the request and response pair
     * is logged even if crash logging is off.
     */
    public static boolean loggingEnabled = false;

    /**
     * Set when the gateway still serves the board list under its legacy resource name.
     */
    public static boolean legacyBoardListPath = false;

    public static boolean useLegacyBoardListPath() {
        return legacyBoardListPath;
    }

    /**
     * Chooses the gateway base URL from the app tag, with the scheme following
     * AppPreferences.isHttpsEnabled(). The last explicit case and the default return the same host, so unknown
     * tags share it.
     */
    public static String getBaseUrl() {

        String url;

        // DLBaseApplication.appTag must not be null here, because a switch on a String calls
        // hashCode and would throw a NullPointerException.
        switch (DLBaseApplication.appTag) {
            case "@healthlearn.example":
                url = AppPreferences.getInstance().isHttpsEnabled() ? "https://gateway.healthlearn.example" : "http://gateway.healthlearn.example";
                break;
            case "@buildlearn.example":
                url = AppPreferences.getInstance().isHttpsEnabled() ? "https://gateway.buildlearn.example" : "http://gateway.buildlearn.example";
                break;
            case "@campusnet.example":
                url = AppPreferences.getInstance().isHttpsEnabled() ? "https://gateway.campusnet.example" : "http://gateway.campusnet.example";
                break;
            case "@selfexam.example":
                url = AppPreferences.getInstance().isHttpsEnabled() ? "https://gateway.selfexam.example" : "http://gateway.selfexam.example";
                break;
            case "@teamlearn.example":
                url = AppPreferences.getInstance().isHttpsEnabled() ? "https://gateway.premiumlearn.example" : "http://gateway.premiumlearn.example";
                break;
            case "@ledgerlearn.example":
                url = AppPreferences.getInstance().isHttpsEnabled() ? "https://gateway.mainlearn.example" : "http://gateway.mainlearn.example";
                break;
            default:
                url = AppPreferences.getInstance().isHttpsEnabled() ? "https://gateway.mainlearn.example" : "http://gateway.mainlearn.example";
                break;
        }
        return url;
    }

    /**
     * Ignores the app tag entirely and, unlike getBaseUrl, returns a URL ending in a slash.
     */
    public static String getJxjyBaseUrl() {

        String url;
        url = AppPreferences.getInstance().isHttpsEnabled() ? "https://gateway-continuing.ledgerlearn.example/" : "http://gateway-continuing.ledgerlearn.example/";
        return url;
    }

    /**
     * 获取备用ip域名
     */
    public static String getReplaceHost() {
        // Yields an empty string when the preference was never stored; hasReplaceHost relies on
        // that to answer false.
        return AppPreferences.getInstance().getString("replaceHost", "");
    }

    /**
     * Only one tag returns true; the other two explicit cases and every unlisted tag return false.
     */
    public static boolean isAccountingApp() {
        switch (DLBaseApplication.appTag) {
            case "@healthlearn.example":
                return false;
            case "@buildlearn.example":
                return false;
            case "@ledgerlearn.example":
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * 判断是否是需要不走网关的接口地址
     */
    public static boolean isHostBypassed(String url) {
        // A URL without a last path segment is never bypassed.
        String key = GatewayPathResolver.getLastPathSegment(url);
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        // An absent preference yields an empty list, which also means no bypass.
        String noGatewayList = AppPreferences.getInstance().getString("no_gateway_list", "");
        // The last segment must match a whole entry of the stored list. A last segment "login" does
        // not match a list containing only "autologin".
        if (!TextUtils.isEmpty(noGatewayList) && containsEntry(noGatewayList, key)) {
            return true;
        }
        return false;
    }

    /**
     * Scans every occurrence of key, not just the first, so a hit inside a longer entry does not
     * end the search. Example: list "autologin,login" and key "login": the hit at index 4 is
     * preceded by 'o', an entry character, so the scan resumes at 5 and accepts the hit at 10,
     * which follows ',' and reaches the end of the string.
     */
    private static boolean containsEntry(String list, String key) {
        int from = 0;
        int index;
        while ((index = list.indexOf(key, from)) >= 0) {
            int end = index + key.length();
            if ((index == 0 || !isEntryChar(list.charAt(index - 1)))
                    && (end == list.length() || !isEntryChar(list.charAt(end)))) {
                return true;
            }
            // Advancing by one rather than by the key length still finds overlapping occurrences.
            from = index + 1;
        }
        return false;
    }

    /**
     * Letters, digits and the URL-unreserved marks count as part of an entry; anything else, such
     * as a comma, space or slash, acts as a separator.
     */
    private static boolean isEntryChar(char c) {
        return Character.isLetterOrDigit(c) || c == '-' || c == '_' || c == '.' || c == '~';
    }

    /**
     * 是否已经开启了网关
     */
    public static boolean isGatewayEnabled() {
        // Defaults to "1", so the gateway counts as on until the preference holds some other
        // value.
        return AppPreferences.getInstance().getString("is_open_gateway", "1").equals("1");
    }

    /**
     * 是否有备用域名
     */
    public static boolean hasReplaceHost() {
        String replaceHost = getReplaceHost();
        return StringUtils.isNotEmpty(replaceHost);
    }

}
