/*
 * Holds a context, the root view from createView, and an optional TextView that setText updates.
 * show and hide switch the root between VISIBLE and GONE.
 */
package com.obdera.businesscommon.widget.base;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * 带文字的通用view基类：子类在createView中创建view（在构造函数里调用一次）
 */
public abstract class TextBaseView {

    protected Context context;
    protected TextView textView;
    private View view;

    public TextBaseView(Context context) {
        this.context = context;
        // Runs before subclass constructors and field initializers, so createView must not rely on
        // subclass fields.
        view = createView();
    }

    public abstract View createView();

    public View getView() {
        return view;
    }

    public void show() {
        view.setVisibility(View.VISIBLE);
    }

    public void hide() {
        view.setVisibility(View.GONE);
    }

    public void setText(CharSequence text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    public TextView getTextView() {
        return textView;
    }
}
