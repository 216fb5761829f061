// Stand-in for com.tencent.tauth.Tencent (QQ open SDK, not served): hands a share activity result
// to the listener. Without the SDK no QQ share is ever started, so these only see foreign results.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Intent;

public class Tencent {

    private static final int REQUEST_QQ_SHARE = 10103;
    private static final int REQUEST_QZONE_SHARE = 10104;

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else {
            handleResultData(data, listener);
        }
        return true;
    }

    public static void handleResultData(Intent data, IUiListener listener) {
        if (data == null) {
            listener.onError(new UiError(-1, "no result data", null));
        } else {
            listener.onComplete(data.getExtras());
        }
    }
}
