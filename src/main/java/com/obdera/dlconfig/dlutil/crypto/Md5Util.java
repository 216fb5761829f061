/*
 * All four public methods delegate to md5, so they return identical text for the same input.
 */
package com.obdera.dlconfig.dlutil.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of the UTF-8 bytes as 32 lower-case hex digits; "" for null.
 */
public class Md5Util {

    public static String md5(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(32);
            for (byte b : bytes) {
                // b & 0xff turns the signed byte into 0..255, so -1 prints as ff. %02x pads, so
                // 0x05 prints as 05 and the result stays 32 digits.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Callers cannot tell a missing MD5 algorithm from null input, since both give "".
            return "";
        }
    }

    public static String encrypt(String text) {
        return md5(text);
    }

    public static String getMD5(String text) {
        return md5(text);
    }

    public static String md5Hex(String text) {
        return md5(text);
    }
}
