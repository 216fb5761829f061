/*
 * Shows a volume popup that reports the level as a percentage of a maximum given by the caller.
 * The base setup inflates the layout. updateVolume opens the popup on first use near the top of
 * args[2]'s window and refreshes the number and bar on every call.
 */
package com.obdera.dlplayer.base.video.dialog;

import app.core.resources.R;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.resources4.ResourceIds;
import com.obdera.dlplayer.util.PlayerUtil;
import player.log.PlayerLog;

public class VolumeDialog extends BasePlayerDialog {
    private ProgressBar volumeBar;
    private TextView    valueText;

    public VolumeDialog(Context context) {
        super(context);
    }

    @Override
    protected void inflateView() {
        rootView = inflater.inflate(R.layout.dlplayer_dialog_volume, null);
        ImageView volumeImage = (ImageView) rootView.findViewById(ResourceIds.dlplayer_dialog_volume);
        valueText = (TextView) rootView.findViewById(ResourceIds.dlplayer_dialog_volume_value);
        volumeBar = (ProgressBar) rootView.findViewById(ResourceIds.dlplayer_dialog_volume_progressbar);
    }

    public void updateVolume(Object... args) {
        if (args == null) {
            PlayerLog.info("VolumeDialog", "show args is null, return!");
            return;
        }
        // Shown over the view in args[2] before the other args are read.
        if (!isShowing()) {
            showAtLocation((View) args[2], Gravity.TOP, 0, PlayerUtil.dipToPx(getContentView().getContext(), 25.0F));
        }
        int volume = (int) args[0];
        int max = (int) args[1];
        // The percentage uses integer division and stays 0 when max is 0; for example, 7 of 15
        // gives 46, and 20 of 15 gives 133, which is capped at 100.
        int result = 0;
        if (max != 0) result = volume * 100 / max;
        if(result>100)result=100;
        valueText.setText(""+result);
        volumeBar.setProgress(result);
    }

}
