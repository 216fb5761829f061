package lib.dl.core.util.common;

import android.util.Base64;

/**
 * Standard Base64 on one line (no line breaks).
 */
public class Base64Util {

    public static String encodeToString(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decodeToBytes(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
