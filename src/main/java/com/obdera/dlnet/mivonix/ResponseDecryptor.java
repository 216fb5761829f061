package com.obdera.dlnet.mivonix;

import com.obdera.dlconfig.dlutil.crypto.AesUtil;

import org.json.JSONObject;

/**
 * 解密加密形式网关请求的响应：result 为用本次请求的AES密钥加密的文本时，换成明文
 */
public class ResponseDecryptor {

    /**
     * AES key of the encrypted request whose callbacks run on this thread; ApiRequest sets it
     * while it delivers the response.
     */
    static final ThreadLocal<String> REQUEST_KEY = new ThreadLocal<>();

    public static String decrypt(String response) {
        String key = REQUEST_KEY.get();
        try {
            JSONObject json = new JSONObject(response);
            Object result = json.opt("result");
            if (key == null || !(result instanceof String) || ((String) result).isEmpty()) {
                return response;
            }
            String plain = AesUtil.decryptString(key, (String) result);
            String trimmed = plain.trim();
            json.put("result", trimmed.startsWith("{") ? new JSONObject(trimmed)
                    : trimmed.startsWith("[") ? new org.json.JSONArray(trimmed) : plain);
            return json.toString();
        } catch (Exception e) {
            return response;
        }
    }
}
