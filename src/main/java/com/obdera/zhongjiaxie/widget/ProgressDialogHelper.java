/*
 * Keeps at most one upload progress dialog in a static field. showProgress cancels any current
 * dialog and shows a new one with the given message. dismissProgress closes the dialog and drops
 * the reference.
 */
package com.obdera.zhongjiaxie.widget;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class ProgressDialogHelper {



    private static UploadProgressDialog dialog;

    public static void dismissProgress(final Context context) {
        if (context != null && null != dialog) {
            try {
                Log.i("TAG", "onError hideProgressDialog destroyLoading = ");
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The reference is cleared even when dismiss throws, so the next showProgress starts
            // fresh.
            dialog = null;
        }
    }

    public static void showProgress(final Context context, final String message) {
        // The context is cast to Activity, so passing a non-Activity context throws
        // ClassCastException. Nothing is shown while the activity is finishing.
        if (context != null && !((Activity) context).isFinishing()) {
            if (dialog != null)
                try{
                    dialog.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            dialog = new UploadProgressDialog(context);
            dialog.setMessageText(message);
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
