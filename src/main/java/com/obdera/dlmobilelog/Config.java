package com.obdera.dlmobilelog;

/**
 * Values sent with an uploaded log, set by the app before logs are uploaded.
 */
public class Config {

    public static class NetParams {
        public static String USER_ID = "";
        public static String USER_NAME = "";
        public static String APP_K = "";
        /**
         * Held DES + URL-safe Base64 encoded (UrlSafeBase64.encode).
         */
        public static String DEVICE_ID = "";
        public static String PHONE_TYPE = "";
        public static String VERSION_NAME = "";
        public static String SYSTEM_VERSION = "";
    }
}
