/*
 * Base for dialogs shown through a FragmentManager. Subclasses create the dialog object in build,
 * and show triggers init on first use. show skips the add if a fragment with the dialog's tag is
 * already added, and otherwise calls onDialogReady once the add has run. init sets created only
 * when a FragmentManager is present.
 */
package com.obdera.zhongjiaxie.account.dialog;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.timmy.tdialog.TDialog;

import app.log2.DLLog;

public abstract class BaseDialog {

    /**
     * dialog 标记
     */
    protected String tag;
    protected FragmentManager fragmentManager;
    protected TDialog dialog;
    /**
     * show checks this flag, so later calls reuse the same dialog object instead of rebuilding it.
     */
    protected boolean created;

    public BaseDialog(String tag, @NonNull FragmentManager fragmentManager) {
        this.tag = tag;
        this.fragmentManager = fragmentManager;
    }

    public void init() {
        if (fragmentManager == null) {
            DLLog.error("AccBaseDialog", "必须先设置  FragmentManager 方法");

            return;
        }

        if (TextUtils.isEmpty(tag)) {
            // A null or empty tag is replaced by a default value.
            tag = "TDialog";
        }
        created = true;
        build();
    }

    /**
     * 判断 dialog 是否已显示
     *
     * @return true 已显示
     */
    public boolean isShowing2() {
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
    }

    /**
     * 展示 dialog
     */
    public void show() {
        try {
            if (!created) {
                init();
            }
            if (created) {
                // 防止 fragment 重复 add
                Fragment fragment = fragmentManager.findFragmentByTag(dialog.getFragmentTag());
                // A fragment found but not added does not block display; only an added one makes
                // show do nothing.
                if (fragment == null || !fragment.isAdded()) {
                    dialog.l();
                    // Runs the pending add at once, so the dialog fragment is attached before
                    // onDialogReady is called.
                    fragmentManager.executePendingTransactions();
                    onDialogReady(dialog);
                }
            } else {
                DLLog.error("AccBaseDialog", "Dialog create error");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract void build();

    /**
     * Hook for subclasses, called after each successful display; it is empty by default.
     */
    public void onDialogReady(TDialog tDialog) {

    }
}
