package com.obdera.zhongjiaxie.util;

import android.content.Context;
import android.content.Intent;
import android.webkit.URLUtil;

import com.obdera.web.bridge.WebNavigator;
import com.obdera.web.entity.BBSInfo;
import com.obdera.zhongjiaxie.app.ui.PubH5DetailActivity;
import com.obdera.zhongjiaxie.chat.ChatWebActivity;
import com.obdera.zhongjiaxie.login.ui.LoginActivity;

/**
 * The app's answer to the web module's BbsRouter: a page in PubH5DetailActivity, an outside
 * address in the system browser, a bbs entry as the web page its URL names. A URL rule's type
 * names a screen of the app ("login", "Online": the customer-service chat) or is an address; any
 * other type opens nothing.
 */
public class AppWebNavigator implements WebNavigator {

    @Override
    public void openWebPage(Context context, String url) {
        if ("login".equals(url)) {
            context.startActivity(new Intent(context, LoginActivity.class));
        } else if ("Online".equals(url)) {
            context.startActivity(new Intent(context, ChatWebActivity.class).putExtra("from", "form_coursefree"));
        } else if (URLUtil.isNetworkUrl(url)) {
            PubH5DetailActivity.start(context, url, null);
        }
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
