/*
 * Shows a brightness popup whose number and bar mirror values supplied by the caller. The base
 * setup inflates the layout through inflateView. updateBrightness opens the popup on its first
 * call and refreshes it on every later call.
 */
package com.obdera.dlplayer.base.video.dialog;

import app.core.resources.R;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.resources4.ResourceIds;
import com.obdera.dlplayer.util.PlayerUtil;
import player.log.PlayerLog;

/**
 *    屏幕亮度实现Dialog
 */

public class BrightnessDialog extends BasePlayerDialog {
    private TextView                valueText;
    private ProgressBar             progressBar;

    public BrightnessDialog(Context context) {
        super(context);
    }

    @Override
    protected void inflateView() {
        rootView = inflater.inflate(R.layout.dlplayer_dialog_brightness, null);
        valueText = (TextView) rootView.findViewById(ResourceIds.dlplayer_dialog_brightness_value);
        progressBar = (ProgressBar) rootView.findViewById(ResourceIds.dlplayer_dialog_brightness_progress);
    }

    /**
     * args[0] is the brightness and args[1] its maximum, both boxed Integers; args[2] is the view
     * shown over. The text shows the raw value, not a percentage.
     */
    public void updateBrightness(Object... args){
        if (args == null) {
            PlayerLog.info("BrightnessDialog", "show args is null, return!");
            return;
        }
        int brightness = (int) args[0];
        int maxBrightness = (int) args[1];
        // The max is set before the progress, so a value above the old max is not clamped to it.
        progressBar.setMax(maxBrightness);
        if (!isShowing()) {
            // Opened only once, at the top of the window holding args[2] and offset 25 dp down.
            // Later calls only update the text and bar; for example, brightness 128 of 255 shows
            // "128" and fills about half the bar.
            showAtLocation((View) args[2], Gravity.TOP, 0, PlayerUtil.dipToPx(getContentView().getContext(), 25.0F));
        }
        valueText.setText("" + brightness);
        progressBar.setProgress(brightness);
    }
}
