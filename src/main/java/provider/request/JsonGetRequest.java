package provider.request;

import app.lib.log.AppLog;

/**
 * A GET request with no body. It logs the url when constructed.
 */
public class JsonGetRequest extends BaseRequest {
    public JsonGetRequest(String url) {
        super(Method.GET, url);
        AppLog.infoFormat("JsonGetRequest", "url=%s", url);
    }
}
