/*
 * A Dialog using the business_common_dialog style, with a helper that sizes and places its window.
 */
package com.obdera.businesscommon.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.obdera.businesscommon.R;

/**
 * 对话框基类：无标题、透明背景，子类在onCreate里设置内容后用applyWindowLayout定宽和位置
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.business_common_dialog);
    }

    protected void applyWindowLayout(int width, int gravity) {
        Window window = getWindow();
        // A null window leaves the layout untouched.
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is a pixel size or MATCH_PARENT/WRAP_CONTENT. Height always wraps the content, and
        // gravity places the window, e.g. Gravity.BOTTOM.
        params.width = width;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = gravity;
        window.setAttributes(params);
    }
}
