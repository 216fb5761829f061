/*
 * Builds the confirm dialog's view tree in code as a vertical LinearLayout: title, checkbox row, a
 * 1px horizontal line, then a horizontal row of left button, vertical divider and right button.
 * initLayout adds these in that fixed order, so their top-to-bottom position follows the call
 * order there. The child views are public fields that ConfirmDialog reads and changes when
 * binding.
 */
package com.obdera.dlplayer.widget.dialog;

import app.core.resources.R;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obdera.dlplayer.util.PlayerUtil;


/**
 * 提示性对话框
 * 负责Layout布局加载
 */
public class DialogLayout extends LinearLayout {

    //标题控件
    public TextView titleView;
    //左侧按钮
    public TextView leftButton;
    /**
     * Confirm-side button; ConfirmDialog gives it the confirm text, color and listener.
     */
    public TextView rightButton;
    //显示带提示的CheckBox
    public CheckBox checkBox;
    /**
     * Label beside checkBox, filled from a string resource.
     */
    public TextView switchNotice;
    /**
     * Row holding checkBox and switchNotice; ConfirmDialog shows or hides it as a whole.
     */
    public LinearLayout checkRow;
    //分割线
    public View divider;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public DialogLayout(Context context) {
        super(context);
        initLayout(context);
    }

    /**
     * 添加分割线方法
     *
     * @param context 上下文
     */
    private void addDivider(Context context) {
        View line = new View(context);
        line.setBackgroundColor(ContextCompat.getColor(context, R.color.dlplayer_dialog_color_c8c8c8));
        // The line is 1px high whatever the screen density.
        line.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        this.addView(line);
    }

    /**
     * 初始化checkbox提示行
     *
     * @param context 上下文
     */
    private void initCheckRow(Context context) {
        checkRow = new LinearLayout(context);
        checkRow.setOrientation(HORIZONTAL);
        checkRow.setGravity(Gravity.CENTER);//中心

        checkBox = new CheckBox(context);
        // The right padding separates the box from its label; the 10dp bottom padding adds space
        // below the box only.
        checkBox.setPadding(0, 0, PlayerUtil.dipToPx(context, 5), PlayerUtil.dipToPx(context, 10));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        checkBox.setLayoutParams(params);
        // Replaces the default check mark with a selector drawable.
        checkBox.setButtonDrawable(ContextCompat.getDrawable(context, R.drawable.dlplayer_dialog_check_selector));

        switchNotice = new TextView(context);
        LayoutParams switchParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        switchNotice.setLayoutParams(switchParams);
        switchNotice.setText(context.getString(R.string.dlplayer_dialog_switch_notice));
        switchNotice.setTextSize(PlayerUtil.dipToPx(context, 4));

        checkRow.addView(checkBox);
        checkRow.addView(switchNotice);
        addView(checkRow);
    }

    /**
     * 初始化标题
     *
     * @param context 上下文
     */
    private void initTitle(Context context) {
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.dlplayer_font_color_222222));
        titleView.setTextSize(PlayerUtil.dipToPx(context, 5));
        //上下左右
        titleView.setPadding(0, PlayerUtil.dipToPx(context, 30), 0, PlayerUtil.dipToPx(context, 20));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = PlayerUtil.dipToPx(context, 25);
        params.rightMargin = PlayerUtil.dipToPx(context, 25);
        titleView.setLayoutParams(params);
        addView(titleView);
    }

    /**
     * 初始化按钮
     *
     * @param context 上下文
     */
    protected void initButtons(Context context) {
        LinearLayout btnArea = new LinearLayout(context);
        btnArea.setOrientation(HORIZONTAL);
        leftButton = new TextView(context);
        leftButton.setGravity(Gravity.CENTER);
        // leftButton gets no text color here; ConfirmDialog sets it when binding.
        leftButton.setPadding(0, PlayerUtil.dipToPx(context, 18), 0, PlayerUtil.dipToPx(context, 18));
        // Both buttons are MATCH_PARENT with weight 1, so they split the row's width equally
        // around the divider.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
        leftButton.setLayoutParams(params);
        leftButton.setTextSize(PlayerUtil.dipToPx(context, 5));
        rightButton = new TextView(context);
        rightButton.setGravity(Gravity.CENTER);
        rightButton.setTextColor(ContextCompat.getColor(context, R.color.dlplayer_font_color_222222));
        rightButton.setTextSize(PlayerUtil.dipToPx(context, 5));
        rightButton.setPadding(0, PlayerUtil.dipToPx(context, 18), 0, PlayerUtil.dipToPx(context, 18));
        LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
        rightButton.setLayoutParams(params2);
        divider = new View(context);
        divider.setBackgroundColor(ContextCompat.getColor(context, R.color.dlplayer_dialog_color_dedede));
        // A 1px-wide, 60dp-tall vertical line between the buttons; ConfirmDialog hides it together
        // with leftButton.
        LayoutParams params3 = new LayoutParams(1, PlayerUtil.dipToPx(context, 60));
        divider.setLayoutParams(params3);
        btnArea.addView(leftButton);
        btnArea.addView(divider);
        btnArea.addView(rightButton);
        addView(btnArea);
    }

    /**
     * 初始化Layout设置
     *
     * @param context 上下文
     */
    protected void initLayout(Context context) {
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.dlplayer_dialog_bg);
        initTitle(context);
        initCheckRow(context);
        addDivider(context);
        initButtons(context);
    }
}
