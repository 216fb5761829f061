// Stand-in for the native com.obdera.encode.Encode library (file encryption and the local
// decrypting proxy state), which is not available. Files are served as they are stored.
package com.obdera.encode;

public class Encode {
    static volatile boolean running;

    /** 1: the file needs no preparing for the proxy (it is served as stored). */
    public static int isEncode(String path) {
        return 1;
    }

    /** Nothing to encode here; 0 reports success. */
    public static int Encodefile4self(String path, String key) {
        return 0;
    }

    /** 1 while the proxy listens on 127.0.0.1:11213. */
    public static int isRun() {
        return running ? 1 : 0;
    }
}
