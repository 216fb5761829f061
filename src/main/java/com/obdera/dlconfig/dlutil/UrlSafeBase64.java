/*
 * Turns a string into a URL-safe token and back. encode encrypts the bytes with DesCipher,
 * Base64-encodes them and swaps + / = for . - _. decode reverses the swap, Base64-decodes and
 * decrypts. Both use the platform default charset and return an empty string on null or empty
 * input or on any exception.
 */
package com.obdera.dlconfig.dlutil;

import app.log2.DLLog;
import lib.dl.core.util.common.Base64Util;
import app.util2.StringUtils;

import com.obdera.dlconfig.dlutil.crypto.DesCipher;

public class UrlSafeBase64 {

    public static String encode(String source) {
        String encodeKey = "";
        try {
            if (source != null) {
                // 1. 加密、编码
                DesCipher desCipher = new DesCipher();
                String desString = Base64Util.encodeToString(desCipher.encrypt(source
                        .getBytes()));
                // + / = 转换为. - _
                encodeKey = desString.replace("+", ".").replace("/", "-")
                        .replace("=", "_");
            }
        } catch (Exception e) {
            DLLog.error("getEncode", e.toString());
        }
        return encodeKey;
    }

    public static String decode(String source) {

        try {
            if (StringUtils.isNotEmpty(source)) {
                DesCipher desCipher = new DesCipher();
                // 1. 解码
                String nsource = source.replace(".", "+").replace("-", "/")
                        .replace("_", "=");
                byte[] desData = Base64Util.decodeToBytes(nsource);

                // 2. 解密
                return new String(desCipher.decrypt(desData));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
