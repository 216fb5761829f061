/*
 * Builds the signed request for a courseware paper on the API host. The current time, app version
 * and stored token are hashed with the video id, courseware url and app key into pkey, which is
 * sent beside those values. requestData hands the final url to PaperXmlUtil.
 */
package paper.request;

import com.obdera.dlbizplayer.paper.entity.PaperParams;

import com.obdera.dlconfig.dlutil.AppKeyProvider;
import com.obdera.dlconfig.dlutil.SpStore;
import com.obdera.dlconfig.dlutil.crypto.Md5Util;

import base.core.common.http.AppContext;
import base.core.common.http.env.ApiEnvironment;

import app.util2.DateUtil;
import app.util2.DeviceInfo;

import paper.callback.PaperRequest;
import paper.loader.PaperLoadException;
import paper.loader.PaperXmlUtil;

import java.util.Date;
import java.util.Map;
import java.util.WeakHashMap;

public class CwareRequest implements PaperRequest {
    @Override
    public WeakHashMap<String, Object> buildParams(PaperParams params) {
        WeakHashMap<String, Object> mParams = new WeakHashMap<>();
        // Formatted once, so the time hashed into pkey and the one sent as time are the same
        // string.
        String time = DateUtil.formatDateTime(new Date());
        String version = DeviceInfo.getAppVersion(AppContext.getContext());
        String authorizationCode = SpStore.getInstance().getToken();
        // The "1" in the hash equals the platformSource value sent below, so changing one without
        // the other changes the signature.
        String pk = Md5Util.md5(params.getVideoId() + params.getCwareUrl() + "1" + time + version + authorizationCode + AppKeyProvider.getKey());
        mParams.put("cwareID", params.getCwareId());
        mParams.put("ltime", SpStore.getInstance().getLongTime());
        mParams.put("pkey", pk);
        mParams.put("platformSource", "1");
        mParams.put("time", time);
        mParams.put("version", version);
        mParams.put("videoID", params.getVideoId());
        mParams.put("pathurl", params.getCwareUrl());
        return mParams;
    }

    @Override
    public String getHost() {
        return ApiEnvironment.getApiHost();
    }

    @Override
    public String getUrl() {
        return "/mapi/versionm/aspware/getKcjy";
    }

    @Override
    public Map<String, Object> requestData(String url) throws PaperLoadException {
        return PaperXmlUtil.parseResponse(url);
    }
}
