package com.obdera.dlbizplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.dlbizplayer.playurl.entity.PlayLineInfo;
import com.obdera.dlplayer.base.video.BaseViewHolder;

import app.resources2.PaperSpConfig;
import app.resources4.ColorRes2;
import app.resources4.DrawableRes2;
import app.resources4.LayoutRes2;
import app.resources4.ResourceIds;
import app.util2.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the selectable play lines in a RecyclerView and highlights the one whose IP matches the
 * host of the play URL currently saved in PaperSpConfig. Clicking a row passes its PlayLineInfo to
 * the listener, if one is set. setPlayLines copies new data into the adapter's own list.
 */
public class BizPlayLineAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private final Context context;
    private PlayLineSelectListener listener;
    /**
     * Stays null until setPlayLines runs, so getItemCount reports 0 before then.
     */
    private List<PlayLineInfo> playLines;

    public interface PlayLineSelectListener {
        void onLineSelected(PlayLineInfo playLineInfo);
    }

    public BizPlayLineAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return playLines == null ? 0 : playLines.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, final int position) {
        String host = StringUtils.getHostFromUrl(PaperSpConfig.getInstance3().getPlayUrl());
        // Calls equals on the line's IP, so a line with a null IP throws here.
        if (playLines.get(position).getIp().equals(host)) {
            applySelectedStyle(holder.findTextView(ResourceIds.tv_dlplayer_video_common_item));
        } else {
            applyNormalStyle(holder.findTextView(ResourceIds.tv_dlplayer_video_common_item));
        }
        holder.findTextView(ResourceIds.tv_dlplayer_video_common_item).setText(playLines.get(position).getName());
        // The listener keeps the position captured at bind time. It uses the current listener
        // field, so a listener set after binding is still called.
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLineSelected(playLines.get(position));
                }
            }
        });
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes2.dlplayer_video_common_item, parent, false);
        return new BaseViewHolder(view);
    }

    protected void applySelectedStyle(TextView item) {
        item.setBackgroundResource(DrawableRes2.dlplayer_setting_btn_select_bg);
        // The background is always set, but the highlight colour needs a Context. Without one, the
        // text keeps whatever colour it had.
        if (context != null) {
            item.setTextColor(ContextCompat.getColor(context, ColorRes2.dlplayer_main_color));
        }
    }

    protected void applyNormalStyle(TextView item) {
        item.setBackgroundResource(DrawableRes2.dlplayer_video_setting_btn_bg);
        item.setTextColor(Color.WHITE);
    }

    public void setSelectListener(PlayLineSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Reuses one list: it creates it once, then clears it and refills it from the argument, so the
     * caller's list is not kept. It does not notify the RecyclerView, so the caller must refresh
     * the view. A null argument makes addAll throw.
     */
    protected void setPlayLines(List<PlayLineInfo> playLines) {
        if (this.playLines == null) {
            this.playLines = new ArrayList<>();
        }
        this.playLines.clear();
        this.playLines.addAll(playLines);
    }
}
