/*
 * A bottom-anchored sleep-timer dialog whose buttons map to option values: 0 for off, 1 and 2 for
 * a play count, and 30, 60 and 90 for minutes, plus a cancel button. It keeps one highlighted
 * button in selectedButton. selectMinutes sets the highlight from a value, and onClick changes it
 * from a tap and reports the value through an OnMultiChoiceClickListener whose which argument
 * carries it. Tapping the already highlighted button only closes the dialog.
 */
package com.obdera.dlplayer.widget.dialog;

import app.core.resources.R;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import app.resources4.ResourceIds;

/**
 * 音频定时关闭Dialog(吸底的）
 */
public class SleepTimerDialog extends Dialog implements android.content.DialogInterface, View.OnClickListener {
    private Context context;
    private Button closeButton;
    private Button onePlayButton;
    private Button twoPlayButton;
    private Button halfHourButton;
    private Button hourButton;
    private Button ninetyMinuteButton;
    private Button cancelButton;

    private android.content.DialogInterface.OnMultiChoiceClickListener choiceListener;
    private Button selectedButton;

    public SleepTimerDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The content is set in the constructor so initViews can find the buttons right away.
        this.context = context;
        setContentView(R.layout.dlplayer_audio_bottom_timer_dialog);
        initViews();
    }

    /**
     * 初始化UI
     */
    private void initViews() {
        //设置其postion在最底部
        Window window = this.getWindow();
        // Full display width in pixels, so the dialog spans the screen along the bottom edge.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        //设置window动画
        window.setWindowAnimations(R.style.dlplayer_bottom_dialog_animation);
        //设置总体属性
        window.setAttributes(lp);
        closeButton = findViewById(ResourceIds.dlplayer_audio_timer_close);
        onePlayButton = findViewById(ResourceIds.dlplayer_audio_timer_play_one);
        twoPlayButton = findViewById(ResourceIds.dlplayer_audio_timer_play_two);
        halfHourButton = findViewById(ResourceIds.dlplayer_audio_timer_half_hour);
        hourButton = findViewById(ResourceIds.dlplayer_audio_timer_hour);
        ninetyMinuteButton = findViewById(ResourceIds.dlplayer_audio_timer_one_and_half_hours);
        cancelButton = findViewById(ResourceIds.dlplayer_audio_timer_cancel);
        //设置监听
        closeButton.setOnClickListener(this);
        onePlayButton.setOnClickListener(this);
        twoPlayButton.setOnClickListener(this);
        halfHourButton.setOnClickListener(this);
        hourButton.setOnClickListener(this);
        ninetyMinuteButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        //选中变色
        closeButton.setTextColor(ContextCompat.getColor(getContext(), R.color.dlplayer_main_color));
        // Starts with the off option highlighted until selectMinutes or a tap changes it.
        selectedButton = closeButton;
    }

    /**
     * 取消已选中按钮提示
     *
     * @param button 当前按钮
     */
    private void resetButtonColor(Button button) {
        // Callers pass selectedButton itself, so the null check and the color reset apply to the
        // same button.
        if (button != null) {
            selectedButton.setTextColor(ContextCompat.getColor(getContext(), R.color.dlplayer_font_color_222222));
        }
    }

    /**
     * 高亮对应按钮
     *
     * @param button 当前按钮
     */
    private void highlightButton(Button button) {
        if (button != null) {
            button.setTextColor(ContextCompat.getColor(getContext(), R.color.dlplayer_main_color));
        }
    }

    /**
     * @param minutes 选项值：0关闭，1、2按播放数，30、60、90按分钟
     */
    public void selectMinutes(int minutes) {
        // A value outside the six options leaves button null and changes nothing.
        Button button = null;
        switch (minutes) {
            case 0:
                button = closeButton;
                break;
            case 1:
                button = onePlayButton;
                break;
            case 2:
                button = twoPlayButton;
                break;
            case 30:
                button = halfHourButton;
                break;
            case 60:
                button = hourButton;
                break;
            case 90:
                button = ninetyMinuteButton;
                break;
        }
        if (button != null) {
            //选中
            resetButtonColor(selectedButton);
            selectedButton = button;
            highlightButton(button);
        }
    }

    public void setChoiceListener(android.content.DialogInterface.OnMultiChoiceClickListener listener) {
        this.choiceListener = listener;
    }

    @Override
    public void onClick(View v) {
        // A tap on the highlighted button closes the dialog without notifying the listener.
        if (selectedButton == v) {
            //点击选中的（关闭）
            if (isShowing()) {
                this.dismiss();
            }
            return;
        }
        int id = v.getId();
        // -1 remains only for the cancel button or an unknown id, which makes the listener's third
        // argument false.
        int minute = -1;
        if (id == ResourceIds.dlplayer_audio_timer_close) {
            minute = 0;
        } else if (id == ResourceIds.dlplayer_audio_timer_play_one) {
            minute = 1;
        } else if (id == ResourceIds.dlplayer_audio_timer_play_two) {
            minute = 2;
        } else if (id == ResourceIds.dlplayer_audio_timer_half_hour) {
            minute = 30;
        } else if (id == ResourceIds.dlplayer_audio_timer_hour) {
            minute = 60;
        } else if (id == ResourceIds.dlplayer_audio_timer_one_and_half_hours) {
            minute = 90;
        } else if (id == ResourceIds.dlplayer_audio_timer_cancel) {
            // Cancel dismisses but does not move the highlight; it still reaches the listener
            // below with -1 and false.
            if (isShowing()) {
                this.dismiss();
            }
        }
        if (id != ResourceIds.dlplayer_audio_timer_cancel) {
            // 选中
            resetButtonColor(selectedButton);
            // An option tap moves the highlight and is reported, but the dialog stays open.
            selectedButton = (Button) v;
            highlightButton(selectedButton);
        }
        if (choiceListener != null) {
            // which carries the option value and isChecked is true for any option, e.g. tapping
            // the hour button sends (this, 60, true).
            choiceListener.onClick(this, minute, minute == -1 ? false : true);
        }
    }
}
