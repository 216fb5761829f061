package app.util2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.WeakHashMap;

public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * Null, empty and whitespace-only strings are blank.
     */
    public static boolean isBlank(CharSequence str) {
        return str == null || str.toString().trim().length() == 0;
    }

    /**
     * Also treats the text "null" as blank.
     */
    public static boolean isNullOrBlank(String str) {
        return isBlank(str) || "null".equalsIgnoreCase(str.trim());
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * Trimmed text, "" for null.
     */
    public static String normalize(String str) {
        return nullToEmpty(str).trim();
    }

    /**
     * The whole string when it has fewer than 4 characters.
     */
    public static String getLast4Chars(String str) {
        if (str == null || str.length() <= 4) {
            return str;
        }
        return str.substring(str.length() - 4);
    }

    /**
     * True when more than half of the characters are neither letters nor digits.
     */
    public static boolean isMostlyPunctuation(String str) {
        if (isEmpty(str)) {
            return false;
        }
        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isLetterOrDigit(str.charAt(i))) {
                count++;
            }
        }
        return count * 2 > str.length();
    }

    /**
     * The host of "scheme://host[:port]/...", without the port; "" when the URL has no "://".
     */
    public static String getHostFromUrl(String url) {
        if (isEmpty(url) || !url.contains("://")) {
            return "";
        }
        String rest = url.substring(url.indexOf("://") + 3);
        int end = rest.length();
        for (char c : new char[]{'/', ':', '?', '#'}) {
            int i = rest.indexOf(c);
            if (i >= 0 && i < end) {
                end = i;
            }
        }
        return rest.substring(0, end);
    }

    /**
     * Puts host in place of the URL's host, keeping scheme, port and path.
     */
    public static String replaceUrlHost(String url, String host) {
        String oldHost = getHostFromUrl(url);
        if (isEmpty(oldHost) || isEmpty(host)) {
            return url;
        }
        int start = url.indexOf("://") + 3;
        return url.substring(0, start) + host + url.substring(start + oldHost.length());
    }

    /**
     * Adds the URL-encoded params as a query, after "?" or "&" as the URL needs.
     */
    public static String appendParams(String url, Map<String, ?> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        char separator = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            builder.append(separator).append(encode(entry.getKey())).append('=').append(encode(entry.getValue() == null ? "" : String.valueOf(entry.getValue())));
            separator = '&';
        }
        return builder.toString();
    }

    public static String appendWeakParams(String url, WeakHashMap<String, ?> params) {
        return appendParams(url, params);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
