/*
 * Keeps the store of URL intercept rules filled, each rule being a type and a URL pattern saved
 * through InterceptDao. buildRequestUrl first seeds four built-in rules if the store is empty. It
 * then returns the signed request URL that the constructor passes to DataProvider. When that
 * request completes, showData parses the response on a worker thread and saves every entry in
 * jumpList, while showError ignores failures. Both parsers read the same JSON shape: a "code" of
 * "1" and a "jumpList" array.
 */
package com.obdera.web.intercept;

import android.text.TextUtils;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.util.AppPreferences;
import com.obdera.dlconfig.dlutil.crypto.Md5Util;
import com.obdera.web.db.InterceptDao;
import com.obdera.web.entity.X5UrlIntercept;

import app.log2.DLLog;
import app.util2.AssetConfig;
import app.util2.DateUtil;
import app.util2.DeviceInfo;
import app.util2.StringUtils;
import provider.DataProvider;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * X5拦截配置
 */

public class X5InterceptProvider extends DataProvider {

    /**
     * Loaded once at class initialization and shared; supplies the courseapi base, the
     * X5_INTERCEPT_API path and the PERSONAL_KEY3 signing value.
     */
    private static Properties properties = AssetConfig.getInstance().loadProperties();


    /**
     * 获取X5SOS拦截配置
     */
    public X5InterceptProvider(String url) {
        super(0, url, null);
    }

    /**
     * Seeds only when InterceptDao returns null or an empty list and courseapi is set; any
     * exception, from parsing or from the DAO, is logged and swallowed.
     */
    private static void loadDefaultIntercepts() {
        try {
            List<X5UrlIntercept> interceptList = InterceptDao.loadAll();
            if (interceptList == null || interceptList.size() <= 0) {
                String api = properties.getProperty("courseapi");
                if (!TextUtils.isEmpty(api)) {
                    String dataJson = "{\"jumpList\":[{\"typeUrl\":\"*DL*/m_member/member/login.shtm\",\"typeName\":\"登录\",\"type\":\"login\",\"typeID\":1},{\"typeUrl\":\"*DL*/m_member/member/register.shtm\",\"typeName\":\"注册\",\"type\":\"register\",\"typeID\":2},{\"typeUrl\":\"*DL*/sale/product/shoppingCart.shtm\",\"typeName\":\"购物车\",\"type\":\"shopCart\",\"typeID\":3},{\"typeUrl\":\"http://service.example\",\"typeName\":\"在线客服\",\"type\":\"Online\",\"typeID\":4}],\"code\":1,\"msg\":\"成功\"}";
                    // Every "*DL*" placeholder becomes the courseapi base, so three entries become
                    // absolute URLs; the fourth entry has no placeholder and is kept as is.
                    dataJson = dataJson.replace("*DL*",api);
                    if (!TextUtils.isEmpty(dataJson)) {
                        JSONObject jsonObject = new JSONObject(dataJson);
                        // optString turns a numeric code 1 into "1", so a number and a string code
                        // both pass.
                        if ("1".equals(jsonObject.optString("code"))) {
                            JSONArray jumpListArray = jsonObject.getJSONArray("jumpList");
                            if (jumpListArray != null && jumpListArray.length() > 0) {
                                for (int i = 0; i < jumpListArray.length(); i++) {
                                    JSONObject jumpObj = jumpListArray
                                        .getJSONObject(i);
                                    // Only type and typeUrl are stored; typeName and typeID are
                                    // ignored.
                                    X5UrlIntercept intercept = new X5UrlIntercept();
                                    intercept.setType(jumpObj.optString("type"));
                                    intercept.setTypeUrl(jumpObj.optString("typeUrl"));
                                    InterceptDao.save(intercept);
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            DLLog.logInfo("X5InterceptProvider", e.toString());
        }
    }

    public static String buildRequestUrl() {

        // Runs on the calling thread, so the empty-store check and any seeding finish before the
        // URL is built.
        loadDefaultIntercepts();
        String urlRequest = properties.getProperty("courseapi");
        urlRequest = urlRequest
            + properties.getProperty("X5_INTERCEPT_API");
        Map<String, String> params = new HashMap<>();
        String version = DeviceInfo.getAppVersion(DLBaseApplication.appContext);
        String time = DateUtil.formatDateTime(new Date());
        String ltime = AppPreferences.getInstance().getLongTimeToken();
        // The signature is MD5 over "1", version, time, the stored token and the key, joined in
        // that order; the same time and version values go into the params, and the leading "1"
        // equals platformSource.
        String pkey = Md5Util
            .md5("1" + version + time + AppPreferences.getInstance().getToken()
                + properties.getProperty("PERSONAL_KEY3"));
        params.put("ltime", ltime);
        params.put("pkey", pkey);
        params.put("platformSource", "1");
        params.put("time", time);
        params.put("version", version);
        // Produces courseapi + X5_INTERCEPT_API with the five parameters ltime, pkey,
        // platformSource, time and version appended.
        return StringUtils.appendParams(urlRequest, params);
    }

    @Override
    public void showError(String error) {
    }

    @Override
    public void showData(final String data) {

        // A new single-thread executor is created for each response; shutdown() still lets the one
        // submitted task run and then ends the thread.
        ExecutorService exe = Executors.newFixedThreadPool(1);
        exe.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if ("1".equals(jsonObject.optString("code"))) {
                        // getJSONArray throws when jumpList is missing; the JSONException is
                        // caught and printed, so nothing is saved.
                        JSONArray jumpListArray = jsonObject.getJSONArray("jumpList");
                        if (jumpListArray != null && jumpListArray.length() > 0) {
                            for (int i = 0; i < jumpListArray.length(); i++) {
                                JSONObject jumpObj = jumpListArray
                                    .getJSONObject(i);
                                X5UrlIntercept intercept = new X5UrlIntercept();
                                intercept.setType(jumpObj.optString("type"));
                                intercept.setTypeUrl(jumpObj.optString("typeUrl"));
                                // Each entry is saved as it is read, so an exception partway
                                // through keeps the entries already saved.
                                InterceptDao.save(intercept);
                            }
                        }
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        exe.shutdown();
    }

}
