/*
 * Builds a POST BaseRequest whose form parameters come from the subclass's buildParams, called
 * each time Volley asks for getParams; it logs the URL on creation.
 */
package provider.request;

import app.log2.DLLog;

import java.util.Map;

public abstract class JsonPostRequest extends BaseRequest {
    public JsonPostRequest(String url) {
        super(Method.POST, url);
        DLLog.infoFormat("JsonPostRequest", "url=%s", url);
    }

    @Override
    public Map<String, String> getParams() {
        return buildParams();
    }

    public abstract Map<String, String> buildParams();
}
