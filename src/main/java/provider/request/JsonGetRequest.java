/*
 * Builds a GET BaseRequest for a URL and logs that URL on creation.
 */
package provider.request;

import app.log2.DLLog;

public class JsonGetRequest extends BaseRequest {
    public JsonGetRequest(String url) {
        super(Method.GET, url);
        DLLog.infoFormat("JsonGetRequest", "url=%s", url);
    }
}
