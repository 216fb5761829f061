/*
 * A two-column popup of playback speeds that keeps a bottom-bar label in step with the chosen
 * speed. A pick saves the speed in PlayerSettings, tells the VideoSettingListener passed to
 * setPlayer, closes the popup and rewrites the label. The label text is the float speed followed
 * by the speed suffix string; for example, 1.5 becomes "1.5" plus that suffix.
 */
package com.obdera.dlbizplayer.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.dlplayer.base.video.VideoSettingListener;
import com.obdera.dlplayer.base.video.VideoSpeedAdapter;
import com.obdera.dlplayer.base.video.dialog.DisplayPopupWindow;

import app.core.resources.R;
import app.resources4.PlayerSettings;

import java.util.List;

public class BizSpeedDialog extends DisplayPopupWindow {
    private RecyclerView speedList;
    private VideoSpeedAdapter speedAdapter;
    private VideoSettingListener player;
    private final TextView speedText;

    public BizSpeedDialog(Context context, TextView tv) {
        super(context);
        this.speedText = tv;
        // The label starts from the saved speed, not from the adapter's list.
        speedText.setText(PlayerSettings.getInstance().getSpeed() + context.getString(R.string.dlplayer_video_speed_flag));
    }


    @Override
    public void initContent(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.biz_dlplayer_video_recycler, null);
        setContentView(contentView);
        speedList = contentView.findViewById(R.id.biz_dlplayer_video_recycler);

        // The popup width is fixed to the dp_200 dimension, converted to pixels.
        int desireMenuWidth = context.getResources().getDimensionPixelOffset(R.dimen.dp_200);
        //设置popupwindow的宽度
        setWidth(desireMenuWidth);
        //双列布局
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        speedList.setLayoutManager(gridLayoutManager);
        speedAdapter = new VideoSpeedAdapter(context);

        speedList.setAdapter(speedAdapter);

        speedAdapter.setSpeedSelectedListener(new VideoSpeedAdapter.SpeedSelectedListener() {
            @Override
            public void onSpeedSelected(Float speed) {
                // The speed is saved even when no player is set; the dismiss and label update
                // happen only when one is.
                PlayerSettings.getInstance().setSpeed(speed);
                if (player != null) {
                    player.onSpeedSelected(speed);
                    dismiss();
                    speedText.setText(PlayerSettings.getInstance().getSpeed() + context.getString(R.string.dlplayer_video_speed_flag));
                }
                // The adapter redraws after every pick, with or without a player.
                speedAdapter.notifyDataSetChanged();
            }
        });
        // A click that reaches the content view itself, rather than a speed item, closes the
        // popup.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void showAt(View anchor) {
        super.showAt(anchor);
    }

    /**
     * speedAdapter is created in initContent, so this works only after initContent has run.
     */
    public void setSpeedOptions(List<String> speeds) {
        speedAdapter.setSpeeds(speeds);
        speedAdapter.notifyDataSetChanged();
    }

    public void setPlayer(VideoSettingListener player) {
        this.player = player;
    }
}
