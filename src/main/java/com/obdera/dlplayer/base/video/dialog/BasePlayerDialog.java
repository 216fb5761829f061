/*
 * Builds a popup whose content each subclass supplies. Both constructors run one setup pass: it
 * fetches a LayoutInflater, calls the subclass's inflateView hook to fill rootView, and sizes the
 * window to rootView's measured size. It then installs rootView as transparent, touchable content
 * that dismisses on outside touches.
 */
package com.obdera.dlplayer.base.video.dialog;

import app.core.resources.R;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import player.log.PlayerLog;

/**
 * 模板方法模式
 */

public abstract class BasePlayerDialog extends PopupWindow {
    protected LayoutInflater inflater;
    /**
     * Filled by inflateView while the base constructor runs. Subclass fields assigned there must
     * not have initializers, because those run afterwards and would reset them.
     */
    protected View rootView;

    public BasePlayerDialog(Context context) {
        super(context);
        setup(context);
    }

    public BasePlayerDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    /***
     * 这个方法所有的默认实现为一系列步骤的总和，用来提供对算法的通用实现。
     */
    private void setup(Context context) {
        // Fetched before the hook runs, because each inflateView inflates through this inflater.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 调用此方法生成root view对象
        inflateView();
        // If the hook leaves rootView null, the window gets no size, content or styling.
        if (rootView == null) {
            PlayerLog.info("BasePlayerDialog", "preShow mRootView is null, return!");
            return;
        }
        // Unspecified measure specs let the content take its natural size, which becomes the popup
        // size.
        rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setWidth(rootView.getMeasuredWidth());
        setHeight(rootView.getMeasuredHeight());

        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置动画样式
        setAnimationStyle(R.style.player_popup_toast_anim);
        // 调用此方法给定window contentView
        setContentView(rootView);
    }

    /**
     * 该方法通常用来实现一些个性化的要求，为了加“钩子”而挖的坑-- 定义处理动作在哪一步进行
     **/
    protected abstract void inflateView();

}
