/*
 * Shows or dismisses a dialog, ignoring a null reference and printing rather than throwing any
 * exception the call raises, so callers need no guard of their own.
 */
package app.util2;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * @describe 对话框工具
 */
public class DialogUtil {

    public static void dismissDialog(DialogInterface dialogInterface) {
        if (dialogInterface != null) {
            try {
                dialogInterface.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void showDialog(Dialog dialog) {
        if (dialog != null) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
