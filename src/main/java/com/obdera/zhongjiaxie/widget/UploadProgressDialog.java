/*
 * A centered, full-width dialog built from a layout that shows a progress bar and an optional
 * message. The back key or a touch outside the dialog cancels it.
 */
package com.obdera.zhongjiaxie.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obdera.zhongjiaxie.R;

public class UploadProgressDialog extends Dialog {
    private TextView messageView;
    private ProgressBar progressBar;

    public UploadProgressDialog(Context context) {
        super(context, R.style.IProgress_Dialog);
        setContentView(R.layout.dialog_upload_layout);
        Window window = getWindow();
        window.getAttributes().gravity = Gravity.CENTER;
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        messageView = (TextView) findViewById(R.id.context);
    }

    public void setMessageText(String textString) {
        // Null or empty text hides the message view. Non-empty text only sets the text and does
        // not make a hidden view visible again.
        if (TextUtils.isEmpty(textString)) {
            messageView.setText(textString);
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(textString);
        }
    }
}
