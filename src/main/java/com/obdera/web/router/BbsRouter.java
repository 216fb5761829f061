/*
 * Static forwarder for opening web pages, forum pages and external browser URLs through a
 * WebNavigator assigned from outside. With no navigator set each call does nothing and reports
 * nothing, so callers such as UrlUtils.handleBbsUrl cannot tell the open failed.
 */
package com.obdera.web.router;

import android.content.Context;

import com.obdera.web.bridge.WebNavigator;
import com.obdera.web.entity.BBSInfo;

/**
 * Description : 处理打开bbs信息
 */

public class BbsRouter {
    public static WebNavigator handler;

    public static void openUrl(Context context, String url) {
        if (handler != null) {
            handler.openWebPage(context, url);
        }
    }

    public static void openBbs(Context context, BBSInfo bbsInfo) {
        if (handler != null) {
            handler.openBbs(context, bbsInfo);
        }
    }

    public static void openInBrowser(Context context, String url) {
        if (handler != null) {
            handler.openExternalUrl(context, url);
        }
    }
}
