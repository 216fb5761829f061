/*
 * Text view that treats a quick tap as a click and leaves longer presses to the normal TextView
 * handling. Each ACTION_DOWN stores its time, and on ACTION_UP the gap since then is compared with
 * the system long-press timeout.
 */
package com.obdera.accmobile.httpcapture.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可选择文本
 */
public class SelectableTextView extends AppCompatTextView {

    private long lastDownTime = 0;

    public SelectableTextView(Context context) {
        super(context);
    }

    public SelectableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isConsume = false;

        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastDownTime = System.currentTimeMillis();
                break;

            case MotionEvent.ACTION_UP:

                //获取当前是否是长按动作
                boolean isLongPressEvent = System.currentTimeMillis() - lastDownTime >= ViewConfiguration.getLongPressTimeout();

                if (!isLongPressEvent) {
                    //短按：通知视图已隐藏并触发点击
                    onVisibilityChanged(this, View.GONE);
                    callOnClick();
                    // Consuming the up keeps super from also running its own tap handling for it.
                    isConsume = true;
                }
                break;
        }

        if (isConsume) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }
}
