/*
 * Splits a download URL into three pieces with android.net.Uri: a base made of scheme, authority
 * and a trailing "/", the path relative to that base, and the query parameters that have a value.
 * buildDownloadInfo packs these into a TaskAttributes, running the base and the relative path
 * through UrlHelper.toSafeUrl. The relative path there is computed against the already converted
 * tag. The three helpers return an empty string or map, never null, when the input is empty or
 * parsing throws.
 */
package app.download.url;

import android.net.Uri;
import android.text.TextUtils;

import app.download.model.TaskAttributes;

import net.fenvatia.UrlHelper;

import java.util.Set;
import java.util.HashMap;

public class DownloadRequestFactory {

    /**
     * 获取BaseUrl（scheme + authority + "/"）
     */
    public static String getBaseUrl(String url) {
        final StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                String authority = uri.getAuthority();
                if (!TextUtils.isEmpty(authority)) {
                    String scheme = url.substring(0, url.indexOf(authority));
                    stringBuilder.append(scheme);
                    stringBuilder.append(authority);
                    stringBuilder.append("/");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 获取UrlPath中的相对 Path 部分
     * 比如： avatar/170/100
     */
    public static String getRelativePath(String url, String baseUrl) {
        final StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(baseUrl)) {
            if (url.startsWith(baseUrl)) {
                try {
                    Uri uri = Uri.parse(url);
                    String path = uri.getPath();
                    if (!TextUtils.isEmpty(path)) {
                        if (path.startsWith("/")) {
                            stringBuilder.append(path.substring(1));
                        } else {
                            stringBuilder.append(path);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return stringBuilder.toString();
    }

    public static HashMap<String, Object> getQueryParams(String url) {
        HashMap<String, Object> queryParams = new HashMap<>();
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                Set<String> names = uri.getQueryParameterNames();
                if (names != null && !names.isEmpty()) {
                    for (String name : names) {
                        String value = uri.getQueryParameter(name);
                        // Names with an empty value, such as "a" in "?a=&b=2", are dropped, and
                        // for a repeated name getQueryParameter yields only its first value.
                        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                            queryParams.put(name, value);
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
        return queryParams;
    }

    public static TaskAttributes buildDownloadInfo(String url) {
        // Unlike the helpers, an empty URL yields null here rather than an empty object.
        if (TextUtils.isEmpty(url))
            return null;

        TaskAttributes downloadInfo = new TaskAttributes();
        downloadInfo.setTag(UrlHelper.toSafeUrl(DownloadRequestFactory.getBaseUrl(url)));
        // The path is taken relative to the converted tag, so if toSafeUrl changes the base and
        // the URL no longer starts with it, the label is empty.
        downloadInfo.setLabel(UrlHelper.toSafeUrl(DownloadRequestFactory.getRelativePath(url, downloadInfo.getTag())));
        HashMap<String, Object> queryParams = new HashMap<>();
        queryParams.putAll(DownloadRequestFactory.getQueryParams(url));
        downloadInfo.setExtras(queryParams);
        return downloadInfo;
    }
}
