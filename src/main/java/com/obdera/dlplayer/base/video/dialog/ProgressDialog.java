/*
 * Shows a seek preview popup centered on the player view. The base setup inflates the layout. Each
 * updateProgress call opens the popup on first use, writes the shift in seconds, the previewed
 * position and the duration, and moves its own bar and an optional SeekBar to the same spot.
 */
package com.obdera.dlplayer.base.video.dialog;

import app.core.resources.R;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import app.resources4.ResourceIds;
import app.resources4.ResourceIds2;
import com.obdera.dlplayer.util.PlayerUtil;
import player.log.PlayerLog;

public class ProgressDialog extends BasePlayerDialog {
    private ProgressBar progressBar;
    private TextView    deltaText;
    private TextView    positionText;
    private TextView    durationText;

    public ProgressDialog(Context context) {
        super(context);
    }

    @Override
    protected void inflateView() {
        rootView = inflater.inflate(R.layout.dlplayer_dialog_progress, null);
        progressBar = (ProgressBar) rootView.findViewById(ResourceIds.dlplayer_dialog_progress_progressbar);
        positionText = (TextView) rootView.findViewById(ResourceIds.dlplayer_dialog_progress_position);
        durationText = (TextView) rootView.findViewById(ResourceIds.dlplayer_dialog_progress_duration);
        deltaText = (TextView) rootView.findViewById(ResourceIds.dlplayer_dialog_progress_delta);
    }

    /***
     * 滑动改变播放位置
     */
    public void updateProgress(final Object... args) {
        if (args == null) {
            PlayerLog.info("ProgressDialog", "show args is null, return!");
            return;
        }
        final View parent = (View) args[0];
        if (parent == null) {
            PlayerLog.info("ProgressDialog", "show parent is null, return!");
            return;
        }
        // Expected args are the player view, a SeekBar or null, then the shift, position and
        // duration as boxed Integers; the shift is shown divided by 1000.
        final SeekBar seekBar = (SeekBar) args[1];
        int delta = (int) args[2];
        int position = (int) args[3];
        int duration = (int) args[4];
        int[] location = new int[2];
        int width = getWidth();
        int height = getHeight();
        parent.getLocationOnScreen(location);
        int playerWidth = parent.getWidth();
        int playerHeight = parent.getHeight();
        if (!isShowing()) {
            // Centers the popup on the view using the size measured in setup. For example, a
            // 1080x600 view at (0,100) with a 300x200 popup lands at (390,300).
            showAtLocation(parent, Gravity.NO_GRAVITY, location[0] + playerWidth / 2 - width / 2, location[1] + playerHeight / 2 - height / 2);
        }
        // Positive shifts get a "+", and negative ones already carry "-". Integer division
        // truncates toward zero, so 2500 gives "+2" and -1500 gives "-1".
        String deltaTimeStr = (delta > 0 ? "+" : "") + (delta / 1000) + parent.getContext().getResources().getString(ResourceIds2.dlplayer_dialog_progress_second);
        deltaText.setText(deltaTimeStr);
        positionText.setText(PlayerUtil.formatDuration(position + delta) + "/");
        durationText.setText(PlayerUtil.formatDuration(duration));
        // Both bars show position plus delta over duration, this bar out of 100 and the SeekBar
        // out of 1000; for example, 45000 of 600000 gives 7 and 75. The long literals keep the
        // products from overflowing int.
        progressBar.setProgress((int) (100L * (position + delta) / duration));
        if (seekBar != null) {
            seekBar.setProgress((int) (1000L * (position + delta) / duration));
        }
    }

}
