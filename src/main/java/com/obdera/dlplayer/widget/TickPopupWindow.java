/*
 * A popup that shows one tick's title above a view and, when its content is tapped, closes and
 * reports that tick to a listener. initView, called from the constructor, builds the content and
 * window behavior once. setTick must be called before the tap for there to be a tick to report.
 * showAboveView positions the window from the measured content size.
 */
package com.obdera.dlplayer.widget;

import app.core.resources.R;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdera.dlplayer.util.PlayerUtil;

import app.resources4.ResourceIds;

public class TickPopupWindow extends PopupWindow {
    private Context context;
    private int tipOffset;
    private TickSeekBar.TickItem tick;
    private OnTickSelectedListener listener;
    private TextView tipView;

    public TickPopupWindow(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    /**
     * 初始化PopupWindow的UI
     *
     * @param context
     */
    public void initView(Context context){
       View view= LayoutInflater.from(context).inflate(R.layout.dlplayer_tick_popup,null,false);
        setContentView(view);
        tipView=view.findViewById(ResourceIds.dlplayer_tips_tv);
        setWidth(context.getResources().getDimensionPixelOffset(R.dimen.dp_125));
        // tipOffset is 4dp in pixels and shifts the popup left and down in showAboveView.
        tipOffset= PlayerUtil.dipToPx(context,4);//偏移
        setFocusable(true);//可以获得焦点
        setOutsideTouchable(true);//点击外部可关闭
        setBackgroundDrawable(new BitmapDrawable());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消显示
                dismiss();
                // Dismiss comes first, then the report; with no listener or no tick set, the tap
                // only closes the popup.
                if (listener!=null&&tick!=null){
                    listener.onTickSelected(tick);
                }
            }
        });
    }

    public void setListener(OnTickSelectedListener listener) {
        this.listener = listener;
    }
    public void setTick(TickSeekBar.TickItem tick) {
        this.tick = tick;
        tipView.setText(tick.getTitle());
    }
    public void showAboveView(View view, int offsetX) {
        // measure(0, 0) passes UNSPECIFIED specs, so the content reports its natural size before
        // the window has ever been shown.
        getContentView().measure(0, 0);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int popupWidth = getContentView().getMeasuredWidth();
        int popupHeight = getContentView().getMeasuredHeight();
        // x centers the popup on offsetX and then shifts it left by tipOffset; y puts the popup's
        // bottom at the view's top, lowered by tipOffset. Example: offsetX 500, popup width 200,
        // tipOffset 8 give x = 500 - 100 - 8 = 392.
        showAtLocation(view, Gravity.NO_GRAVITY, (offsetX - popupWidth / 2) - tipOffset, location[1] - popupHeight + tipOffset);
    }

    /**
     * 选中监听
     */
    public interface OnTickSelectedListener {
        void onTickSelected(TickSeekBar.TickItem item);
    }
}
