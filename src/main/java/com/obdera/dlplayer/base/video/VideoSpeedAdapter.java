/*
 * A RecyclerView adapter that shows playback speed options held as numeric strings. Each item is
 * rendered as the string plus a speed suffix. The item whose parsed value equals PlayerSettings'
 * current speed gets the selected style. A tap reports the parsed float to one
 * SpeedSelectedListener. The adapter does not store the choice itself; the owner saves it and
 * calls notifyDataSetChanged so the highlight follows.
 */
package com.obdera.dlplayer.base.video;

import app.core.resources.R;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.resources4.PlayerSettings;
import app.resources4.ResourceIds;
import app.resources4.ResourceIds2;

import java.util.ArrayList;
import java.util.List;

public class VideoSpeedAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public interface SpeedSelectedListener {
        void onSpeedSelected(Float speed);
    }

    private final Context context;
    private List<String> speeds;
    private SpeedSelectedListener listener;

    public VideoSpeedAdapter(Context context) {
        this.context = context;
    }

    /**
     * The entries are copied into an adapter-owned list, so later changes to the caller's list
     * have no effect. The caller must call notifyDataSetChanged afterwards.
     */
    public void setSpeeds(List<String> speedList) {
        if (speeds == null) {
            speeds = new ArrayList<>();
        }

        speeds.clear();
        speeds.addAll(speedList);
    }

    @Override
    public int getItemCount() {
        // The count is 0 until setSpeeds has run, so no binding happens before then.
        return speeds == null ? 0 : speeds.size();
    }

    protected void applyNormalStyle(TextView textView) {
        textView.setBackgroundResource(R.drawable.dlplayer_video_setting_btn_bg);
        textView.setTextColor(Color.WHITE);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, final int position) {
        // Each string is parsed with Float.valueOf, so every entry must be numeric text such as
        // "1.5"; other text throws NumberFormatException. Every bind applies either the selected
        // or the normal style, so recycled views never keep a stale highlight.
        if (PlayerSettings.getInstance().getSpeed() == Float.valueOf(speeds.get(position))) {
            applySelectedStyle(holder.findTextView(ResourceIds.tv_dlplayer_video_common_item));
        } else {
            applyNormalStyle(holder.findTextView(ResourceIds.tv_dlplayer_video_common_item));
        }
        // The item text is the raw string followed by the speed flag resource, for example "1.5"
        // plus the suffix.
        holder.findTextView(ResourceIds.tv_dlplayer_video_common_item).setText(speeds.get(position) + context.getString(ResourceIds2.dlplayer_video_speed_flag));
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is captured when the item is bound; the owner's full refresh
                    // after each selection rebinds it.
                    listener.onSpeedSelected(Float.valueOf(speeds.get(position)));
                }
            }
        });
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.dlplayer_video_common_item, parent, false);
        BaseViewHolder baseViewHolder = new BaseViewHolder(view);
        return baseViewHolder;
    }

    protected void applySelectedStyle(TextView textView) {
        textView.setBackgroundResource(R.drawable.dlplayer_setting_btn_select_bg);
        if (context != null) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.dlplayer_main_color));
        }
    }

    public void setSpeedSelectedListener(SpeedSelectedListener listener) {
        this.listener = listener;
    }
}
