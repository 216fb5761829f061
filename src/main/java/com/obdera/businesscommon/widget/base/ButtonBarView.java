/*
 * Adds left and right button fields to TextBaseView. They stay null unless a subclass assigns
 * them.
 */
package com.obdera.businesscommon.widget.base;

import android.content.Context;
import android.view.View;
import android.widget.Button;

/**
 * 标题栏基类：左右按钮和标题
 */
public abstract class ButtonBarView extends TextBaseView {

    /**
     * Declared without initializers, so a value set during createView, which runs inside the
     * TextBaseView constructor, is not overwritten afterwards.
     */
    protected Button leftButton;
    protected Button rightButton;

    public ButtonBarView(Context context) {
        super(context);
    }

    public Button getLeftButton() {
        return leftButton;
    }

    public Button getRightButton() {
        return rightButton;
    }

    public View getRightView() {
        return rightButton;
    }
}
