/*
 * A logout confirmation dialog whose view is built entirely in code. The view is a message, a thin
 * divider, and a row with Cancel and Exit side by side, drawn on a rounded background. The view is
 * created only in onCreate, so an exit listener can be supplied before or after that.
 * setExitClickListener stores the listener and applies it if the view exists, and onCreate applies
 * any stored listener. Cancel always dismisses the dialog, and the window is centered at three
 * quarters of the display width.
 */
package com.obdera.zhongjiaxie.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.businesscommon.util.UiUtil;
import com.obdera.businesscommon.widget.dialog.LoadingDialog;
import com.obdera.zhongjiaxie.R;

public class ExitDialog extends LoadingDialog {


    public ExitDialog(Context context) {
        super(context);
    }

    /**
     * The stored copy covers a call made before onCreate. The direct set covers a call made after
     * it.
     */
    public void setExitClickListener(View.OnClickListener listener) {
        exitClickListener = listener;
        if (exitView != null) {
            exitView.confirmButton.setOnClickListener(listener);
        }
    }

    private View.OnClickListener exitClickListener;

    private ExitView exitView;

    /**
     * Returns null until the dialog has been created, because exitView is built in onCreate.
     */
    public ExitView getExitView() {
        return exitView;
    }

    public class ExitView extends LinearLayout {

        public TextView messageText;
        public TextView cancelButton;
        public TextView confirmButton;

        public ExitView(Context context) {
            super(context);
            initLayout(context);
        }

        private void addDivider(Context context) {
            View divider = new View(context);
            divider.setBackgroundColor(Color .parseColor("#C8C8C8"));
            LinearLayout.LayoutParams params  = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            divider.setLayoutParams(params);
            addView(divider);
        }

        private void addMessage(Context context) {
            messageText = new TextView(context);
            messageText.setGravity(Gravity.CENTER);
            messageText.setTextColor(Color.BLACK);
            messageText.setText("您的下载课程和学习记录必须在登录状态下使用,是否继续退出?");
            messageText.setPadding(0,dp(15),0,dp(15));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = dp(25);
            params.rightMargin = dp(25);
            messageText.setLayoutParams(params);
            addView(messageText);
        }

        /**
         * Scales by UiUtil.scaleX and drops the fraction. For example, 15 at a scale of 1.5 gives
         * 22.
         */
        public int dp(int px) {
            return (int) (px * UiUtil.scaleX);
        }


        protected void addButtons(Context context) {
            LinearLayout buttonLayout = new LinearLayout(context);
            buttonLayout.setOrientation(HORIZONTAL);

            cancelButton = new TextView(context);
            cancelButton.setGravity(Gravity.CENTER);
            cancelButton.setTextColor(Color.parseColor("#238CFF"));
            cancelButton.setText("取消");
            cancelButton.setPadding(0,dp(12),0,dp(12));
            // Both buttons carry weight 1, so they take equal halves of the row around the 1 px
            // separator.
            LinearLayout.LayoutParams params  = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1);
            cancelButton.setLayoutParams(params);


            confirmButton = new TextView(context);
            confirmButton.setGravity(Gravity.CENTER);
            confirmButton.setTextColor(Color.parseColor("#238CFF"));
            confirmButton.setText("退出");
            confirmButton.setPadding(0,dp(12),0,dp(12));
            LinearLayout.LayoutParams params2  = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1);
            confirmButton.setLayoutParams(params2);

            View line = new View(context);
            line.setBackgroundColor(Color.parseColor("#DEDEDE"));
            // The vertical separator between the buttons is 1 px wide and dp(50) tall.
            line.setLayoutParams(new LinearLayout.LayoutParams(1,dp(50)));

            buttonLayout.addView(cancelButton);
            buttonLayout.addView(line);
            buttonLayout.addView(confirmButton);


            addView(buttonLayout);
        }



        /**
         * The order of the add calls sets the vertical stacking: message on top, then the divider,
         * then the button row.
         */
        protected void initLayout(Context context) {
            setOrientation(VERTICAL);
            setBackgroundResource(R.drawable.exit_dialog_bg);
            addMessage(context);
            addDivider(context);
            addButtons(context);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        exitView = new ExitView(getContext());
        setContentView(exitView);
        if (exitClickListener != null) {
            exitView.confirmButton.setOnClickListener(exitClickListener);
        }
        // Width is three quarters of the display. A 1080 px wide screen gives 810.
        int width = getWindow().getWindowManager().getDefaultDisplay().getWidth()*3/4;
        applyWindowLayout(width,  Gravity.CENTER);
        exitView.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


}
