/*
 * Chooses the chat server's base URL by matching DLBaseApplication.appTag against a fixed list of
 * domain tags. Every chat URL, upload endpoint and same-host navigation check in this package is
 * built from its result.
 */
package com.obdera.zhongjiaxie.chat;

import com.obdera.businesscommon.DLBaseApplication;

public class WebBaseUrl {
    public static String getBaseUrl() {
        // This is the default for any tag not listed, and the first branch maps to the same value.
        // appTag must be non-null, because equals is called on it.
        String url = "http://chat-a.example";
        if (DLBaseApplication.appTag.equals("@chinaacc.com")) {
            url = "http://chat-a.example";
        } else if (DLBaseApplication.appTag.equals("@chinalawedu.com")) {
            url = "http://chat-b.example";
        } else if (DLBaseApplication.appTag.equals("@zikao365.com")) {
            url = "http://chat-c.example";
        } else if (DLBaseApplication.appTag.equals("@buildlearn.example")) {
            url = "http://chat-d.example";
        } else if (DLBaseApplication.appTag.equals("@med66.com")) {
            url = "http://chat-e.example";
        } else if (DLBaseApplication.appTag.equals("@g12e.com")) {
            url = "http://chat-f.example";
        } else if (DLBaseApplication.appTag.equals("@for68.com")) {
            url = "http://chat-g.example";
        } else if (DLBaseApplication.appTag.equals("@cnedu.cn")) {
            url = "http://chat-h.example";
        } else if (DLBaseApplication.appTag.equals("@chinatat.com")) {
            url = "http://chat-i.example";
        }
        return url;
    }
}
