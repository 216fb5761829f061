package com.obdera.zhongjiaxie.util;

import android.content.Context;

import com.obdera.web.bridge.WebNavigator;
import com.obdera.web.entity.BBSInfo;
import com.obdera.zhongjiaxie.app.ui.PubH5DetailActivity;

/**
 * The app's answer to the web module's BbsRouter: a page in PubH5DetailActivity, an outside
 * address in the system browser, a bbs entry as the web page its URL names.
 */
public class AppWebNavigator implements WebNavigator {

    @Override
    public void openWebPage(Context context, String url) {
        PubH5DetailActivity.start(context, url, null);
    }

    @Override
    public void openExternalUrl(Context context, String url) {
        BrowserUtils.openUrl(context, url);
    }

    @Override
    public void openBbs(Context context, BBSInfo bbsInfo) {
        PubH5DetailActivity.start(context, bbsInfo.getBbsUrl(), bbsInfo.getBbsTitle());
    }
}
