/*
 * A controller for the player's top bar views inside a layout the caller already inflated. The
 * constructor finds the views and registers clicks. showFullscreenLayout and showPortraitLayout
 * then switch the back icon, its padding and which buttons are visible. These layout methods read
 * the PlayerFeatures given through setVideoInfo, so that must be called first for the optional
 * buttons to be set. Clicks on the more and switch-audio buttons go to the TopBarListener.
 */
package com.obdera.dlplayer.base.video;

import app.core.resources.R;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources4.ResourceIds;

import com.obdera.dlplayer.domain.PlayerFeatures;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlplayer.util.PlayerUtil;

public class VideoTopBar implements View.OnClickListener {
    public TextView titleView;
    private ImageView backButton;
    private ImageView switchAudioButton;
    private ImageView evaluateButton;
    private ImageView shareButton;
    protected PlayerItem playerItem;
    private ImageView moreButton;
    protected Context context;
    protected PlayerFeatures videoInfo;
    /**
     * When false, the fullscreen layout keeps the more button hidden.
     */
    public boolean moreEnabled = true;
    protected  TopBarListener listener;

    public VideoTopBar(Context context, View contentView) {
        this.context = context;
        bindViews(context, contentView);
    }

    /**
     * Every button id must be present in contentView, because a missing view would fail at its
     * setOnClickListener call. The back button gets no listener here.
     */
    public void bindViews(Context context, View contentView) {
        //初始值
        titleView = (TextView) contentView.findViewById(ResourceIds.dlplayer_video_top_title);
        backButton = (ImageView) contentView.findViewById(ResourceIds.dlplayer_video_top_back);
        switchAudioButton = (ImageView) contentView.findViewById(ResourceIds.dlplayer_video_top_switch_audio);
        moreButton = (ImageView) contentView.findViewById(ResourceIds.dlplayer_video_top_more);
        evaluateButton = (ImageView) contentView.findViewById(ResourceIds.dlplayer_video_top_evaluate);
        shareButton = (ImageView) contentView.findViewById(ResourceIds.dlplayer_video_top_share);

        //点击响应
        moreButton.setOnClickListener(this);
        switchAudioButton.setOnClickListener(this);
        evaluateButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    public void showFullscreenLayout() {

        backButton.setImageResource(R.drawable.dlplayer_video_full_back_selector);

        //调整返回图标的点击范围
        if (context != null) {
            // Fullscreen uses 10dp of padding on every side to enlarge the back icon's touch area,
            // compared with 7dp in portrait.
            int allPadding = PlayerUtil.dipToPx(context,10);
            backButton.setPadding(allPadding, allPadding, allPadding, allPadding);
        }
        evaluateButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);

        // In multi-window mode the more button is hidden even when moreEnabled is true.
        if (PlayerUtil.isInMultiWindowMode2(context) || !moreEnabled) {
            moreButton.setVisibility(View.GONE);
        } else {
            moreButton.setVisibility(View.VISIBLE);
        }

        titleView.setVisibility(View.VISIBLE);

        // Without videoInfo, the switch-audio button keeps whatever visibility it had before.
        if (videoInfo == null) {
            return;
        }

        // The switch-audio button appears only when the features allow it and the activity is not
        // in multi-window mode.
        if (videoInfo.isShowChangeAudio() && !PlayerUtil.isInMultiWindowMode2(context)) {
            switchAudioButton.setVisibility(View.VISIBLE);
        } else {
            switchAudioButton.setVisibility(View.GONE);
        }
    }

    public void showPortraitLayout() {

        backButton.setImageResource(R.drawable.dlplayer_video_top_portrait_back);
        //调整返回图标的点击范围
        if (context != null) {
            int allPadding = PlayerUtil.dipToPx(context,7);
            backButton.setPadding(allPadding, allPadding, allPadding, allPadding);
        }
        moreButton.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);

        // Switch-audio is hidden before the null check, so portrait never shows it. Evaluate and
        // share are only updated when videoInfo is set.
        switchAudioButton.setVisibility(View.GONE);
        if (videoInfo == null) {
            return;
        }
        if (videoInfo.isShowEvaluate()) {
            evaluateButton.setImageResource(R.drawable.dlplayer_vide_top_evaluate);
            evaluateButton.setVisibility(View.VISIBLE);
        } else {
            evaluateButton.setVisibility(View.GONE);
        }

        if (videoInfo.isShowShare()) {
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.GONE);
        }
    }


    public void setVideoInfo(PlayerFeatures videoInfo) {
        this.videoInfo = videoInfo;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setListener(TopBarListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The listener's boolean results are ignored. Clicks on evaluate and share reach this
        // method but match neither branch.
        if (v.getId() == ResourceIds.dlplayer_video_top_more) {
            if(listener != null){
                listener.onMoreClick();
            }
        } else if (v.getId() == ResourceIds.dlplayer_video_top_switch_audio) {
            if(listener != null){
                listener.onSwitchAudioClick();
            }
        }
    }
}
