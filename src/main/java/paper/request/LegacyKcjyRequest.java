/*
 * Older paper request against the host from PaperHostConfig, signed with a salted hash of the time
 * alone.
 */
package paper.request;

import com.obdera.dlbizplayer.paper.entity.PaperParams;

import com.obdera.dlconfig.dlutil.crypto.Md5Util;

import app.resources2.PaperHostConfig;
import app.util2.DateUtil;

import paper.callback.PaperRequest;
import paper.loader.PaperLoadException;
import paper.loader.PaperXmlUtil;

import java.util.Date;
import java.util.Map;
import java.util.WeakHashMap;

public class LegacyKcjyRequest implements PaperRequest {
    @Override
    public WeakHashMap<String, Object> buildParams(PaperParams params) {
        WeakHashMap<String, Object> mParams = new WeakHashMap<>();
        String time = DateUtil.formatDateTime(new Date());
        // pkey is the MD5 hex of the fixed salt followed by the time, and the same time string is
        // sent as Ptime so the two match.
        mParams.put("pkey", Md5Util.md5Hex("YOUR_PKEY_SALT" + time));
        mParams.put("Ptime", time);
        // The video id is sent under id and the courseware url under pathurl.
        mParams.put("id", params.getVideoId());
        mParams.put("pathurl", params.getCwareUrl());
        return mParams;
    }

    @Override
    public String getHost() {
        return PaperHostConfig.getHostName();
    }

    @Override
    public String getUrl() {
        return "/wangxiao/api/getKcjy.ashx";
    }

    @Override
    public Map<String, Object> requestData(String url) throws PaperLoadException {
        return PaperXmlUtil.parseResponse(url);
    }
}
