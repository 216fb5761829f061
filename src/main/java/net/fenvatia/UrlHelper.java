/*
 * Trims a URL and percent-encodes it with UrlEncoder in UTF-8. It returns an empty string for null
 * or blank input, and the trimmed text if encoding throws or yields nothing.
 */
package net.fenvatia;

import android.text.TextUtils;

public class UrlHelper {

    /**
     * 尽可能得创建一个安全的URL
     *
     * @return safeUrl
     */
    public static String toSafeUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            url = url.trim();
        }
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        String urlCache = "";
        StringBuilder sb = new StringBuilder();

        try {
            urlCache = UrlEncoder.encode(url, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(urlCache)) {
            sb.append(url);
        } else {
            sb.append(urlCache);
        }
        return sb.toString();
    }
}
