/*
 * Forwards an activity result to the share SDK with the shared listener, so the outcome ends up as
 * a "JS_SHARE" ShareEvent on the EventBus.
 */
package com.obdera.businesscommon.share;

import android.content.Intent;

import com.tencent.tauth.Tencent;

/**
 * 分享结果处理类
 */
public class ShareResultHandler {

    public static void handleActivityResult(int requestCode, int resultCode, Intent data){

        if (null == ShareListenerHolder.getListener()) {
            return;
        }
        // Hands every result to the SDK together with the listener, which is what triggers the
        // onComplete or onError posts.
        Tencent.onActivityResultData(requestCode, resultCode, data,
                ShareListenerHolder.getListener());
        // 分享请求返回的结果码
        if (requestCode == 10100) {
            // Only request code 10100 combined with one of these three result codes also goes
            // through handleResultData.
            if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
                Tencent.handleResultData(data, ShareListenerHolder.getListener());
            }
        }
    }
}
