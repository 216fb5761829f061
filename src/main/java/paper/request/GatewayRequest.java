/*
 * Gateway variant of the paper request on the API host: its only parameter is the small list id,
 * it carries no signature, and requestData parses the url through PaperXmlUtil.
 */
package paper.request;

import com.obdera.dlbizplayer.paper.entity.PaperParams;

import base.core.common.http.env.ApiEnvironment;

import paper.callback.PaperRequest;
import paper.loader.PaperLoadException;
import paper.loader.PaperXmlUtil;

import java.util.Map;
import java.util.WeakHashMap;

public class GatewayRequest implements PaperRequest {
    @Override
    public WeakHashMap<String, Object> buildParams(PaperParams params) {
        // WeakHashMap is the return type the PaperRequest interface requires.
        WeakHashMap<String, Object> mParams = new WeakHashMap<>();
        mParams.put("smallListID", params.getSmallListId());
        return mParams;
    }

    @Override
    public String getHost() {
        return ApiEnvironment.getApiHost();
    }

    @Override
    public String getUrl() {
        return "+/dispatch/lecture/getKcjyGateway";
    }

    @Override
    public Map<String, Object> requestData(String url) throws PaperLoadException {
        return PaperXmlUtil.parseResponse(url);
    }
}
