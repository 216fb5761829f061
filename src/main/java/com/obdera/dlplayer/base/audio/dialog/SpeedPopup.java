/*
 * Popup showing a speed label between back and forward icons, exposed as public fields for callers
 * to fill and wire. The constructor inflates the content first, then measures it once with
 * unspecified bounds. showAbove uses that size to centre the popup over an anchor and lift it 10
 * dp above.
 */
package com.obdera.dlplayer.base.audio.dialog;

import app.core.resources.R;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdera.dlplayer.util.PlayerUtil;

import app.resources4.ResourceIds;

public class SpeedPopup extends PopupWindow {

    private Context context;
    private View contentView;
    public ImageView forwardButton;
    public TextView speedText;
    public ImageView backButton;

    private int measuredHeight, measuredWidth;

    public SpeedPopup(Context context) {
        super(context);
        this.context = context;
        initViews(context);
        initPopup();
    }

    private void initPopup() {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // It takes no focus, and outside touches don't dismiss it.
        setFocusable(false);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 设置背景为透明

        // Measured once here; later changes to the content, such as longer speed text, don't
        // update the cached size used for positioning.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        measuredHeight = contentView.getMeasuredHeight();
        measuredWidth = contentView.getMeasuredWidth();
    }

    public void initViews(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.dlplayer_audio_speed_layout, null, false);

        forwardButton = contentView.findViewById(ResourceIds.dlplayer_audio_pop_forward);
        speedText = contentView.findViewById(ResourceIds.dlplayer_audio_pop_speed);
        backButton = contentView.findViewById(ResourceIds.dlplayer_audio_pop_back);

        setContentView(contentView);
    }

    public void showAbove(View anchorView) {
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        if (context != null) {
            int width = anchorView.getWidth();
            // Centres horizontally on the anchor: an anchor at x 100 and 60 px wide with an 80 px
            // popup gives 100 + 30 - 40 = 90.
            int xPos = location[0] + (width / 2) - (measuredWidth / 2);
            showAtLocation(anchorView, Gravity.NO_GRAVITY, xPos,
                    location[1] - measuredHeight - PlayerUtil.dipToPx(context, 10));
        }
    }
}
