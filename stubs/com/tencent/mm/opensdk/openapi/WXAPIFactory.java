// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk, not served by Maven Central). It
// answers from the installed WeChat package: whether it is installed, and the open-API level
// that WeChat declares in its application meta-data (0 when absent).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class WXAPIFactory {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                return info() != null;
            }

            @Override
            public int getWXAppSupportAPI() {
                ApplicationInfo info = info();
                return info == null || info.metaData == null ? 0
                        : info.metaData.getInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0);
            }

            private ApplicationInfo info() {
                try {
                    return context.getPackageManager().getApplicationInfo(WECHAT_PACKAGE, PackageManager.GET_META_DATA);
                } catch (PackageManager.NameNotFoundException e) {
                    return null;
                }
            }
        };
    }
}
