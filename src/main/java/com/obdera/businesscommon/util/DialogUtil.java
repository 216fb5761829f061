/*
 * Shows a plain title-and-message alert, ignoring calls with a null context or an empty message.
 * Any exception from building or showing it, such as a bad window token from a finished activity,
 * is printed and swallowed.
 */
package com.obdera.businesscommon.util;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

public class DialogUtil {
    public static void showAlertDialog(Context context, String title, String message) {
        if (TextUtils.isEmpty(message) | (context == null)) {
            return;
        }
        try {
            new AlertDialog.Builder(context).setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(null, null)
                    .setNegativeButton(null, null).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
