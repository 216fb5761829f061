/*
 * URL helpers for the web module: recognising forum list, topic and note addresses and routing
 * them through BbsRouter, adding query parameters, and upgrading http links to https. toHttpsUrl
 * adds the session id for the app's own hosts, then swaps the scheme only for hosts in an allow
 * list loaded lazily from the JSON that AllowDomainRequest caches, unless a block-list entry
 * occurs in the URL. Both lists are static and shared by all callers.
 */
package com.obdera.web.url;

import android.content.Context;
import android.text.TextUtils;

import com.obdera.businesscommon.util.AppPreferences;
import com.obdera.web.entity.BBSInfo;
import com.obdera.web.router.BbsRouter;

import app.util2.AssetConfig;
import app.util2.StringUtils;
import app.log2.DLLog;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : url处理工具类
 */

public class UrlUtils {


    /**
     * 帖子地址追加 gg = appnews 参数
     *
     * @param url
     * @return
     */
    public static String appendNewsParam(String url) {
        // Empty or null input is returned as is; only note addresses get gg=appnews.
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        return isBbsNoteUrl(url) ? appendParam(url, "gg", "appnews") : url;
    }

    /**
     * 如果需要关联url,且 原url不包含 对应字段，则添加
     *
     * @param url
     * @param key
     * @param value
     * @return
     */
    private static String appendParam(String url, String key, String value) {
        // A blank url, key or value leaves the url unchanged, so an empty sid is never added.
        if (StringUtils.isBlank(url) || StringUtils.isBlank(key) || StringUtils.isBlank(value)) {
            return url;
        }
        // Substring check: any "key=" text in the url, even inside another parameter name, counts
        // as already present.
        if (url.contains(key + "=")) {
            return url;
        }

        if (!url.contains("?")) {
            url = (url + "?").replaceFirst("\\?", "?" + key + "=" + value);
        } else {
            url = url.replaceFirst("\\?", "?" + key + "=" + value + "&");
        }
        return url;
    }

    /**
     * True when the host matches the configured mobileapi or courseapi host ignoring case, or
     * equals one of three fixed domains or is a subdomain of one. Any malformed URL, the page's or
     * a configured one, ends the check with false.
     */
    private static boolean isOwnHost(String webUrl) {
        try {
            String host = new URL(webUrl).getHost();
            if (host == null) return false;
            host = host.toLowerCase(Locale.ROOT);
            Properties props = AssetConfig.getInstance().loadProperties();
            if (props != null) {
                for (String api : new String[]{props.getProperty("mobileapi"), props.getProperty("courseapi")}) {
                    if (!TextUtils.isEmpty(api) && host.equalsIgnoreCase(new URL(api).getHost())) return true;
                }
            }
            for (String domain : new String[]{"site-a.example", "site-b.example", "site-c.example"}) {
                if (host.equals(domain) || host.endsWith("." + domain)) return true;
            }
        } catch (MalformedURLException e) {
            return false;
        }
        return false;
    }

    /**返回url文件名，不包括后缀
     * @param url
     * @return
     */
    public static String getFileNameWithoutExt(String url) {
        // Takes the text after the last slash, then the part before its first dot; with no dot the
        // result is empty. Example: a path ending "bbs/ab12345678901234.html" gives
        // "ab12345678901234", and "a.b.c" gives "a".
        String fileName = url.substring(url.lastIndexOf("/")+1);
        if (TextUtils.isEmpty(fileName))
            return "";

        String[] file = fileName.split("\\.");
        if (file.length > 1)
            return file[0];
        return "";
    }

    /**
     * 是否为bbs信息
     *
     * @param webUrl
     * @return
     */
    public static boolean isBbsUrl(String webUrl) {
        if (TextUtils.isEmpty(webUrl))
            return false;

        // Plain substring tests, so the match can sit anywhere in the URL, including its query.
        if (webUrl.indexOf("m.site-a.example/bbs/?act") != -1) {
            return true;
        } else if (webUrl.indexOf("m.site-b.example/bbs/?act") != -1) {
            return true;
        } else if (webUrl.indexOf("m.site-c.example/bbs/?act") != -1) {
            return true;
        }
        return false;
    }

    /**
     * 是否为帖子详情地址
     *
     * @param webUrl
     * @return
     */
    public static boolean isBbsTopicUrl(String webUrl) {
        if (TextUtils.isEmpty(webUrl))
            return false;

        // Needs the forum path and "topic-" anywhere in the URL.
        if ((webUrl.indexOf("m.site-a.example/bbs/forum") != -1) && webUrl.indexOf("topic-") != -1) {
            return true;
        } else if ((webUrl.indexOf("m.site-c.example/bbs/forum") != -1) && webUrl.indexOf("topic-") != -1) {
            return true;
        } else if ((webUrl.indexOf("m.site-b.example/bbs/forum") != -1) && webUrl.indexOf("topic-") != -1) {
            return true;
        }
        return false;
    }

    public static boolean isBbsNoteUrl(String webUrl){
        String fileName = getFileNameWithoutExt(webUrl);

        if (TextUtils.isEmpty(fileName)){
            return false;

        }else if(fileName.length() < 16){
            return false;

        }else {
            // Exactly two letters followed by fourteen digits, 16 characters in all; the length
            // check above only skips the regex for shorter names.
            boolean isAllLetterAndNumber = Pattern.matches("^[a-zA-Z]{2}\\d{14}$", fileName);
            return isAllLetterAndNumber;
        }
    }

    /**
     * 处理帖子
     *
     * @param context
     * @param url
     * @return
     */
    public static boolean handleBbsUrl(Context context, String url) {
        // A list address is tested first, so a URL matching both patterns opens as the forum list.
        if (StringUtils.isNotEmpty(url)) {
            BBSInfo bbsInfo = null;

            if (isBbsUrl(url)) {
                bbsInfo = new BBSInfo();
                bbsInfo.setBbsTitle("论坛");
                bbsInfo.setBbsUrl(url);

            } else if (isBbsTopicUrl(url)) {
                bbsInfo = new BBSInfo();
                bbsInfo.setBbsUrl(url);
                bbsInfo.setBbsTitle("帖子详情");
                // Forum and page ids come from the bridge package's UrlUtils, a different class
                // with the same simple name, hence the full name.
                bbsInfo.setBbsFroumID(com.obdera.web.bridge.UrlUtils.extractSegment(url));
                bbsInfo.setBbsNoteID(com.obdera.web.bridge.UrlUtils.extractPageId(url));
            }

            if (bbsInfo != null) {
                BbsRouter.openBbs(context, bbsInfo);
                // True means a route was attempted; it is returned even when BbsRouter has no
                // navigator and nothing opens.
                return true;
            }
        }
        return false;
    }


    private static final String TAG = "a";
    //https可访问地址
    private static List<String> allowList = new ArrayList<>(2);
    //https不可访问地址
    private static List<String> unAllowList = new ArrayList<>(1);

    /**
     * Parses the cached JSON, shaped as an object with "allowList" and "unAllowList" arrays of
     * objects each holding a "url". Entries without a url are skipped. Each list is replaced only
     * when its array is present and non-empty, so an empty array keeps the previous entries;
     * invalid JSON leaves both lists as they were.
     */
    public static void loadHttpsWhitelist() {
        String https = AppPreferences.getInstance().getStringOr("https", "");
        if (TextUtils.isEmpty(https)) return;
        try {

            JSONObject httpsJsonObject = new JSONObject(https);
            JSONArray allowArray = httpsJsonObject.optJSONArray("allowList");

            if (allowArray != null && allowArray.length() > 0) {

                List<String> newlist = new ArrayList<>();

                for (int i = 0; i < allowArray.length(); i++) {

                    JSONObject allowObjects = allowArray.optJSONObject(i);
                    if (allowObjects != null) {
                        String httpsUrl = allowObjects.optString("url");
                        if (!TextUtils.isEmpty(httpsUrl)) {
                            newlist.add(httpsUrl);
                        }
                    }
                }
                // The new list is complete before the shared list is cleared and refilled.
                allowList.clear();
                allowList.addAll(newlist);
            }

            JSONArray unAllowArray = httpsJsonObject.optJSONArray("unAllowList");

            if (unAllowArray != null && unAllowArray.length() > 0) {

                List<String> newlist = new ArrayList<>();

                for (int i = 0; i < unAllowArray.length(); i++) {
                    JSONObject allowObjects = unAllowArray.optJSONObject(i);
                    if (allowObjects != null) {
                        String httpsUrl = allowObjects.optString("url");
                        if (!TextUtils.isEmpty(httpsUrl)) {
                            newlist.add(httpsUrl);
                        }
                    }
                }

                unAllowList.clear();
                unAllowList.addAll(newlist);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty and non-http inputs are returned unchanged, without a sid.
     */
    public static String toHttpsUrl(String webUrl) {
        try {
            if (TextUtils.isEmpty(webUrl)) {
                return webUrl;
            }
            if (!webUrl.startsWith("http")) {
                return webUrl;
            }
            //添加sid
            if (isOwnHost(webUrl)) {
                // The sid comes from preferences; when it is empty appendParam leaves the URL
                // alone, and an existing sid= is kept.
                webUrl = UrlUtils.appendParam(webUrl, "sid", AppPreferences.getInstance().getStringOr("sid", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DLLog.logVerbose(TAG, "replaceHttp2Https: webUrl == " + webUrl);
        // Already secure links return here, after the sid step.
        if (webUrl.startsWith("https")) {
            return webUrl;
        }
        try {
            // The allow list is loaded on first need; if it is still empty afterwards no upgrade
            // is possible.
            if (allowList.size() == 0) {
                loadHttpsWhitelist();
                if (allowList.size() == 0) return webUrl;
            }

            if (!TextUtils.isEmpty(webUrl)) {
                URL loadingUrl = null;
                try {
                    loadingUrl = new URL(webUrl);
                    if (TextUtils.isEmpty(loadingUrl.getHost())) {
                        return webUrl;
                    }

                    String httpUrl = "http://" + loadingUrl.getHost();

                    if (allowList.contains(httpUrl)) {
                        if (unAllowList != null && unAllowList.size() > 0) {
                            for (int i = 0; i < unAllowList.size(); i++) {
                                // A block-list entry found anywhere in the full URL keeps it on
                                // http.
                                if (webUrl.contains(unAllowList.get(i))) {
                                    return webUrl;
                                }
                            }
                        }
                        String[] httpUrlSplit = webUrl.split("://");
                        if (httpUrlSplit.length > 1 && ("http").equals(httpUrlSplit[0])) {
                            String replacedUrl = "https" + "://" + httpUrlSplit[1];
                            DLLog.logVerbose(TAG, "replaceHttp2Https: replacedUrl == " + replacedUrl);
                            return replacedUrl;
                        }
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            DLLog.logVerbose(TAG, "https " + "替换错误" + e.toString());
        }

        // Any URL not upgraded above falls through unchanged.
        return webUrl;
    }
}
