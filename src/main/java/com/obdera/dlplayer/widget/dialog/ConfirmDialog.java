/*
 * A confirm dialog with a title, an optional checkbox row and one or two buttons. It is configured
 * through a process-wide ConfirmDialogManager that owns a single ConfirmDialog. The manager's
 * setters write straight into the dialog's fields, and nothing reaches the views until show().
 * show() calls bindViews after super.show, so onCreate has already built DialogLayout and sized
 * the window. Settings must therefore be made before show; a dialog that is already showing is not
 * refreshed by later setter calls.
 */
package com.obdera.dlplayer.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * 确认对话框，提供缓存的dialog读取显示
 * 通用确认对话框
 */

public class ConfirmDialog extends Dialog {
    //标题
    private String title;
    //退出按钮文本
    private String cancelText;
    //确认按钮文本
    private String confirmText;
    //取消颜色
    private int cancelTextColor;
    //确认文本颜色
    private int confirmTextColor;
    //是否选中
    private boolean checked = false;
    //默认点击事件
    private View.OnClickListener defaultClickListener = v -> {
        //空
    };
    //确认事件
    private View.OnClickListener confirmListener = defaultClickListener;
    //退出事件
    private View.OnClickListener cancelListener = defaultClickListener;
    //选中事件
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = (buttonView, isChecked) -> setChecked(isChecked);
    //是否展示退出框
    private boolean showCancel = true;
    //是否展示CheckBox
    private boolean showCheckBox = false;
    //是否可以被取消
    private boolean cancelable = true;
    //布局（核心布局）
    public DialogLayout layout;

    /**
     * 核心构造方法(解除无参构造限制）
     *
     * @param context 上下文
     */
    private ConfirmDialog(Context context) {
        // Private, so instances come only from ConfirmDialogManager.
        super(context);
    }

    /**
     * 获取选中状态
     */
    public boolean isChecked() {
        return checked;
    }

    /**
     * 设置Dialog相关变量值
     *
     * @param width   宽度
     * @param gravity 对齐方式
     */
    protected void applyWindowParams(int width, int gravity) {
        // The window attributes are read, changed and written back; the width in pixels comes from
        // onCreate.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.gravity = gravity;
        params.alpha = 1.0f;//不透明
        //设置周围的背景的暗的程度
        params.dimAmount = 0.5f;
        window.setAttributes(params);
        //设置点击外部取消
        setCanceledOnTouchOutside(true);
        // Reapplies the stored flag, so a value set through the manager before the dialog was
        // created still takes effect.
        setCancelable(cancelable);
    }

    @Override
    public void setCancelable(boolean flag) {
        // The flag is mirrored in a field so that applyWindowParams can reapply it in onCreate.
        cancelable = flag;
        super.setCancelable(flag);
    }

    /**
     * 设置
     *
     * @param checked 是否选中
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is created here, so it is null until the first show; bindViews depends on it.
        layout = new DialogLayout(getContext());
        setContentView(layout);
        int width = this.getWindow().getWindowManager().getDefaultDisplay().getWidth();
        int height = this.getWindow().getWindowManager().getDefaultDisplay().getHeight();
        // Landscape uses 2/5 of the display width and portrait 3/4, e.g. 1920x1080 gives 768 and
        // 1080x1920 gives 810.
        if (width > height) {
            width = width * 2 / 5;
        } else {
            width = width * 3 / 4;
        }
        applyWindowParams(width, Gravity.CENTER);
    }

    /**
     * show方法
     */
    @Override
    public void show() {
        // super.show runs onCreate on the first show, so binding afterward finds the layout in
        // place.
        super.show();
        bindViews(this);
    }

    /**
     * 显示
     */
    private void bindViews(ConfirmDialog dialog) {
        // An empty or null title leaves the previous text in place; because the dialog is reused,
        // a title from an earlier show persists.
        if (!TextUtils.isEmpty(dialog.title)) {
            dialog.layout.titleView.setText(dialog.title);
        }
        if (dialog.showCheckBox) {
            dialog.layout.checkRow.setVisibility(View.VISIBLE);
            // The listener copies each check change into checked, which isChecked returns.
            dialog.layout.checkBox.setOnCheckedChangeListener(dialog.checkedChangeListener);
        } else {
            dialog.layout.checkRow.setVisibility(View.GONE);
        }

        // With no cancel button, the confirm button keeps its current params but gets 150px side
        // margins.
        if (!dialog.showCancel) {
            //隐藏退出按钮和中间分割线
            dialog.layout.leftButton.setVisibility(View.GONE);
            dialog.layout.divider.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dialog.layout.rightButton.getLayoutParams();
            params.setMargins(150, params.topMargin, 150, params.bottomMargin);
            dialog.layout.rightButton.setLayoutParams(params);
        } else {
            dialog.layout.leftButton.setVisibility(View.VISIBLE);
            dialog.layout.divider.setVisibility(View.VISIBLE);
            dialog.layout.leftButton.setOnClickListener(dialog.cancelListener);
            if (!TextUtils.isEmpty(dialog.cancelText)) {
                dialog.layout.leftButton.setText(dialog.cancelText);
            }
            // The color is set even when none was configured, in which case it is 0, a fully
            // transparent color.
            dialog.layout.leftButton.setTextColor(dialog.cancelTextColor);
            // New weighted MATCH_PARENT params with zero margins undo the margins from an earlier
            // show without a cancel button.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            dialog.layout.rightButton.setLayoutParams(params);
        }
        //设置点击监听
        dialog.layout.rightButton.setOnClickListener(dialog.confirmListener);
        // The same reuse rule as the title holds: empty text keeps the button's earlier text,
        // while the color is always written.
        if (!TextUtils.isEmpty(dialog.confirmText)) {
            dialog.layout.rightButton.setText(dialog.confirmText);
        }
        dialog.layout.rightButton.setTextColor(dialog.confirmTextColor);
    }

    /**
     * 对话框配置管理（单例）
     */
    public static class ConfirmDialogManager {
        private ConfirmDialog dialog;
        /**
         * volatile, together with the double-checked lock below, makes the single manager visible
         * across threads once it is built.
         */
        private static volatile ConfirmDialogManager instance;

        //获取实例
        public static ConfirmDialogManager getInstance(Context context) {
            if (instance == null) {
                synchronized (ConfirmDialogManager.class) {
                    if (instance == null) {
                        // Only the first caller's context is used; later calls return the existing
                        // manager and its dialog whatever context they pass.
                        instance = new ConfirmDialogManager(context);
                    }
                }
            }
            return instance;
        }

        //提供获取
        public ConfirmDialog getDialog() {
            return dialog;
        }

        //创建对话框
        private ConfirmDialogManager(Context context) {
            dialog = new ConfirmDialog(context);
        }

        public void dismissDialog() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        //设置是否显示退出按钮【是否被隐藏】
        public void setShowCancel(boolean show) {
            if (dialog != null) {
                dialog.showCancel = show;
            }
        }

        //设置是否展示CheckBox，【是否被隐藏】
        public void setShowCheckBox(boolean show) {
            if (dialog != null) {
                dialog.showCheckBox = show;
            }
        }

        //释放单例
        public void release() {
            if (instance != null) {
                // Clears only the static reference; the held dialog is not dismissed here, and the
                // next getInstance builds a new manager and dialog.
                instance = null;
            }
        }

        //设置可以被取消
        public ConfirmDialogManager setCancelable(boolean isCancelable) {
            // Applied to the Dialog at once and stored, so onCreate reapplies it.
            dialog.setCancelable(isCancelable);
            return this;
        }

        //退出按钮
        public ConfirmDialogManager setCancelButton(String text, View.OnClickListener listener) {
            dialog.cancelText = text;
            // The listener replaces the default no-op; passing null leaves the button with no
            // click listener when bound.
            dialog.cancelListener = listener;
            return this;
        }

        //退出颜色设置
        public void setCancelTextColor(int color) {
            if (dialog != null) {
                dialog.cancelTextColor = color;
            }
        }

        //确认按钮
        public ConfirmDialogManager setConfirmButton(String text, View.OnClickListener listener) {
            dialog.confirmText = text;
            dialog.confirmListener = listener;
            return this;
        }

        //设置确认颜色
        public void setConfirmTextColor(int color) {
            if (dialog != null) {
                dialog.confirmTextColor = color;
            }
        }

        //设置标题
        public ConfirmDialogManager setTitle(String tip) {
            if (dialog != null) {
                dialog.title = tip;
            }
            return this;
        }
    }
}
