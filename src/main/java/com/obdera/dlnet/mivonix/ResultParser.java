package com.obdera.dlnet.mivonix;

import org.json.JSONObject;

/**
 * 取网关响应 {success, errorCode, errorMsg, result} 中的 result
 */
public class ResultParser {

    /**
     * Returns "result" as text (an object or array as its JSON), or null when the response is not
     * JSON or has no result.
     */
    public static String getData(String json) {
        try {
            Object result = new JSONObject(json).opt("result");
            return result == null || result == JSONObject.NULL ? null : result.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
