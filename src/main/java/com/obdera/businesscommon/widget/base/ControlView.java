/*
 * Adds two abstract hooks to TextBaseView, reset and setLoading, for subclasses to implement.
 */
package com.obdera.businesscommon.widget.base;

import android.content.Context;

/**
 * 状态view基类（如错误/重试）
 */
public abstract class ControlView extends TextBaseView {

    public ControlView(Context context) {
        super(context);
    }

    /**
     * 重置为默认状态
     */
    public abstract void reset();

    public abstract void setLoading(boolean loading);
}
