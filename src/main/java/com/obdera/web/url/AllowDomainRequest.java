/*
 * Fetches the https domain list from the mobile API and caches the raw response in app preferences
 * under "https", where UrlUtils.loadHttpsWhitelist later reads it. The request URL is built in the
 * constructor, with the current time and an MD5 digest among its parameters, and failed loads are
 * retried a limited number of times per object.
 */
package com.obdera.web.url;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.domain.DomainCode;
import com.obdera.businesscommon.util.AppPreferences;
import com.obdera.dlconfig.dlutil.crypto.Md5Util;

import app.util2.AssetConfig;
import app.util2.DateUtil;
import app.util2.DeviceInfo;
import app.util2.StringUtils;
import provider.DataProvider;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;

/**
 * Description : 获取https白名单
 */

public class AllowDomainRequest extends DataProvider {

    private int retryCount = 0;

    /**
     * Loaded once when the class is first used and shared by every request.
     */
    private static Properties props = AssetConfig.getInstance().loadProperties();

    public static String buildAllowDomainUrl() {
        String url = (props.getProperty("mobileapi") +
                props.getProperty("GET_ALLOW_DOMAIN"));
        Map<String, String> map = new HashMap<>();
        String version = DeviceInfo.getAppVersion(DLBaseApplication.appContext);
        String time =  DateUtil.formatDateTime(new Date());
        String ltime = AppPreferences.getInstance().getLongTimeToken();
        String token = AppPreferences.getInstance().getToken();
        String siteCode = DomainCode.getSiteCode();
        map.put("appFlag","1");
        map.put("ltime", ltime);
        map.put("platformSource", "1");
        map.put("siteID",siteCode);
        map.put("time",time);
        map.put("version",version);
        // Digest over site code, "1", version, time, token and a configured key, in that order;
        // the token itself is not sent as a parameter, only inside the digest.
        map.put("pkey",Md5Util.md5(siteCode + "1" + version + time + token + props.getProperty("PERSONAL_KEY")));
        String newUrl = StringUtils.appendParams(url, map);
        return newUrl;
    }

    public AllowDomainRequest() {
        super(0, buildAllowDomainUrl(), null);
    }

    @Override
    public void showError(String errorMsg) {
        // The count is raised before the check: errors one to five each call load again and the
        // sixth stops, so at most five retries per object.
        if (++retryCount > 5) {
            return;
        }
        load();
    }

    @Override
    public void showData(String data) {
        try {
            JSONObject allowDomainObject = new JSONObject(data);
            String code = allowDomainObject.optString("code");
            // Only a response with code "1" replaces the cached value; any other code or
            // unparsable JSON leaves the previous one.
            if ("1".equals(code)) {
                AppPreferences.getInstance().putString("https", data);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
