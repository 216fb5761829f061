/*
 * Base for overlay views whose window content is the inner rootLayout rather than this view;
 * subclasses fill rootLayout and call addToWindow and removeFromWindow. Each constructor creates a
 * main-looper handler before init, so those methods can post the window changes to the UI thread.
 * The parent check in each posted task makes repeated adds or removes do nothing.
 */
package com.obdera.dlplayer.base.audio.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdera.dlplayer.util.PlayerUtil;

public class FloatView extends LinearLayout {

    protected Context context;

    protected WindowManager windowManager;

    protected LinearLayout rootLayout;

    protected WindowManager.LayoutParams layoutParams;

    protected Handler handler;

    public FloatView(@NonNull final Context context) {
        super(context);
        handler = new Handler(Looper.getMainLooper());
        init(context);
    }

    public FloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler(Looper.getMainLooper());
        init(context);
    }

    public FloatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handler = new Handler(Looper.getMainLooper());
        init(context);
    }

    /**
     * Places the window at the bottom-left, 40 dp in from the left and 75 dp up from the bottom.
     * With these gravities x grows rightward and y grows upward, which subclass dragging relies
     * on. windowManager and layoutParams stay null until this runs.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void addToWindow() {
        layoutParams = new WindowManager.LayoutParams();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // The window takes no key focus, and touches outside it go to windows behind.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        layoutParams.x = PlayerUtil.dipToPx(context, 40);
        layoutParams.y = PlayerUtil.dipToPx(context, 75);
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (rootLayout != null && rootLayout.getParent() == null && windowManager != null) {
                    windowManager.addView(rootLayout, layoutParams);
                }
            }
        });
    }

    /**
     * Only creates rootLayout; nothing is attached to a window here.
     */
    protected void init(Context context) {
        this.context = context;
        rootLayout = new LinearLayout(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * Leaves layoutParams in place; a later addToWindow rebuilds them and resets the position to
     * the starting offset.
     */
    public void removeFromWindow() {
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (rootLayout != null && rootLayout.getParent() != null && windowManager != null) {
                    windowManager.removeView(rootLayout);
                }
            }
        });
    }
}
